/*
 * Helpers that measure a view's natural size and show or hide the soft keyboard for an EditText.
 */
package com.chinaums.smartcity.commonlib.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class ViewUtils {

    public static int[] getMeasuredWH(View view){
        // UNSPECIFIED in both directions lets the view report the size it wants with no parent
        // limit, before any layout; returns {width, height}.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        return new int[]{w, h};
    }

    public static void showSoftInput(final Context context, final EditText editText, long delay) {
        // The Timer runs the task once on its own thread after delay milliseconds.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Cancelling inside the task ends the Timer's thread after this single run.
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        }, delay);
    }

    public static void hiddenSoftInput(Context context, EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the EditText's window token, so the field must be attached to a window.
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
