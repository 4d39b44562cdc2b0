/*
 * Restricts a text field to digits and spaces, at most 23 characters, and gives the shared
 * reformatting base a space slot every five characters, so a card number shows in groups of four.
 * The base class calls both overrides from its constructors, before any subclass constructor body
 * runs, which is why they read only static constants.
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
 * EditText，用于输入银行卡号
 */
public class BankCardClearEditText extends CustomClearEditTextBase {

    private static final int MAX_LENGTH = 23;
    private static final int INSERT_GAP = 4;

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
        this.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(MAX_LENGTH),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // The filter rejects a source with no digit at all and keeps only the
                        // digits and spaces of any other source.
                        Pattern numberChars = Pattern.compile("[1234567890]");
                        Matcher matcher = numberChars.matcher(source.toString());
                        // Returning an empty string drops the whole edit, so typing a lone space
                        // is refused, while pasting "12 ab" keeps "12 ".
                        if (!matcher.find())
                            return "";
                        String kept = source.subSequence(start, end).toString().replaceAll("[^0-9 ]", "");
                        // Returning null accepts the source unchanged, spans included, when no
                        // character was stripped.
                        return kept.length() == end - start ? null : kept;
                    }
                }
        });
    }

    @Override
    protected Vector<Integer> getSpaceInsertIndex() {
        // Each slot is 4*i + 1 + (i - 1) = 5i, giving 5, 10, 15, ... 115. Only 5, 10, 15 and 20
        // fit under the 23-character limit, so 19 digits fill "1234 5678 9012 3456 789".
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
