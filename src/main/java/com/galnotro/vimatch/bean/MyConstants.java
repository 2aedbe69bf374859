/*
 * Static, mutable fields shared by the whole process and kept only in memory, so they are null
 * after a restart until set again.
 */
package com.galnotro.vimatch.bean;

/**
 * 当前登录用户的信息与设置，以及视频滤镜列表
 */
public class MyConstants {
    /**
     * Login identity fields; they have same-named counterparts in UserInfoBean.
     */
    public static String token;
    public static String id;
    public static String headImg;
    public static String tyrantValue;
    public static String faceScore;
    public static String nickName;
    public static String birthday;
    public static String sex;
    public static String phone;
    public static String addressDetail;

    /**
     * These seven fields match UserSettingBean one to one and are strings as there.
     */
    public static String ageRange;
    public static String distanceRange;
    public static String evaluateStatus;
    public static String gayStatus;
    public static String notSearchScore;
    public static String notSearchTyrant;
    public static String isHidePhoneBook;

    // 滤镜代号，第一个为原图
    public static final String[] VIDEOFILTERS = {"Normal", "Fair", "Warm", "Cool", "Vivid", "Mono"};
}
