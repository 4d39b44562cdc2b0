/*
 * Rewrites an amount field as the user types. A leading decimal point is dropped and leading zeros
 * are trimmed. Only the first point is kept, with at most two digits after it, and a value above
 * the maximum loses the character before the cursor. beforeTextChanged and onTextChanged set
 * mIsChange only when the length changes, and afterTextChanged rewrites the text only while that
 * flag is set. The rewrite happens while mIsChange is still true, so the nested callbacks fired by
 * setText or delete clear the flag and skip a second rewrite.
 */
package com.chinaums.dysmk.activitymvp.CreditCardRepayWaring;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入控制
 */

public class MoenyEditTextWatcher implements TextWatcher {

    /**
     * Text of the current edit; it is cleared before each change and filled again in
     * onTextChanged.
     */
    private String mBuffer;
    private int mNum;
    private int mBeforeTextLengh;
    /**
     * True when afterTextChanged should rewrite the current edit.
     */
    private boolean mIsChange = false;
    private EditText mEdtMoney;
    private double mMaxValue;
    public MoenyEditTextWatcher(EditText edt,double maxValue) {
        mBuffer = new String();
        mEdtMoney = edt;
        mMaxValue=maxValue;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mNum = s.length();
        mBuffer = s.toString();
        if (mNum == 0) {
            mIsChange = false;
        } else if (mNum != mBeforeTextLengh && !mIsChange) {
            mIsChange = true;
        } else {
            mIsChange = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mBeforeTextLengh = s.length();
        if (mBuffer.length() > 0) {
            mBuffer = "";
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            if (mIsChange) {
                final int beginLength = mBuffer.length();
                int ponit = mEdtMoney.getSelectionEnd();//获取光标位置
                if (mBuffer.contains(".")) {
                    int num = mBuffer.indexOf(".");
                    // ".5" becomes "5". A lone "." is kept, then fails Double.valueOf below and
                    // ends in the catch with the text untouched.
                    if (num == 0) {//第一位输入了小数点，去掉该小数点
                        if (mBuffer.length() > 1) {
                            mBuffer = mBuffer.substring(1);
                        }
                    } else if (num > 0) {//当第一位不是小数点
                        final String first = mBuffer.substring(0, num);
                        // Holds everything after the first point, with any further points removed,
                        // so "12.3.4" splits into "12" and "34".
                        final String last = mBuffer.substring(num + 1, mBuffer.length()).replace(".", "");
                        String first2 = first;
                        if (TextUtils.isEmpty(first)) {
                            first2 = "0";
                        } else if (first.length() > 1 && first.startsWith("0")) {//第一位是0
                            StringBuffer sb = new StringBuffer(first);
                            // The loop stops at one character, so "007" becomes "7" and "000"
                            // becomes "0".
                            while (sb.length() > 0 && sb.length() > 1 && sb.charAt(0) == '0') {
                                sb.deleteCharAt(0);
                            }
                            first2 = sb.toString();
                        }
                        //判断金额是否超限
                        if (!TextUtils.isEmpty(first2) && Double.valueOf(first2) > mMaxValue) {
                            deleteText(mEdtMoney);
                            mIsChange = false;
                            return;
                        }
                        // Cuts the decimals to two, so "1.234" becomes "1.23".
                        if (last.length() > 2) {//控制小数点后最大输入为2位小数
                            mBuffer = "";
                            mBuffer = first2 + "." + last.substring(0, 2);
                            ponit++;
                        } else {
                            mBuffer = "";
                            mBuffer = first2 + "." + last;
                        }
                    }
                } else {
                    if (mBuffer.startsWith("0") && mBuffer.length() > 1) {//若是0开头，则去掉开头多余的0
                        StringBuffer sb = new StringBuffer(mBuffer);
                        while (sb.length() > 0 && sb.length() > 1 && sb.charAt(0) == '0') {
                            sb.deleteCharAt(0);
                        }
                        mBuffer = sb.toString();
                    }
                }
                //判断金额是否超限
                if (!TextUtils.isEmpty(mBuffer) && Double.valueOf(mBuffer) > mMaxValue) {
                    deleteText(mEdtMoney);
                    mIsChange = false;
                    return;
                }
                //根据输入的数，调整光标位置
                int selectIndex = ponit + (mBuffer.length() - beginLength);
                if (selectIndex > mBuffer.length()) {
                    selectIndex = mBuffer.length();
                } else if (selectIndex < 0) {
                    selectIndex = 0;
                }
                mEdtMoney.setText(mBuffer);
                Selection.setSelection(mEdtMoney.getText(), selectIndex);
                mIsChange = false;
            }

        } catch (Exception e) {
            // Any parse or index failure leaves the text as typed and resets the flag, so the next
            // edit is handled normally.
            e.printStackTrace();
            mIsChange = false;
        }
    }

    private int getEditTextCursorIndex(EditText editText) {
        return editText.getSelectionStart();
    }

    private void deleteText(EditText editText) {
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            // Removes the single character just before the cursor; this edit re-enters the watcher
            // while mIsChange is still set.
            editText.getText().delete(getEditTextCursorIndex(editText) - 1, getEditTextCursorIndex(editText));
        }
    }
}
