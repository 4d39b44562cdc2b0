/*
 * Keeps a field's text in a fixed spaced layout. Subclasses supply an input filter and a list of
 * 1-based positions where a space must sit. On every change, onTextChanged rebuilds the text: it
 * drops stray spaces, inserts missing ones and moves the cursor to match. Both subclass hooks run
 * from initData in each constructor, after the ClearEditText setup, and getInputNumString returns
 * the text with every space removed.
 */
package com.chinaums.cscanb.views.component;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Vector;

/**
 * 按固定位置自动插入空格的EditText基类
 */
public abstract class CustomClearEditTextBase extends ClearEditText {
    /**
     * Holds 1-based character positions: a value p puts a space at index p - 1. It stays null
     * until initData runs.
     */
    private Vector<Integer> spaceIndex;

    public CustomClearEditTextBase(Context context) {
        super(context);
        initData();
    }

    public CustomClearEditTextBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public CustomClearEditTextBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {
        spaceIndex = getSpaceInsertIndex();
        setInputFilter();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (text == null || text.length() == 0 || (text.length() == 1 && text.charAt(0) == ' '))
            return;
        // Guards against calls that arrive before initData assigns spaceIndex, such as any made
        // while the superclass constructors run.
        if (spaceIndex == null)
            return;
        StringBuilder sb = new StringBuilder();
        // Spaces outside a slot are dropped and other characters are appended. When sb reaches a
        // slot length and its last character is not a space, a space goes in before that last
        // character. With slot 5, typing a fifth digit into "1234" gives "1234 5".
        for (int i = 0; i < text.length(); i++) {
            boolean change = true;
            for (Integer index : spaceIndex) {
                //空格位置从1开始计数，换算成下标需减1
                change = change && i != index - 1;
                if (!change)
                    break;
            }
            if (!(change && text.charAt(i) == ' ')) {
                sb.append(text.charAt(i));
                boolean insert = false;
                for (Integer index : spaceIndex) {
                    insert = insert || (sb.length() == index);
                    if (insert)
                        break;
                }
                if (insert && sb.charAt(sb.length() - 1) != ' ')
                    sb.insert(sb.length() - 1, ' ');//插入空格
            }
        }

        // Only changed text is set. The setText below re-enters this method once, finds the layout
        // already right and stops.
        if (!sb.toString().equals(text.toString())) {
            // The cursor starts one past start. Typing a fifth digit gives start 4 and
            // lengthBefore 0 with a space at 4, so index is 6. Deleting the space from "1234 5"
            // gives "12345" with start 4 and lengthBefore 1; the rebuild restores the space, index
            // becomes 4 and the cursor lands before it.
            int index = start + 1;
            if (start < sb.length() && sb.charAt(start) == ' ') {
                if (lengthBefore == 0) {
                    index++;
                } else {
                    index--;
                }

            } else {
                if (lengthBefore == 1) {
                    index--;
                }
            }

            this.setText(sb.toString());
            this.setSelection(Math.min(index, sb.length()));
        }

    }

    /**
     * 设置过滤器
     */
    protected abstract void setInputFilter();

    /**
     * 获取空格插入位置
     *
     * @return Vector<Integer> 空格位置队列
     */
    protected abstract Vector<Integer> getSpaceInsertIndex();

    /**
     * 获取纯数字串（去除空格）
     */
    public String getInputNumString() {
        String text = this.getText().toString();
        return ereaseSpace(text);
    }

    /**
     * 去除空格
     * @param text 输入字符串。
     */
    public static String ereaseSpace(String text) {
        // Only ASCII spaces are removed; trim also strips leading and trailing control characters.
        return text.trim()
                .replace(" ", "");
    }
}
