/*
 * Sets up the shared clearable edit text for bank-card numbers. It caps input at 23 characters,
 * accepts only digit-bearing edits, and gives the base class separator positions so typed digits
 * are grouped in fours, e.g. "1234 5678 9012 3456 789".
 */
package com.chinaums.dysmk.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述:银行卡
 */
public class BankCardClearEditText extends CustomClearEditTextBase {
    /**
     * 23 characters hold 19 digits plus the 4 separator spaces the base class inserts.
     */
    private final static int MAX_LENGTH = 23;
    private final static int INSERT_GAP = 4;

    public BankCardClearEditText(Context context) {
        super(context);
    }

    public BankCardClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BankCardClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setInputFilter() {
        InputFilter[] inputFilters = new InputFilter[2];
        inputFilters[0] = new InputFilter.LengthFilter(MAX_LENGTH);
        // Accepts an edit only if the inserted text holds at least one digit, and keeps only its
        // digits and spaces. Deletions pass because their source is empty and "" just replaces the
        // removed range with nothing.
        inputFilters[1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String p = "[1234567890]";
                Pattern pattern = Pattern.compile(p);
                Matcher match = pattern.matcher(source.toString());
                if(match.find()) {
                    String kept = source.subSequence(start, end).toString().replaceAll("[^0-9 ]", "");
                    return kept.length() == end - start ? null : kept;
                }

                return "";
            }
        };

        setFilters(inputFilters);
    }

    @Override
    protected Vector<Integer> getSpaceInsertIndex() {
        Vector<Integer> vector = new Vector<>();
        int p = 0;
        for (int i = 1; i <= MAX_LENGTH; ++i) {
            // Each entry equals i*4 + 1 + (i-1) = 5i, so the list is 5, 10, 15, ... 115. For
            // example, i=2 gives 8+1+1=10. The base class reads each value as a text length at
            // which a space goes before the last character. That puts spaces at 0-based positions
            // 4, 9, 14 and 19, and the length cap means values past 23 are never reached.
            vector.add(i * INSERT_GAP + 1 + p++);
        }

        return vector;
    }
}
