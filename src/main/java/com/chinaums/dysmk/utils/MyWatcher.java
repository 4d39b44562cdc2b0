/*
 * Groups the digits in an EditText into blocks of four separated by spaces as the user types.
 * beforeTextChanged saves the old length and space count and empties the shared buffer.
 * onTextChanged fills the buffer and sets isChange. afterTextChanged then strips the spaces,
 * regroups the digits through changeString, writes the text back and moves the caret.
 */
package com.chinaums.dysmk.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

public class MyWatcher implements TextWatcher {
    private EditText et;
    private StringBuffer buffer = new StringBuffer();
    // 标记数据是否被改变
    private boolean isChange = false;

    public MyWatcher(EditText et) {
        this.et = et;
        this.et.setKeyListener(new DigitsKeyListener());
    }

    // 改变之前的长度
    private int beforeTextLengh;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        strResult = "";
        //记录改变之前的长度
        beforeTextLengh = s.length();
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
        spaceNumberB = 0;
        for (int j = 0; j < s.length(); j++) {
            if (s.charAt(j) == ' ') {
                spaceNumberB++;
            }
        }
    }

    int index;
    int num;
    String strResult = "";
    int spaceNumberB = 0;

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        //拼接数据
        num = s.length();
        buffer.append(s.toString());
        //改变数据与之前数据长度不一样，或者是第四个元素之前的数据都可以不用处理，第四个之前没有空格出现
        if (num != beforeTextLengh && num > 3) {
            //标记数据被改变了
            if (!isChange) {
                // Marks the first qualifying change and returns with the flag set. When setText
                // triggers this callback again, it finds the flag still set, falls through and
                // clears it, so the nested afterTextChanged skips the reformat.
                isChange = true;
                return;
            }
        }
        isChange = false;
    }

    /**
     * Builds strResult from space-free digits, adding a space after each full group of four, and
     * returns the number of spaces. For "123456789" it yields "1234 5678 9" and 2; empty input
     * gives "" and 0.
     */
    public int changeString(String digits, EditText editText) {
        strResult = "";
        int spaceCount = 0;
        for (int i = 0; i < digits.length(); i++) {
            int posInGroup = i % 4;
            if ((posInGroup == 0) && (i != 0)) {
                String group = digits.substring(i - 4, i);
                strResult = strResult + group + " ";
                spaceCount++;
            }
            if (i == digits.length() - 1) {
                // Appends the last group, which may be partial. For 8 digits posInGroup is 3, so
                // "5678" is appended with no trailing space.
                strResult = strResult + digits.substring(i - posInGroup);
            }
        }
        return spaceCount;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isChange) {
            //字符串长度发生改变的时候回调EditText光标也会产生变化：当前光标默认在字符串最末
            index = et.getSelectionEnd();
            //当数据被修改的时候需要将原来的空格去除
            int i = 0;
            while (i < buffer.length()) {
                if (buffer.charAt(i) == ' ') {
                    buffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }
            int spaceNumberA = changeString(buffer.toString(), et);
            //注意：当数据被修改需要处理index
            if (strResult.length()>beforeTextLengh&&index%5==0){
                //长度一直在增长跳过输入空格的行为
                index ++;
            }
            // Example: typing a fifth digit after "1234" with the caret at 5 gives "1234 5"
            // (length 6). The %5 check moves index to 6, this branch adds one for the new space to
            // make 7, and the clamp below brings it back to 6.
            if (spaceNumberA > spaceNumberB) {
                if (index >= strResult.length() - 1) {
                    index = index + (spaceNumberA - spaceNumberB);
                }
            }
            //处理当光标结束位置超过总长度的情况(数组越界)
            if (index > strResult.length()) {
                index = strResult.length();
            } else if (index < 0) {
                index = 0;
            }
            et.setText(strResult);
            Selection.setSelection(et.getText(), index);
            isChange = false;
        }
    }

    /**
     * 卡号去空格
     *
     * @param bankCardNo
     * @return bankCardNo:过滤空格后的卡号
     */
    public static String getStringWithOutSpance(String bankCardNo) {
        // The pattern is a single space, so tabs and other whitespace are kept; a null argument
        // throws NullPointerException.
        bankCardNo = bankCardNo.replaceAll(" ", "");
        return bankCardNo;
    }
}
