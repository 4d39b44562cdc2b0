/*
 * Formats card-number input in an EditText as digit groups of four separated by spaces.
 * beforeTextChanged records the old length and space count and clears the buffer. onTextChanged
 * copies in the new text and sets isChange. afterTextChanged regroups the digits via changeString,
 * rewrites the field and places the caret by counting the digits in front of it.
 */
package com.chinaums.dysmk.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

/**
 * Descripiton：自定义一个卡号的过滤器
 */

public class PanEditTextUtil implements TextWatcher {
    private EditText et;
    private StringBuffer buffer = new StringBuffer();
    // 标记数据是否被改变
    private boolean isChange = false;

    public PanEditTextUtil(EditText et) {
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
                // Marks the first qualifying change and returns with the flag set. The nested call
                // caused by setText finds the flag set, falls through and clears it, so that pass
                // does not reformat.
                isChange = true;
                return;
            }
        }
        isChange = false;
    }

    /**
     * Leaves the grouped text in strResult and returns the number of spaces inserted: "12345"
     * becomes "1234 5" with 1.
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
            int chars = 0;
            // Counts the digits in front of the old caret, so the caret lands after the same digit
            // wherever the spaces stood before.
            for (int k = 0; k < index && k < s.length(); k++) {
                if (s.charAt(k) != ' ') {
                    chars++;
                }
            }
            // Adds one space per completed group before the caret. Five digits give 5 + 4 / 4 = 6,
            // right after "1234 5"; four digits give 4, before the space; zero digits give 0.
            index = chars + (chars > 0 ? (chars - 1) / 4 : 0);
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
        bankCardNo = bankCardNo.replaceAll(" ", "");
        return bankCardNo;
    }
}
