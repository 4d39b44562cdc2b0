package com.chinaums.dysmk.activity.secondpay.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;

/**
 * 底部弹出的滚轮选择框：选中的一项在确定后写入 mtv（保留 mtv 原有的前缀，如"每月""提前"），弹出期间显示背景遮罩 bg
 */
public class WheelPopwindow {

    private final PopupWindow popupWindow;
    private final NumberPicker picker;
    private final String[] data;
    private final ImageView bg;
    private TextView mtv;

    public WheelPopwindow(Activity activity, String[] data, TextView current, ImageView bg, String title) {
        this.data = data;
        this.bg = bg;
        this.mtv = current;

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvTitle = new TextView(activity);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.BLACK);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button confirm = new Button(activity);
        confirm.setText("确定");
        bar.addView(confirm);
        root.addView(bar);

        picker = new NumberPicker(activity);
        picker.setMinValue(0);
        picker.setMaxValue(data.length - 1);
        picker.setDisplayedValues(data);
        picker.setWrapSelectorWheel(false);
        int selected = current == null ? -1
                : Arrays.asList(data).indexOf(current.getText().toString().substring(prefix(current).length()));
        picker.setValue(Math.max(selected, 0));
        root.addView(picker);

        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> {
            if (this.bg != null) {
                this.bg.setVisibility(View.GONE);
            }
        });
        confirm.setOnClickListener(v -> {
            if (mtv != null) {
                mtv.setText(prefix(mtv) + this.data[picker.getValue()]);
            }
            popupWindow.dismiss();
        });
    }

    /** The label's words before its first digit, e.g. "每月" of "每月15日". */
    private static String prefix(TextView tv) {
        String text = tv.getText().toString();
        int i = 0;
        while (i < text.length() && !Character.isDigit(text.charAt(i))) {
            i++;
        }
        return text.substring(0, i);
    }

    public void setMtv(TextView mtv) {
        this.mtv = mtv;
    }

    public void showWheelPopwindow(View anchor) {
        if (bg != null) {
            bg.setVisibility(View.VISIBLE);
        }
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
