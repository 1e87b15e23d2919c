/*
 * Helpers for device keys: calendar comparisons of two timestamps, a comma-separated encoding of a
 * seven-flag weekday array, and selection of auth-type and status ordinals from EnumCollection.
 * Date fields are read by formatting in the default time zone, so results can differ between
 * zones.
 */
package com.ut.database.util;

import android.text.TextUtils;

import com.ut.database.entity.EnumCollection;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceKeyUtils {
    //开始日期早于结束日期
    public static boolean isStartNotAfterEnd(long startTime, long endTime){
        // Only year, month and day are compared, and time of day is ignored. The result is true
        // only when the start day is strictly earlier, so a start on the same calendar day as the
        // end gives false.
        Date start = new Date(startTime);
        Date end = new Date(endTime);
        if(getYear(start) > getYear(end)) return false;
        if(getYear(start) == getYear(end)){
            if(getMonth(start) > getMonth(end)) return false;
            if(getMonth(start) == getMonth(end)){
                return getDay(start) < getDay(end);
            }
        }
        return true;
    }
    //开始时间（时:分）早于结束时间
    public static boolean isMonthDayNotAfter(long startTime, long endTime){
        // Only hour and minute are compared: 09:30 against 09:45 gives true, 10:00 against 09:59
        // gives false, and equal minutes give false.
        Date start = new Date(startTime);
        Date end = new Date(endTime);
        if(getHour(start) > getHour(end)) return false;
        if(getHour(start) == getHour(end)){
            return getMinute(start) < getMinute(end);
        }
        return true;
    }

    public static int getDay(Date date){
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return Integer.parseInt(sdf.format(date));
    }

    public static int getHour(Date date){
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        return Integer.parseInt(sdf.format(date));
    }

    public static int getMinute(Date date){
        SimpleDateFormat sdf = new SimpleDateFormat("mm");
        return Integer.parseInt(sdf.format(date));
    }

    public static int getMonth(Date date){
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        return Integer.parseInt(sdf.format(date));
    }

    public static int getYear(Date date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return Integer.parseInt(sdf.format(date));
    }

    public static String weekdaysToString(Boolean[] weekdays){
        String result = "";
        StringBuilder sb = new StringBuilder();
        // Each true index is written with a trailing comma, so
        // {false,true,false,true,false,false,false} gives "1,3,", and all false gives "". A null
        // element throws on unboxing.
        for(int i = 0; i<weekdays.length ; i++){
            if(weekdays[i]){
                sb.append(i).append(",");
            }
        }
        result = sb.toString();
        return result;
    }

    public static Boolean[] stringToWeekdays(String s){
        Boolean[] result = new Boolean[7];
        //初始化为[false, false, false ,false ,false ,false ,false]
        result[0]  = false;
        result[1]  = false;
        result[2]  = false;
        result[3]  = false;
        result[4]  = false;
        result[5]  = false;
        result[6]  = false;
        if(!TextUtils.isEmpty(s)){
            // split drops the trailing empty piece, so "1,3," yields 1 and 3. An empty middle
            // piece or a non-number throws NumberFormatException, and numbers outside 0 to 6 are
            // skipped.
            String[] what = s.split(",");
            for (String valueString : what) {
                int value = Integer.parseInt(valueString);
                if (value >= 0 && value < 7) {
                    result[value]  = true;
                }
            }
        }

        return result;
    }

    public static int getAuthType(boolean isLimited, String weekdays){
        // Checks run in order: unlimited gives FOREVER, limited with weekdays gives CYCLE,
        // otherwise TIMELIMIT. Ordinals are returned, so reordering the enum changes these
        // numbers.
        if(!isLimited) return EnumCollection.DeviceKeyAuthType.FOREVER.ordinal();
        if(!TextUtils.isEmpty(weekdays)) return EnumCollection.DeviceKeyAuthType.CYCLE.ordinal();
        return EnumCollection.DeviceKeyAuthType.TIMELIMIT.ordinal();
    }
    public static int getKeyStatus(boolean isLimited, String weekdays, long endDate, int times, int count){
        if(!isLimited) return EnumCollection.DeviceKeyStatus.NORMAL.ordinal();
        // A times of 0xFF skips the count check. Otherwise, with times 5, count 4 leaves 1 use and
        // passes, while count 5 returns INVALID. This runs before the end-date test, so a used-up
        // expired key reports INVALID.
        if(times != 0xFF && times - count < 1) return EnumCollection.DeviceKeyStatus.INVALID.ordinal();
        if(System.currentTimeMillis() > endDate) return EnumCollection.DeviceKeyStatus.EXPIRED.ordinal();
        return EnumCollection.DeviceKeyStatus.NORMAL.ordinal();
    }
}
