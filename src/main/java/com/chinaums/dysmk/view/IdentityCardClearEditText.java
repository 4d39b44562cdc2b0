package com.chinaums.dysmk.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述:身份证号，显示为 "370502 19900101 123X"
 */
public class IdentityCardClearEditText extends CustomClearEditTextBase {
    /**
     * 18 characters plus 2 separator spaces.
     */
    private final static int MAX_LENGTH = 20;

    public IdentityCardClearEditText(Context context) {
        super(context);
    }

    public IdentityCardClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IdentityCardClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setInputFilter() {
        InputFilter[] inputFilters = new InputFilter[2];
        inputFilters[0] = new InputFilter.LengthFilter(MAX_LENGTH);
        inputFilters[1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[1234567890xX]");
                Matcher match = pattern.matcher(source.toString());
                if (match.find()) {
                    String kept = source.subSequence(start, end).toString().replaceAll("[^0-9xX ]", "");
                    return kept.length() == end - start ? null : kept;
                }
                return "";
            }
        };
        setFilters(inputFilters);
    }

    /**
     * Spaces at positions 7 and 16 (counted from 1): 6 digits of region, 8 of birth date, 4 more.
     */
    @Override
    protected Vector<Integer> getSpaceInsertIndex() {
        Vector<Integer> vector = new Vector<>();
        vector.add(7);
        vector.add(16);
        return vector;
    }
}
