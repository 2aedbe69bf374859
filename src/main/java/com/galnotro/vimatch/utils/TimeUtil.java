/*
 * Formats a chat timestamp, given in seconds, into a short label whose level of detail depends on
 * how far the time is from now.
 */
package com.galnotro.vimatch.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * 会话列表时间：今天显示时分，昨天显示“昨天”，今年显示月日，更早显示年月日
     *
     * @param timestamp 秒
     */
    public static String getChatTimeStr(long timestamp) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp * 1000);
        Calendar now = Calendar.getInstance();
        String pattern;
        // The year is compared first, so the day-of-year checks below only compare days within the
        // same year. Example: with now on day 100, a time on day 99 gives the yesterday label.
        if (time.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (time.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (time.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) - 1) {
            return "昨天";
        } else {
            pattern = "MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timestamp * 1000));
    }
}
