/*
 * Measures a view's natural size and shows or hides the soft keyboard for an EditText. Showing
 * waits for a one-shot Timer; hiding happens at once.
 */
package com.chinaums.dysmk.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * View视图帮助类
 * 
 */
public class ViewUtils {

	/**
	 * 此方法可以获取控件的宽高
	 * 
	 * @param child
	 * @return
	 */
	public static int[] getMeasuredWH(View child) {
		// An UNSPECIFIED spec lets the view report the size it wants, with no limit from a parent.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// getMeasuredWidth and getMeasuredHeight are only valid after measure; index 0 holds width
		// and index 1 holds height.
		child.measure(w, h);
		int childWidth = child.getMeasuredWidth();
		int childHeight = child.getMeasuredHeight();
		return new int[] { childWidth, childHeight };
	}

	/**
	 * 	控件显示软键盘
	 * @param context
	 * @param s
	 * @param millonSecond 延迟的毫秒数
	 */
	public static void showSoftInput(final Context context,final EditText s,long millonSecond){
		 final Timer timer = new Timer(); 
		 timer.schedule(new TimerTask() { 
	         public void run() { 
	    		 // Cancelling inside run ends the Timer's thread after this single execution.
	    		 timer.cancel();
	    		 InputMethodManager inputManager = (InputMethodManager) context
	    						.getSystemService(Context.INPUT_METHOD_SERVICE);
	    		 // This runs on the Timer thread, not the caller's; flag 2 is
	    		 // InputMethodManager.SHOW_FORCED.
	    		 inputManager.showSoftInput(s, 2);
	         } 
         }, millonSecond); 
	
	}
	/**
	 * 	隐藏软键盘
	 * @param context
	 * @param s
	 */
	public static void hiddenSoftInput(Context context,EditText s){
		InputMethodManager inputManager= (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(s.getWindowToken(), 0);
	}
	
}
