/*
 * Turns millisecond times into short Chinese labels: format gives a calendar-style label by
 * comparing days, and formatLoginTime gives an elapsed-time label; sameDay serves both format and
 * ChatTimeHelper.
 */
package com.brivonex.marriage.platform.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Times of lists and profiles (all arguments in ms). */
public class DateFormatter {

    /** "14:05" today, "昨天" yesterday, "03-08" this year, else "2015-03-08". */
    public static String format(long ms) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(ms);
        Calendar now = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String pattern;
        if (sameDay(then, now)) {
            pattern = "HH:mm";
        } else if (sameDay(then, yesterday)) {
            // Yesterday shows only the word, without a time.
            return "昨天";
        } else {
            pattern = then.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    /** "刚刚", "5分钟前", "3小时前", "2天前", from 30 days on the date. */
    public static String formatLoginTime(long ms) {
        // Integer division truncates: 119 minutes give "1小时前", and 1440 give "1天前"; a time in the
        // future gives negative minutes and "刚刚".
        long minutes = (System.currentTimeMillis() - ms) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    public static boolean sameDay(Calendar a, Calendar b) {
        // Both fields are compared because day of year repeats every year.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
