package com.chinaums.dysmk.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述:手机号，显示为 "138 1234 5678"
 */
public class PhoneClearEditText extends CustomClearEditTextBase {
    /**
     * 11 digits plus 2 separator spaces.
     */
    private final static int MAX_LENGTH = 13;

    public PhoneClearEditText(Context context) {
        super(context);
    }

    public PhoneClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setInputFilter() {
        InputFilter[] inputFilters = new InputFilter[2];
        inputFilters[0] = new InputFilter.LengthFilter(MAX_LENGTH);
        inputFilters[1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[1234567890]");
                Matcher match = pattern.matcher(source.toString());
                if (match.find()) {
                    String kept = source.subSequence(start, end).toString().replaceAll("[^0-9 ]", "");
                    return kept.length() == end - start ? null : kept;
                }
                return "";
            }
        };
        setFilters(inputFilters);
    }

    /**
     * Spaces at positions 4 and 9 (counted from 1).
     */
    @Override
    protected Vector<Integer> getSpaceInsertIndex() {
        Vector<Integer> vector = new Vector<>();
        vector.add(4);
        vector.add(9);
        return vector;
    }
}
