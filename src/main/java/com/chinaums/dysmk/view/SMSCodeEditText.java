/*
 * Both constructors go through the two-argument one, which adds a number keyboard and a
 * six-character cap to ClearEditText.
 */
package com.chinaums.dysmk.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Input of an SMS verification code: digits only, at most six.
 */
public class SMSCodeEditText extends ClearEditText {
    public SMSCodeEditText(Context context) {
        this(context, null);
    }

    public SMSCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters ClearEditText set earlier.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    public String getInputNumString() {
        // Spaces are removed, so only the typed digits come back.
        return getText().toString().replace(" ", "");
    }
}
