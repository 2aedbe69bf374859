/*
 * Stateless helpers for values shown in the app: distances, money, age, star sign, version info
 * and a wealth title, plus shortcuts to the GPS state and the soft keyboard. Every method is
 * static and independent of the others. The only links are that getConstellation(String) delegates
 * to its int overload and that both version getters share getPackageInfo.
 */
package com.galnotro.vimatch.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.galnotro.vimatch.base.BaseApplication;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Locale;

public class MyUtils {

    /**
     * The array index equals the level number accepted by getTyrantValue.
     */
    private static final String[] TYRANT_LEVELS = {"无产阶级", "万元户", "百万富翁", "千万富翁", "亿万富翁"};

    /**
     * Thirteen entries: index 12 repeats the first sign, so late December, which belongs to that
     * sign, can use the month itself as the index.
     */
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * 每月中下一个星座开始的日子
     */
    private static final int[] CONSTELLATION_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    public static boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) BaseApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 米转为整公里
     */
    public static int formatDistance(String metres) {
        // Rounds half up to whole kilometres: "1500" gives 2 and "1499" gives 1; a non-numeric
        // string throws NumberFormatException.
        return (int) Math.round(Double.parseDouble(metres) / 1000);
    }

    /**
     * 米转为公里，保留一位小数
     */
    public static String formatDistance(long metres) {
        // Example: 1234 metres gives "1.2"; String.format does the rounding.
        return String.format(Locale.CHINA, "%.1f", metres / 1000.0);
    }

    /**
     * 金额保留两位小数
     */
    public static double formatDoubleMoney(double money) {
        // valueOf goes through the double's decimal string, so 2.345 rounds to 2.35 rather than
        // being affected by its binary form.
        return BigDecimal.valueOf(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 按出生年月日（月份从1开始）计算周岁
     */
    public static int getAgeFromBirthTime(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        int nowMonth = now.get(Calendar.MONTH) + 1;
        int age = now.get(Calendar.YEAR) - year;
        // Subtracts one when this year's birthday has not arrived yet. Example: for a birthday of
        // month 6 day 15, checked on month 6 day 14, the difference in years is reduced by one.
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }

    /**
     * 由 yyyy-MM-dd 格式的生日得到星座
     */
    public static String getConstellation(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        String[] date = birthday.split("-");
        // Only the second and third parts are used, and the third is trimmed so surrounding spaces
        // do not break parsing; a string with fewer than three parts throws.
        return getConstellation(Integer.parseInt(date[1]), Integer.parseInt(date[2].trim()));
    }

    public static String getConstellation(int month, int day) {
        // Before the month's start day, the month's own entry applies; from that day on, the next
        // entry applies. Example: month 1 day 10 gives index 0, month 1 day 25 gives index 1, and
        // month 12 day 25 gives index 12.
        return day < CONSTELLATION_START_DAYS[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
    }

    public static int getLocalVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returns zero when the package cannot be found.
        return info == null ? 0 : info.versionCode;
    }

    public static String getLocalVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 土豪等级 0~4 对应的称号
     */
    public static String getTyrantValue(String level) {
        for (int i = 0; i < TYRANT_LEVELS.length; i++) {
            // Compares text, so only exactly "0" to "4" match; "01", " 1" or null give the empty
            // string.
            if (String.valueOf(i).equals(level)) {
                return TYRANT_LEVELS[i];
            }
        }
        return "";
    }

    public static void showKeyboard(Context context) {
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        getInputMethodManager(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * 切换软键盘：显示时隐藏，隐藏时显示
     */
    public static void toggleInput(Context context) {
        getInputMethodManager(context).toggleSoftInput(0, 0);
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
