/*
 * Read-through getters for user profile values. Each getter returns the value cached in a static
 * MyConstants field. When that field is null or empty, it loads the value from SPUtils under a key
 * spelled like the field and stores the result back into the cache. clear empties only this
 * in-memory cache, so the next getter call reloads from SPUtils.
 */
package com.galnotro.vimatch.utils;

import android.content.Context;
import android.text.TextUtils;

import com.galnotro.android.utils.SPUtils;
import com.galnotro.vimatch.bean.MyConstants;

public class UserInfoUtils {

	public static String getToken(Context context) {
		String token=MyConstants.token;
		// TextUtils.isEmpty treats null and the empty string alike, so a cached empty string is
		// never returned and the lookup runs again instead. A missing key yields null, which is
		// cached and also triggers a fresh lookup on the next call.
		if(TextUtils.isEmpty(token)){
			token=SPUtils.getString(context,"token",null);
			MyConstants.token=token;
		}
		return token;
	}

	public static String getUserId(Context context) {
		String id=MyConstants.id;
		if(TextUtils.isEmpty(id)){
			id=SPUtils.getString(context,"id",null);
			MyConstants.id=id;
		}
		return id;
	}

	public static String getHeadImg(Context context) {
		String headImg=MyConstants.headImg;
		if(TextUtils.isEmpty(headImg)){
			headImg=SPUtils.getString(context,"headImg",null);
			MyConstants.headImg=headImg;
		}
		return headImg;
	}

	public static String getTyrantValue(Context context) {
		String tyrantValue=MyConstants.tyrantValue;
		if(TextUtils.isEmpty(tyrantValue)){
			tyrantValue=SPUtils.getString(context,"tyrantValue",null);
			MyConstants.tyrantValue=tyrantValue;
		}
		return tyrantValue;
	}

	public static String getFaceScore(Context context) {
		String faceScore=MyConstants.faceScore;
		if(TextUtils.isEmpty(faceScore)){
			faceScore=SPUtils.getString(context,"faceScore",null);
			MyConstants.faceScore=faceScore;
		}
		return faceScore;
	}

	public static String getNickName(Context context) {
		String nickName=MyConstants.nickName;
		if(TextUtils.isEmpty(nickName)){
			nickName=SPUtils.getString(context,"nickName",null);
			MyConstants.nickName=nickName;
		}
		return nickName;
	}

	public static String getBirthday(Context context) {
		String birthday=MyConstants.birthday;
		if(TextUtils.isEmpty(birthday)){
			birthday=SPUtils.getString(context,"birthday",null);
			MyConstants.birthday=birthday;
		}
		return birthday;
	}

	public static String getSex(Context context) {
		String sex=MyConstants.sex;
		if(TextUtils.isEmpty(sex)){
			sex=SPUtils.getString(context,"sex",null);
			MyConstants.sex=sex;
		}
		return sex;
	}

	public static String getPhone(Context context) {
		String phone=MyConstants.phone;
		if(TextUtils.isEmpty(phone)){
			phone=SPUtils.getString(context,"phone",null);
			MyConstants.phone=phone;
		}
		return phone;
	}

	public static String getAddressDetail(Context context) {
		String addressDetail=MyConstants.addressDetail;
		if(TextUtils.isEmpty(addressDetail)){
			addressDetail=SPUtils.getString(context,"addressDetail",null);
			MyConstants.addressDetail=addressDetail;
		}
		return addressDetail;
	}

	/**
	 * Only the static cache is reset. Values saved under these keys stay, so getToken after clear
	 * returns the stored token again unless the stored value is gone too.
	 */
	public static void clear(){
		MyConstants.token=null;
		MyConstants.id=null;
		MyConstants.headImg=null;
		MyConstants.tyrantValue=null;
		MyConstants.faceScore=null;
		MyConstants.nickName=null;
		MyConstants.birthday=null;
		MyConstants.sex=null;
		MyConstants.phone=null;
		MyConstants.addressDetail=null;
	}
}
