/*
 * Wraps the platform date picker dialog for choosing a year and month. The constructor takes a
 * 1-based month, converts it to the picker's 0-based month with a fixed day, and titles the dialog
 * with the year and month. On each date change, systems at API level 13 or below search the
 * window's views for the DatePicker and hide one nested child. Two static helpers parse the SDK
 * string, returning 0 when it is not numeric.
 */
package fenrevex.ebank.app.view.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

public class MonthPickerDialog extends DatePickerDialog {

    public MonthPickerDialog(Context context, OnDateSetListener callBack, int year, int month) {
        // The month arrives 1-based, so 3 becomes 2 here; the day is always 3.
        super(context, callBack, year, month - 1, 3);

        String title = year + "年" + month + "月";

        setTitle(title);
    }

    /**
     * Depth-first search that returns the first DatePicker found, or null for a null group or no
     * match.
     */
    private DatePicker findDatePicker(ViewGroup viewGroup) {
        DatePicker dp = null;
        if (null == viewGroup) {
            return null;
        }
        int length = viewGroup.getChildCount();
        for (int i = 0; i < length; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof DatePicker) {
                return (DatePicker) child;
            } else if (child instanceof ViewGroup) {
                dp = findDatePicker((ViewGroup) child);
                if (null != dp) {
                    return dp;
                }
            }
        }
        return null;
    }

    public static int getSDKVersionNumber() {
        int sdkVersion = 0;
        try {
            sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return sdkVersion;
    }

    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            version = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return version;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        if (android.os.Build.VERSION.SDK_INT <= 13) {
            // 旧版本系统上隐藏日选择框，只保留年月
            DatePicker mDaySpinnerTemp2 = findDatePicker((ViewGroup) getWindow().getDecorView());
            if (null != mDaySpinnerTemp2) {
                ((ViewGroup) ((ViewGroup) mDaySpinnerTemp2.getChildAt(0)).getChildAt(1)).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

}
