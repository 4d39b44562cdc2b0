/*
 * A card expiry picker that, when a start year has been set through the static setter, sets its
 * earliest selectable date to 1 January of that year at midnight.
 */
package com.chinaums.dysmk.activity.secondpay.util;

import android.content.Context;

import java.util.Calendar;

/**
 * 卡有效期选择（年、月）：可选的最早年份由 setDefaultStartYear 设定
 */
public class CustomDatePicker extends com.chinaums.pppay.util.CustomDatePicker {

    /**
     * Shared by all instances and read only in the constructor. Zero or less means no limit, and a
     * change affects only pickers built afterwards.
     */
    private static int defaultStartYear;

    public CustomDatePicker(Context context) {
        super(context);
        if (defaultStartYear > 0) {
            Calendar start = Calendar.getInstance();
            start.set(defaultStartYear, Calendar.JANUARY, 1, 0, 0, 0);
            setMinDate(start.getTimeInMillis());
        }
    }

    public static void setDefaultStartYear(int year) {
        defaultStartYear = year;
    }
}
