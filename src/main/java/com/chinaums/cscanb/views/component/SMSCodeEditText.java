/*
 * Restricts a text field to digits and spaces, at most 7 characters, and gives the shared
 * reformatting base a space slot every four characters, so a six-digit code shows as two groups of
 * three. Both overrides run from the base constructors and read only static constants.
 */
package com.chinaums.cscanb.views.component;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码输入EditText
 */
public class SMSCodeEditText extends CustomClearEditTextBase {
    private static final int MAX_LENGTH = 7;
    private static final int INSERT_GAP = 3;

    public SMSCodeEditText(Context context) {
        super(context);
    }

    public SMSCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SMSCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setInputFilter() {
        this.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(MAX_LENGTH),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // A source holding no digit is rejected; otherwise only digits and spaces are kept.
                        Pattern numberChars = Pattern.compile("[1234567890]");
                        Matcher matcher = numberChars.matcher(source.toString());
                        // An empty result cancels the edit, so a lone typed space is refused,
                        // while pasting "12-3" keeps "123".
                        if (!matcher.find())
                            return "";
                        String kept = source.subSequence(start, end).toString().replaceAll("[^1234567890 ]", "");
                        // Returning null keeps the source as typed when no character was stripped.
                        return kept.length() == end - start ? null : kept;
                    }
                }
        });
    }

    @Override
    protected Vector<Integer> getSpaceInsertIndex() {
        // Each slot is 3*i + 1 + (i - 1) = 4i, giving 4, 8, ... 28. Only 4 fits within 7
        // characters, which gives "123 456".
        Vector<Integer> index = new Vector<Integer>();
        int beforeInsert = 0;
        for (int i = 1; i <= MAX_LENGTH; i++) {
            int currentPostition = INSERT_GAP * i + 1 + beforeInsert;
            index.add(currentPostition);
            beforeInsert += 1;
        }
        return index;
    }
}
