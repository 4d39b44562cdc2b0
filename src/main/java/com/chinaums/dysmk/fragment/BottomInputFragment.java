/*
 * Shows a bottom sheet with one text field and an OK button, set up from the input type, callback,
 * hint and starting text given to the constructor. These values are applied in onActivityCreated,
 * after onCreateView has inflated the root. Tapping OK passes the field's current text to the
 * callback, and nothing here dismisses the sheet.
 */
package com.chinaums.dysmk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Selection;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.chinaums.dysmk.callback.ResPonse;
import com.chinaums.sddysmk.R;
import com.flipboard.bottomsheet.commons.BottomSheetFragment;

/**
 * The ValidFragment lint check is suppressed because the only constructor takes arguments.
 */
@SuppressLint("ValidFragment")
public class BottomInputFragment extends BottomSheetFragment {
    EditText input;
    Button btnOk;
    ViewGroup root;
    int inputType;
    ResPonse<String> resPonse;
    String hint;
    String text;

    public BottomInputFragment(int inputType, ResPonse<String> resPonse, String hint, String text) {
        this.inputType = inputType;
        this.resPonse = resPonse;
        this.hint = hint;
        this.text = text;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = (ViewGroup) inflater.inflate(R.layout.layout_input, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        input = root.findViewById(R.id.edittext);
        input.requestFocus();
        input.setInputType(inputType);
        btnOk = root.findViewById(com.chinaums.pppay.R.id.btn_ok);
        // The text is read at click time, so the callback gets whatever is in the field then, not
        // the starting text.
        btnOk.setOnClickListener(v -> resPonse.doSomething(input.getText().toString()));
        input.setHint(hint);
        input.setText(text);
        // 该输入类型下只允许数字和大写字母
        if (inputType == 32) {
            input.setKeyListener(DigitsKeyListener.getInstance("1234567890QWERTYUIOPASDFGHJKLZXCVBNM"));
        }
        // Puts the cursor after the starting text, for example at position 5 for a five-character
        // value.
        Selection.setSelection(input.getText(), input.getText().length());
    }
}
