/*
 * An EditText that shows a clear icon as its right compound drawable while it is focused and holds
 * text, and empties itself when that icon is tapped. init picks the icon once, then registers the
 * view as its own focus and text listener. The hasFoucs flag written by onFocusChange decides
 * whether onTextChanged may show the icon. onTouchEvent checks the right drawable slot on release,
 * so the icon's visibility also gates the clear action. A static helper builds the horizontal
 * shake used by startShakeAnimation.
 */
package com.chinaums.pppay.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.chinaums.pppay.R;

/**
 * 功能：自定义的EditText,
 *       具有一键删除功能
 */
public class ClearEditText extends EditText implements TextWatcher,
        View.OnFocusChangeListener {
    /**
     * The right drawable from XML if one was set, else the default resource; it is kept while
     * hidden so it can be put back.
     */
    private Drawable mClearDrawable;
    private boolean hasFoucs;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default keeps standard EditText styling when no style is
        // given.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 获取右边显示的小图（小叉的图片）
        mClearDrawable = getCompoundDrawables()[2];
        if (null == mClearDrawable) {
            // 如果用户没有设置自己的icon，从资源中获取默认的小图标
            mClearDrawable = getResources().getDrawable(R.drawable.icon_delete);
        }
        // 设置右侧图片的边界
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        //隐藏右侧小叉的图片
        setClearIconVisible(false);

        // A view holds one focus listener, so a later setOnFocusChangeListener call replaces this
        // one and the icon stops following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }


    /**
     * 设置删除图片
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // The left, top and bottom drawables are read back and passed through, so only the right
        // slot changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View view, boolean hasFoucs) {
        this.hasFoucs = hasFoucs;
        // 和文本是否为空有关
        if (hasFoucs) {
            // On gaining focus the icon appears only if text is already present.
            setClearIconVisible(getText().toString().length() >0 );
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 当ClearEditText中的内容发生变化的时候， 判断是否需要显示清除按钮
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // While unfocused, text changes, including setText from code, leave the icon as it is.
        if (hasFoucs) {
            setClearIconVisible(s.length()>0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The hit zone runs from the drawable's left edge to where the right padding
                // starts: with width 300, total right padding 60 and padding 10, an up event at x
                // between 240 and 290 clears the text.
                if (getCompoundDrawables()[2] != null) {
                    // 判断抬起位置是否落在右侧清除图标区域内
                    boolean isInnner = (event.getX() > (getWidth() - getTotalPaddingRight()))
                            && (event.getX() < (getWidth() - getPaddingRight()));
                    if (isInnner) {
                        // While focused, this fires onTextChanged with empty text, which hides the
                        // icon again.
                        setText("");
                    }
                }
                break;
            default:
                break;
        }
        // The event still reaches EditText, so cursor placement and focus work as usual.
        return super.onTouchEvent(event);
    }

    public static Animation shakeAnimation(int counts){
        // CycleInterpolator runs counts sine cycles over 1000 ms, so the offset swings between -10
        // and 10 pixels; with 5 cycles each lasts 200 ms.
        Animation translateAnimation=new TranslateAnimation(0,10,0,0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    public void startShakeAnimation()
    {
        this.startAnimation(shakeAnimation(5));
    }
}
