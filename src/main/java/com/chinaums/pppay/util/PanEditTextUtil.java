/*
 * Formats card-number input as groups of four digits split by spaces while the user types.
 * beforeTextChanged clears the buffer and records the old length. onTextChanged stores the new
 * text and decides whether to reformat. afterTextChanged strips the spaces, regroups the digits
 * through changeString, writes the result back and moves the cursor.
 */
package com.chinaums.pppay.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

public class PanEditTextUtil implements TextWatcher {
	private EditText et;
	private StringBuffer buffer = new StringBuffer();
	private boolean isChange = false;
	private int beforeTextLengh;
	String strResult = "";
	int index;
	int num;

	int spaceNumberB = 0;

	/**
	 * Only digits can be typed; the watcher itself takes effect only once it is passed to the
	 * field's addTextChangedListener.
	 */
	public PanEditTextUtil(EditText editText) {
		this.et = editText;
		et.setKeyListener(new DigitsKeyListener());
	}
	public static String getStringWithOutSpance(String str){
		return str.replaceAll(" ", "");
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (isChange) {
			// 获取下标 起点
			index = et.getSelectionEnd();
			for (int i = 0; i < buffer.length(); i++) {
				if (buffer.charAt(i) == ' ') {
					buffer.deleteCharAt(i);
					i--;
				}
			}
			// 新字符串加个空格
			int spaceNumberA = changeString(buffer.toString(), et);
			// The cursor stays after the same typed character: one space per full group before it.
			int chars = 0;
			for (int k = 0; k < index && k < s.length(); k++) {
				if (s.charAt(k) != ' ') {
					chars++;
				}
			}
			// The cursor keeps its count of digits before it and gains one space per full group
			// ahead; after typing the 9th digit, chars is 9 and index becomes 9 + 8/4 = 11, the
			// end of "1234 5678 9".
			index = chars + (chars > 0 ? (chars - 1) / 4 : 0);
			if (index > strResult.length()) {
				index = strResult.length();
			} else if (index < 0) {
				index = 0;
			}
			// setText calls the three callbacks again while isChange is still true, so
			// onTextChanged sets it to false and the nested afterTextChanged does nothing.
			et.setText(strResult);
			// setText() 会导致当前类的
			// beforeTextChanged、onTextChanged、
			// afterTextChanged被再次调用
			// 设置当前光标位子
			Selection.setSelection(et.getText(), index);
			isChange = false;
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		strResult = "";
		beforeTextLengh = s.length();
		if (buffer.length() > 0) {
			buffer.delete(0, buffer.length());
		}
		spaceNumberB = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == ' ') {
				spaceNumberB++;
			}
		}

	}

	/**
	 * Puts a space after every 4 characters but not at the end; "1234567890" becomes "1234 5678
	 * 90" and returns 2, "12345678" becomes "1234 5678", and an empty string gives "".
	 */
	public int changeString(String s, EditText editText) {
		strResult = "";
		int spaceNumberA = 0;
		for (int i = 0; i < s.length(); i++) {
			if (i % 4 == 0 && i != 0) {
				spaceNumberA++;
				strResult += s.substring(i - 4, i) + " ";
			}
			if (i == s.length() - 1)
			{
				strResult += s.substring(i - (i % 4));
			}
		}
		return spaceNumberA;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		num = s.length();

		// onTextChanged每次内容改变都调用 注意添加
		buffer.append(s.toString());

		// 由 setText 引起的再次调用时 isChange 为 true，此处将其复位以免循环处理
		isChange = num != beforeTextLengh && num > 3 && !isChange;

	}

}
