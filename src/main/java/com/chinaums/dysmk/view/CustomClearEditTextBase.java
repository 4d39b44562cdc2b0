/*
 * Base for clearable edit texts that group typed characters with spaces. A subclass supplies the
 * separator positions and the input filters. On every text change the text is rebuilt with spaces
 * only at those positions, written back if it differs, and the cursor is moved to match.
 * getInputNumString returns the text without spaces.
 */
package com.chinaums.dysmk.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Vector;

public abstract class CustomClearEditTextBase extends ClearEditText {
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

    /**
     * Runs from the constructors before any subclass field initializer, so subclass
     * implementations may rely only on static data.
     */
    private void initData(){
        spaceIndex = getSpaceInsertIndex();
        setInputFilter();
    }

    protected abstract void setInputFilter();

    protected abstract Vector<Integer> getSpaceInsertIndex();

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Empty text, or a lone space, is left as is.
        if(s == null || s.length() == 0 || (s.length() == 1 && s.charAt(0) == " ".toCharArray()[0]))
            return;
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < s.length(); ++i){
            // spaces are kept only at the separator positions
            boolean isOnIndex = false;
            for(int index : spaceIndex){
                isOnIndex = isOnIndex || i == (index - 1);
                if(isOnIndex){
                    break;
                }
            }
            if(!isOnIndex){
                if(s.charAt(i) == " ".toCharArray()[0]){
                    continue;
                }
            }
            sb.append(s.charAt(i));
            boolean isInsertIndex = false;
            for(int index : spaceIndex){
                // With separators 5, 10 and so on, typing "12345" reaches length 5 with '5' last,
                // so a space goes before it and the text becomes "1234 5".
                isInsertIndex = isInsertIndex || (sb.length() == index) ? true : false;
                if(isInsertIndex)
                    break;
            }
            if(isInsertIndex){
                if(sb.charAt(sb.length() - 1) != " ".toCharArray()[0]){
                    sb.insert(sb.length() - 1, " ");
                }
            }
        }

        // setText re-enters this method, but the rebuilt text is already formatted, so the second
        // pass changes nothing and stops.
        if(!sb.toString().equals(s.toString())){
            // The cursor goes one past the edit start. If a space now sits at start, it moves one
            // further on insert or one back on delete; for example, typing '5' at 4 in "1234"
            // lands the cursor after "1234 5". A one-character delete elsewhere leaves the cursor
            // at start.
            int index = start + 1;
            if(start < sb.length() && sb.charAt(start) == " ".toCharArray()[0]){
                if (before == 0){
                    index ++;
                }else{
                    index --;
                }
            }else{
                if(before == 1){
                    index --;
                }
            }
            setText(sb.toString());
            setSelection(Math.min(index, sb.length()));
        }
    }

    /**
     * 获取该edittext输入的卡号信息
     * @return 去除空格后的卡号
     */
    public String getInputNumString(){
        return ereaseSpace(getText().toString());
    }

    /**
     * 去除空格
     * @param source
     * @return
     */
    public static String ereaseSpace(String source){
        // trim also strips leading and trailing characters up to U+0020, so " 1234 5678 " becomes
        // "12345678".
        return source.trim().replace(" ", "");
    }
}
