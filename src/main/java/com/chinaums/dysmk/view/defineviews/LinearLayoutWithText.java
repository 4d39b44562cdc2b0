/*
 * Builds a horizontal row in code from two TextViews: a title sized to its text and a value that
 * takes the rest of the width. The title may come from the android:text attribute in XML. After
 * that, the public methods set and read the texts and icons by calling the two views directly.
 */
package com.chinaums.dysmk.view.defineviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row with a title on the left and a value on the right, each with an optional icon.
 */
public class LinearLayoutWithText extends LinearLayout {
    private final TextView tvTitle;
    private final TextView tvRight;

    public LinearLayoutWithText(Context context) {
        this(context, null);
    }

    public LinearLayoutWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp converted to pixels, so at density 2.0 every side gets 24 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        tvTitle = new TextView(context);
        tvRight = new TextView(context);
        tvRight.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        if (attrs != null) tvTitle.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the value all the space the title leaves, so its END gravity
        // pushes the text against the right edge.
        addView(tvRight, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public String getTitleText() {
        return tvTitle.getText().toString();
    }

    public void setRightText(CharSequence text) {
        tvRight.setText(text);
    }

    public String getRightText() {
        return tvRight.getText().toString();
    }

    public void setLeftCompoundDrawables(Drawable drawable) {
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first; passing null removes the icon.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // Gap in pixels between the icon and the title text: the title's left padding plus 8.
        tvTitle.setCompoundDrawablePadding(tvTitle.getPaddingLeft() + 8);
        tvTitle.setCompoundDrawables(drawable, null, null, null);
    }

    public void setRightCompoundDrawables(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        tvRight.setCompoundDrawables(null, null, drawable, null);
    }
}
