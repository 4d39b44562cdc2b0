/*
 * Edit text with a tap-to-clear icon at its right edge. The icon appears only while the field has
 * focus and holds text, and a tap on it empties the field unless setClearable(false) was called.
 * Focus and text listeners registered in init keep the icon in step with the text, and a static
 * helper builds a horizontal shake animation.
 */
package com.chinaums.dysmk.view;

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

import com.chinaums.sddysmk.R;

public class ClearEditText extends EditText
		implements View.OnFocusChangeListener, TextWatcher {

	/**
	 * 删除按钮的引用
	 */
	private Drawable mClearDrawable;
	/**
	 * 控件是否有焦点
	 */
	private boolean hasFoucs;

	private boolean isClearable = true;// 是否清空可改变，false为清空不可改变

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {

		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(R.drawable.icon_delete);
		}
		// setCompoundDrawables draws a drawable at its current bounds, so the bounds are set once
		// here to its intrinsic size; without this the icon would have zero size.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		// 默认设置隐藏图标
		setClearIconVisible(false);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}

	/**
	 * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置 在 EditText的宽度 -
	 * 图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {
			boolean isInnerWidth = false;
			// The hit test runs only while the icon is attached, so a tap where the hidden icon
			// would sit does nothing.
			if (getCompoundDrawables()[2] != null) {

				isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
						&& (event.getX() < (getWidth() - getPaddingRight()));
			}
			// Clearing fires onTextChanged with empty text, which hides the icon again. The event
			// still goes to super below, so normal touch handling continues.
			if (isInnerWidth && isClearable) {
				this.setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		this.hasFoucs = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().toString().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 * 
	 * @param visible
	 */
	public void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		// Only the right slot is swapped; the left, top and bottom drawables are passed back
		// unchanged.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	/**
	 * 当输入结束后判断是否显示清除图标
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Text set while the field is unfocused, such as from code, leaves the icon alone;
		// onFocusChange re-evaluates it when focus returns.
		if (hasFoucs) {
			setClearIconVisible(s.toString().length() > 0);
		}
	}

	/**
	 * These bodies are required by TextWatcher but left empty, since only onTextChanged is used.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * 设置晃动动画
	 */
	public void startShakeAnimation() {
		// This gives five shakes in one second.
		this.startAnimation(shakeAnimation(5));
	}

	/**
	 * 晃动动画
	 * 
	 * @param counts
	 *            1秒钟晃动多少下
	 * @return
	 */
	public static Animation shakeAnimation(int counts) {
		// Moves 10 px to the right and back. CycleInterpolator repeats this counts times over
		// 1000 ms, so counts is the number of shakes per second.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}

	/**
	 * With false, a tap on the icon no longer clears the text, though the icon still shows.
	 */
	public void setClearable(boolean isClearable) {
		this.isClearable = isClearable;
	}

	public boolean getClearable() {
		return isClearable;
	}
}
