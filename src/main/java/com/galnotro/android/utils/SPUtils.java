package com.galnotro.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static final String NAME = "vimatch";

    /**
     * 登录后保存的个人信息与搜索设置，退出登录时清除
     */
    private static final String[] LOGIN_KEYS = {"token", "id", "headImg", "tyrantValue", "faceScore",
            "nickName", "birthday", "sex", "phone", "addressDetail", "ageRange", "distanceRange",
            "evaluateStatus", "gayStatus", "notSearchScore", "notSearchTyrant", "isHidePhoneBook"};

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }

    public static void clearLogin(Context context) {
        SharedPreferences.Editor editor = sp(context).edit();
        for (String key : LOGIN_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }
}
