package com.chinaums.pppay.util;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A date picker whose day column can be hidden (card expiry: year and month only).
 */
public class CustomDatePicker extends DatePicker {

    public CustomDatePicker(Context context) {
        super(context);
        Calendar now = Calendar.getInstance();
        init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1, null);
    }

    public void setDayOption(boolean showDay) {
        int id = getResources().getIdentifier("day", "id", "android");
        View day = id == 0 ? null : findViewById(id);
        if (day != null) {
            day.setVisibility(showDay ? View.VISIBLE : View.GONE);
        }
    }
}
