/*
 * Formats a digits-only EditText into 3-4-4 groups, so "13812345678" shows as "138 1234 5678".
 * onTextChanged rebuilds the text and writes it back only when it differs, which also ends the
 * nested call that setText triggers.
 */
package com.chinaums.dysmk.utils.listener;

import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

/**
 * <
 * 描述： 手机号码添加分隔符
 */
public abstract class MoblieTextWatcher implements TextWatcher {
    private EditText editText;

    public MoblieTextWatcher(EditText editText) {
        this.editText = editText;
        this.editText.setKeyListener(new DigitsKeyListener());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null && s.length() != 0) {
            StringBuilder sb = new StringBuilder();
            for (int index = 0; index < s.length(); index++) {
                if (index != 3 && index != 8 && s.charAt(index) == ' ') {
                    continue;
                } else {
                    sb.append(s.charAt(index));
                    if ((sb.length() == 4 || sb.length() == 9)
                            && sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
            if (!sb.toString().equals(s.toString())) {
                // The cursor starts just after the edit. If a separator now sits at the edit
                // position, the cursor steps over it forward on insertion (before 0) or back on
                // deletion. A single-character deletion with no separator there puts the cursor
                // back at start.
                int index = start + 1;
                if (sb.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    if (before == 1) {
                        index--;
                    }
                }

                editText.setText(sb.toString());
                editText.setSelection(index);
            }
        }
    }


}
