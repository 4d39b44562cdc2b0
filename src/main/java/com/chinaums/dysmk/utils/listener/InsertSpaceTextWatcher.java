/*
 * Regroups an EditText's text as the user types, putting a space after every mInterval characters,
 * then puts the cursor back. beforeTextChanged records the old length and empties buffer.
 * onTextChanged copies the new text into buffer and sets isChange only when the length changed and
 * is above three. afterTextChanged then strips the spaces, rebuilds strResult through
 * changeString, writes it back and places the cursor. The isChange flag also swallows the nested
 * callbacks that its own setText triggers.
 */
package com.chinaums.dysmk.utils.listener;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

/**
 * <
 * 描述： 输入框监听器 可以控制自定义间隔位插入空格、是否限制可输入字符
 */
public abstract class InsertSpaceTextWatcher implements TextWatcher {

    private EditText et;                 //编辑框
    private int beforeTextLengh;        //改变前文本长度
    int index;                          //光标的位置
    int num;                            //改变后文本长度
    int mInterval;                      //自定义多少位之间加入空格
    private StringBuffer buffer = new StringBuffer();
    private boolean isChange = false;
    String strResult = "";
    int spaceNumberB = 0;

    public InsertSpaceTextWatcher(EditText editText, boolean isCharacters, int interval) {
        et = editText;
        mInterval = interval;
        // With isCharacters set, a default DigitsKeyListener is installed, so only digits 0 to 9
        // can be typed.
        if (isCharacters)
            et.setKeyListener(new DigitsKeyListener());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        strResult = "";
        beforeTextLengh = s.length();
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
        // Counts spaces before the edit; the cursor is placed by the characters before it instead.
        spaceNumberB = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ')
                spaceNumberB++;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        num = s.length();
        buffer.append(s.toString());
        // When the nested setText call reaches this line, isChange is still true from the outer
        // pass, so it is reset here and no second regrouping runs.
        if (num == beforeTextLengh || num <= 3 || isChange) {
            isChange = false;
            return;
        }
        isChange = true;

    }

    /**
     * 在特定位置插入空格
     *
     * @return 插入的空格数
     */
    public int changeString(String s, EditText editText) {
        strResult = "";
        int spaceBefore = 0;
        for (int j = 0; j < s.length(); j++) {
            String temp;
            // Each nonzero multiple of mInterval closes the previous group. With interval 4 and
            // "123456789", j=4 adds "1234 " and j=8 adds "5678 ", returning 2.
            if (j % mInterval == 0 && j != 0) {
                temp = s.substring(j - mInterval, j);
                strResult += temp + " ";
                spaceBefore++;
            }
            if (j == s.length() - 1) {
                // The last index appends the tail from the start of its group. In the 4-character
                // example, j=8 adds "9". With "12345678", j=7 adds "5678", so the result never
                // ends in a space.
                temp = s.substring(j - j % mInterval);
                strResult += temp;
            }
        }

        return spaceBefore;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isChange) {
            index = et.getSelectionEnd();       //光标座位首次移动到最右侧以及如果字符串是以空格结尾状态下的光标位置

            //删除自动编辑的空格
            int i = 0;
            while (i < buffer.length()) {
                if (buffer.charAt(i) == ' ')
                    buffer.deleteCharAt(i);
                else
                    i++;
            }
            //获取自动填充空格后需要显示的字符串
            int spaceAfter = changeString(buffer.toString(), et);
            int chars = 0;                                          //按光标前的非空格字符数重新计算光标位置
            for (int k = 0; k < index && k < s.length(); k++)
                if (s.charAt(k) != ' ')
                    chars++;
            // The cursor follows the count of digits before it. With interval 4 and 5 digits, the
            // index is 5 + (4 / 4) = 6, which falls after "1234 5".
            index = chars + (chars > 0 ? (chars - 1) / mInterval : 0);

            //防止越界操作
            if (index > strResult.length()) {

                index = strResult.length();
            } else if (index < 0)
                index = 0;
            //显示编辑后的字符串
            et.setText(strResult);
            //重新设置光标位置
            Selection.setSelection(et.getText(), index);
            isChange = false;
        }
    }

    /**
     * 字符串去空格
     *
     * @param string
     * @return
     */
    public static String getStringWithOutSpance(String string) {
        return string.replaceAll(" ", "");
    }
}
