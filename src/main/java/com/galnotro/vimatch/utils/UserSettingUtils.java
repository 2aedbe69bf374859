/*
 * Read-through getters for user settings such as age and distance ranges, all held as strings.
 * They follow one pattern: a static MyConstants field acts as a cache, and SPUtils is read under
 * the matching key whenever that field is null or empty. clear resets the cache fields without
 * touching stored values.
 */
package com.galnotro.vimatch.utils;

import android.content.Context;
import android.text.TextUtils;

import com.galnotro.android.utils.SPUtils;
import com.galnotro.vimatch.bean.MyConstants;

public class UserSettingUtils {

	public static String getAgeRange(Context context) {
		String ageRange=MyConstants.ageRange;
		// An empty string counts as missing, so a setting stored as empty is looked up again on
		// every call.
		if(TextUtils.isEmpty(ageRange)){
			ageRange=SPUtils.getString(context,"ageRange",null);
			MyConstants.ageRange=ageRange;
		}
		return ageRange;
	}

	public static String getDistanceRange(Context context) {
		String distanceRange=MyConstants.distanceRange;
		if(TextUtils.isEmpty(distanceRange)){
			distanceRange=SPUtils.getString(context,"distanceRange",null);
			MyConstants.distanceRange=distanceRange;
		}
		return distanceRange;
	}

	public static String getEvaluateStatus(Context context) {
		String evaluateStatus=MyConstants.evaluateStatus;
		if(TextUtils.isEmpty(evaluateStatus)){
			evaluateStatus=SPUtils.getString(context,"evaluateStatus",null);
			MyConstants.evaluateStatus=evaluateStatus;
		}
		return evaluateStatus;
	}

	public static String getGayStatus(Context context) {
		String gayStatus=MyConstants.gayStatus;
		if(TextUtils.isEmpty(gayStatus)){
			gayStatus=SPUtils.getString(context,"gayStatus",null);
			MyConstants.gayStatus=gayStatus;
		}
		return gayStatus;
	}

	public static String getNotSearchScore(Context context) {
		String notSearchScore=MyConstants.notSearchScore;
		if(TextUtils.isEmpty(notSearchScore)){
			notSearchScore=SPUtils.getString(context,"notSearchScore",null);
			MyConstants.notSearchScore=notSearchScore;
		}
		return notSearchScore;
	}

	public static String getNotSearchTyrant(Context context) {
		String notSearchTyrant=MyConstants.notSearchTyrant;
		if(TextUtils.isEmpty(notSearchTyrant)){
			notSearchTyrant=SPUtils.getString(context,"notSearchTyrant",null);
			MyConstants.notSearchTyrant=notSearchTyrant;
		}
		return notSearchTyrant;
	}

	/**
	 * Despite the is prefix, this returns the cached or stored string, not a boolean. It is null
	 * when the key is absent.
	 */
	public static String isHidePhoneBook(Context context) {
		String isHidePhoneBook=MyConstants.isHidePhoneBook;
		if(TextUtils.isEmpty(isHidePhoneBook)){
			isHidePhoneBook=SPUtils.getString(context,"isHidePhoneBook",null);
			MyConstants.isHidePhoneBook=isHidePhoneBook;
		}
		return isHidePhoneBook;
	}

	/**
	 * After this, each getter's next call reloads from SPUtils, so cleared settings reappear if
	 * they are still stored.
	 */
	public static void clear(){
		MyConstants.ageRange=null;
		MyConstants.distanceRange=null;
		MyConstants.evaluateStatus=null;
		MyConstants.gayStatus=null;
		MyConstants.notSearchScore=null;
		MyConstants.notSearchTyrant=null;
		MyConstants.notSearchTyrant=null;
		MyConstants.isHidePhoneBook=null;
	}
}
