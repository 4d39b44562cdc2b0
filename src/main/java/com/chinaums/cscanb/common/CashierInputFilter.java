/*
 * Restricts an amount field to digits and one decimal point, as an Android InputFilter. filter
 * returns "" to reject the typed text, or the replaced part of dest alone to keep the field
 * unchanged. Otherwise it returns that part followed by the input. Checks run in order: allowed
 * characters, decimal point rules, a two-digit limit after the point, then the parsed total
 * against Integer.MAX_VALUE.
 */
package com.chinaums.cscanb.common;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 1、整数部分最多10位
 * 2、小数部分保留2位
 * 3、第一位不能为．
 * 4、第一位为０，第二位不能为其他数字
 */
public class CashierInputFilter implements InputFilter {

    private static final int POINTER_LENGTH = 2;
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int MAX_VALUE = Integer.MAX_VALUE;
    Pattern mPattern;

    public CashierInputFilter() {
        // Matches strings made only of digits and points, in any order and count; the empty string
        // matches too.
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // 预先获取用户已经输入字符
        String oldText = dest.toString();
        String userInputString = source.toString();
        // Empty source is a deletion, and returning "" lets it proceed.
        if (TextUtils.isEmpty(userInputString)) {
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        // 已包含小数点的操作
        if (oldText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                // 已有小数点时不能再输入小数点
                if (POINTER.equals(source.toString())) {
                    return "";
                }
                // Caps decimals at POINTER_LENGTH. In "12.3" the point is at index 2, so typing at
                // dend 4 gives 2 and is allowed. In "12.34", dend 5 gives 3 and the input is
                // dropped.
                if (dend - oldText.indexOf(POINTER) > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } // 未包含小数点的操作
        else {
            if (!matcher.matches()) {
                return "";
            } else {
                // A point is refused when the field is empty.
                if ((POINTER.equals(source.toString()))
                        && TextUtils.isEmpty(oldText)) {
                    return "";
                }
                // 首位为0时只能输入小数点
                if ((!POINTER.equals(source.toString()))
                        && (ZERO.equals(oldText))) {
                    return "";
                }
            }
        }

        // Parses old text plus the input, which assumes insertion at the end; input that does not
        // parse as a number, such as one with several points, is rejected.
        double sumText;
        try {
            sumText = Double.parseDouble(oldText + userInputString);
        } catch (NumberFormatException e) {
            return "";
        }
        // Example: "2147483647" plus "0" parses to 21474836470, which is above MAX_VALUE, so the
        // keystroke is dropped.
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        return dest.subSequence(dstart, dend) + userInputString;
    }
}
