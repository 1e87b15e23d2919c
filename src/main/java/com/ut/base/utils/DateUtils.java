/*
 * Converts millisecond timestamps into calendar fields and display strings, using Calendar in the
 * device's default time zone. The isToday, isYesterday and isDayBeforeYesterday checks each
 * compare the timestamp's year and day-of-year with the current time, so they only match inside
 * the same calendar year. isRecentDay and getRelativeDay combine those checks. Both formatting
 * methods build a new SimpleDateFormat on each call.
 */
package com.ut.base.utils;

import com.ut.base.BaseApplication;
import com.ut.base.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /***
     * 时间戳转换成月
     * @param  timestamp   时间戳，精确到毫秒
     * @return  月
     */
    public static int getMonth(long timestamp) {
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; a January timestamp gives 0 + 1
        // = 1.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        return c.get(Calendar.MONTH) + 1;
    }

    /***
     * 时间戳转换成星期几
     * @param timestamp  时间戳，精确到毫秒
     * @return 星期几
     */
    public static String getWeekdayName(long timestamp) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is why case 1 appends the
        // Sunday character; the default branch returns only the prefix.
        int n = c.get(Calendar.DAY_OF_WEEK);
        String week = "星期";
        switch (n) {
            case 1:
                week += "日";
                break;
            case 2:
                week += "一";
                break;
            case 3:
                week += "二";
                break;
            case 4:
                week += "三";
                break;
            case 5:
                week += "四";
                break;
            case 6:
                week += "五";
                break;
            case 7:
                week += "六";
                break;
            default:
                break;
        }
        return week;
    }

    /***
     * 判断时间戳是否为前天
     * @param  timestamp   时间戳，精确到毫秒
     * @return true：是前天
     * false:非前天
     */
    public static boolean isDayBeforeYesterday(long timestamp) {
        Calendar today = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        today.setTime(date);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);

        // Example: if today is day-of-year 100, a timestamp on day 98 gives 98 - 100 = -2 and
        // returns true; a timestamp from any other year returns false before days are compared.
        if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            //目标天数-当前天数=-2（目标天数与当前天数相差2天），则是前天。（跨年的话，还要做特殊处理）
            return c.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR)
                    == -2;
        }
        return false;
    }

    /***
     * 判断时间戳是否为近三天
     * @param  timestamp   时间戳，精确到毫秒
     * @return  true：是近三天
     * false:非近三天
     */
    public static boolean isRecentDay(long timestamp) {
        // Short-circuits in the order today, yesterday, day before yesterday, and each check reads
        // the clock separately.
        return isToday(timestamp) || isYesterday(timestamp)
                || isDayBeforeYesterday(timestamp);
    }

    /**
     * 判断时间戳是否为今天
     * @param timestamp 时间戳，精确到毫秒
     * @return  true：是今天
     * false:非今天
     */
    public static boolean isToday(long timestamp) {
        Calendar today = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        today.setTime(date);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);

        // Only year and day-of-year are compared, so any time on the current date matches,
        // including a later hour today.
        if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return today.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR) == 0;
        }
        return false;
    }

    /***
     * 判断时间戳是否为昨天
     * @param  timestamp   时间戳，精确到毫秒
     * @return  true：是昨天
     * false:非昨天
     */
    public static boolean isYesterday(long timestamp) {
        Calendar today = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        today.setTime(date);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);

        if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {//同年
            //目标天数-当前天数=-1（目标天数与当前天数相差1天），则是昨天。（跨年的话，还要做特殊处理）
            return c.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == -1;
        }
        return false;
    }

    /**
     * 格式化日期，转换为 yyyy/MM/dd 格式
     */
    public static String formatDate(long dateTime) {
        // Zero is treated as no date and yields an empty string rather than the epoch date.
        if (dateTime == 0) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date(dateTime);
        return simpleDateFormat.format(date);
    }

    /**
     * Returns the string resource for today, yesterday or the day before yesterday, checked in
     * that order; any other timestamp yields only its month number as text, for example "3" for
     * March, with no day or year.
     */
    public static String getRelativeDay(long time) {
        if (isToday(time)) {
            return BaseApplication.getAppContext().getString(R.string.string_today);
        } else if (isYesterday(time)) {
            return BaseApplication.getAppContext().getString(R.string.string_yesterday);
        } else if (isDayBeforeYesterday(time)) {
            return BaseApplication.getAppContext().getString(R.string.string_day_before_yesterday);
        } else {
            return String.valueOf(getMonth(time));
        }
    }

    public static String formatTime(long time) {
        // Uses 24-hour hours, so 3 PM prints as 15:00:00, and the date part is dropped.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        return simpleDateFormat.format(new Date(time));
    }
}
