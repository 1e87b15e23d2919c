/*
 * Converts between millisecond epoch timestamps and slash-separated date and time text, using the
 * device's default time zone and locale.
 */
package com.ut.module_lock.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {

    public static String formatDate(long timestamp){
        // A new SimpleDateFormat is built on every call because SimpleDateFormat instances are not
        // thread-safe to share.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return simpleDateFormat.format(new Date(timestamp));
    }

    /**
     * 格式化给定的时间为 年/月/日 时：分
     *
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatDateMinute(long timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return simpleDateFormat.format(new Date(timestamp));
    }

    /**
     * 格式化给定的时间为 年/月/日 时：分：秒
     *
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatDateTime(long timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return simpleDateFormat.format(new Date(timestamp));
    }

    /**
     * 解析年/月/日 时：分 为时间戳
     *
     * @param time 时间
     */
    public static long parseDateMinute(String time){
        // Stays 0 when the text does not match "yyyy/MM/dd HH:mm", so a parse failure returns 0.
        long timestamp = 0;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date date = null;
        try {
            // parse reads from the start of the string and may ignore trailing text, so an input
            // with seconds appended still parses to the minute.
            date = simpleDateFormat.parse(time);
            timestamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();

        }

        return timestamp;
    }

    /**
     * 格式化给定的时间为 时：分
     *
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatTimeMinute(long timestamp) {
        // Drops the date part, so timestamps on different days with the same clock time give the
        // same text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(new Date(timestamp));
    }

    /**
     * 格式化给定的时间为 时：分：秒
     *
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatTime(long timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        return simpleDateFormat.format(new Date(timestamp));
    }
}
