/*
 * Turns Date values and millisecond timestamps into Chinese-locale text: fixed patterns, a
 * relative description that falls back to a plain date after 30 days, and a year suffix. Each
 * formatted value goes through format, which builds a new SimpleDateFormat on every call and uses
 * the device's default time zone.
 */
package com.valdavel.secretarea.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateUtils {

    /**
     * Millisecond units for formatRelativeTime's thresholds.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * pattern 为空时按 yyyy-MM-dd
     */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(TextUtils.isEmpty(pattern) ? "yyyy-MM-dd" : pattern, Locale.CHINA).format(date);
    }

    public static String formatDateMinute(long time) {
        return format(new Date(time), "yyyy-MM-dd HH:mm");
    }

    public static String formatDateTime(long time) {
        return format(new Date(time), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 刚刚 / x分钟前 / x小时前 / x天前 / 日期
     */
    public static String formatRelativeTime(long time) {
        // Example: a time 90,000 ms ago gives diff 90,000, which is at least MINUTE and under
        // HOUR, so 90,000 / 60,000 = 1 and the text is 1分钟前. A time in the future makes diff
        // negative and lands in 刚刚.
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        // Anything 30 days or more ago shows the calendar date instead.
        return format(new Date(time), "yyyy-MM-dd");
    }

    /**
     * "2020" -> "2020年"; 为空时返回 defaultText
     */
    public static String formatYear(String year, String defaultText) {
        return TextUtils.isEmpty(year) ? defaultText : year + "年";
    }
}
