/*
 * Wires listeners onto an EditText: the delete icon follows whether the field holds text, and a
 * surrounding view's selected state follows the field's focus.
 */
package com.dorsaza.openaccount.common.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/** Input field helpers: a delete icon shown while there is text, and a frame marked while the field has focus. */
public class InputHelper {
    public static void bindDeleteIcon(final EditText edit, final ImageView deleteIcon) {
        // Set once here because the watcher only fires on later changes.
        deleteIcon.setVisibility(edit.getText().length() > 0 ? View.VISIBLE : View.GONE);
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the icon.
                edit.setText("");
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the icon for one or more characters and removes it from layout at zero.
                deleteIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public static void bindFocusLayout(Activity activity, EditText edit, final View layout) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Selected mirrors focus, so a selector background on the layout can mark the
                // focused field.
                layout.setSelected(hasFocus);
            }
        });
    }
}
