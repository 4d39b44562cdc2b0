/*
 * Adds a clear button to an edit field: the right compound drawable shows only while the field has
 * focus and holds text, and a tap on it empties the field. In init the view registers itself as
 * both focus listener and text watcher. onFocusChange and onTextChanged then keep the icon in step
 * with hasFoucs and the text, and onTouchEvent checks whether the icon is present before a tap can
 * clear. The class also offers a horizontal shake animation and a switch that turns clearing off.
 */
package com.chinaums.cscanb.views.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.chinaums.sddysmk.R;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener,
		TextWatcher {
	/**
	 * Bounds are set once in init because setCompoundDrawables, unlike its intrinsic-bounds
	 * variant, draws with the drawable's own bounds.
	 */
	private Drawable mClearDrawable;

	private boolean hasFoucs;
	private boolean isClearable = true;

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
		// Index 2 is the right drawable, so an icon given in XML takes precedence over the default
		// resource.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(
					R.drawable.ppl_icon_delete);
		}
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		// This view is its own focus listener. A later setOnFocusChangeListener call from outside
		// replaces it, and the icon then no longer follows focus.
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The right drawable is non-null only while the icon is visible, so a hidden icon
			// can't be tapped.
			if (getCompoundDrawables()[2] != null) {

				// getTotalPaddingRight includes the drawable and its padding. The hit zone
				// therefore runs from the icon's left edge to the inner edge of the right padding.
				boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
						&& (event.getX() < ((getWidth() - getPaddingRight())));

				if (touchable && isClearable) {
					this.setText("");
				}
			}
		}

		// The event still reaches the superclass, so focus and cursor handling go on after a
		// clear.
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFoucs) {
		this.hasFoucs = hasFoucs;

		if (hasFoucs) {
			setClearIconVisible(getText().toString().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	public void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		// The other three drawables are passed back as they are, so only the right slot changes.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Without focus the icon stays hidden, even when text is set in code.
		if (hasFoucs) {
			setClearIconVisible(s.toString().length() > 0);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * 设置晃动动画
	 */
	public void startShakeAnimation() {
		this.startAnimation(shakeAnimation(5));
	}

	/**
	 * 晃动动画
	 *
	 * @param counts 1秒钟晃动多少下
	 */
	public static Animation shakeAnimation(int counts) {
		// Moves from 0 to 10 pixels on x. CycleInterpolator(counts) runs that many sine cycles
		// across the 1000 ms, so shakeAnimation(5) shakes five times.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}

	// 设置是否可以清除文本
	public void setClearable(boolean clearable) {
		this.isClearable = clearable;
	}

	public boolean getClearable() {
		return this.isClearable;
	}
}
