package com.chinaums.dysmk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts of the back end (yyyyMMdd, HHmmss) and of the screens.
 */
public class DateUtils {

    /** The current time as yyyyMMddHHmmss. */
    public static String getDateTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /** yyyyMMdd → yyyy-MM-dd; other texts are returned as they are. */
    public static String formatShort(String date) {
        if (date == null || date.length() != 8) {
            return date == null ? "" : date;
        }
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
    }

    /** HHmmss → HH:mm:ss; other texts are returned as they are. */
    public static String formatTime(String time) {
        if (time == null || time.length() != 6) {
            return time == null ? "" : time;
        }
        return time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6);
    }

    /** Day is 06:00 to 18:00. */
    public static boolean isDaytime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour < 18;
    }
}
