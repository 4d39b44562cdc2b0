/*
 * Full-screen host for KeypadView, placed at the bottom of the window; it sends the cancel
 * broadcast when the user presses Back or touches outside the keypad. Creating it also initialises
 * DeviceIdProvider with this activity.
 */
package com.chinaums.securitykeypad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class SecurityKeypadActivity extends Activity
{
  private View keypadView = null;
  private boolean mHasFinish = false;
  private boolean mTouchable = false;

  @Override
  public void onCreate(Bundle paramBundle)
  {
    Logger.info("SecurityKeypadActivity", "onCreate");
    super.onCreate(paramBundle);
    // 8192 is FLAG_SECURE, which keeps the window out of screenshots and off non-secure displays.
    getWindow().addFlags(8192);
    Logger.info("SecurityKeypadActivity", "createActivityView");
    RelativeLayout localRelativeLayout = new RelativeLayout(this);
    // -2 is WRAP_CONTENT and rule 12 is ALIGN_PARENT_BOTTOM; KeypadView's own measure still makes
    // it screen-wide and a third of the screen height.
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams.alignWithParent = true;
    localLayoutParams.addRule(12);
    new Button(this).setLayoutParams(localLayoutParams);
    this.keypadView = new KeypadView(this);
    this.keypadView.setLayoutParams(localLayoutParams);
    localRelativeLayout.addView(this.keypadView);
    setContentView(localRelativeLayout);
    // Binds the device id store to this activity's private preferences, which
    // SKEditText.getEncryptPassword later depends on.
    DeviceIdProvider.getInstance().init(this);
  }

  @Override
  protected void onDestroy()
  {
    Logger.info("SecurityKeypadActivity", "onDestroy");
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is Back: cancel is broadcast before the activity finishes.
    if (paramKeyEvent.getKeyCode() == 4)
    {
      Intent localIntent = new Intent(SecurityKeypad.ACTION);
      localIntent.putExtra(SecurityKeypad.KEY_ACTION, SecurityKeypad.ACTION_CANCEL);
      LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
      finish();
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  @Override
  protected void onResume()
  {
    Logger.info("SecurityKeypadActivity", "onResume");
    super.onResume();
    // Touches cannot cancel until the activity has resumed.
    this.mTouchable = true;
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    Logger.info("SecurityKeypadActivity", "onTouchEvent mCurrX=" + paramMotionEvent.getX() + ", mCurrY=" + paramMotionEvent.getY() + ", action=" + paramMotionEvent.getAction() + ", mHasFinish=" + this.mHasFinish + ", mTouchable=" + this.mTouchable);
    int[] arrayOfInt = new int[2];
    View localView = this.keypadView;
    // Activity.onTouchEvent only sees touches that no view consumed; KeypadView always consumes
    // its own, so most events here come from outside it.
    localView.getLocationOnScreen(arrayOfInt);
    int i = arrayOfInt[0];
    int j = arrayOfInt[1];
    Logger.info("SecurityKeypadActivity", "onTouchEvent mCurrX=" + paramMotionEvent.getX() + ", mCurrY=" + paramMotionEvent.getY() + ", x=" + i + ", y=" + j + ", width=" + localView.getMeasuredWidth() + ", height=" + localView.getMeasuredHeight());
    boolean insideKeypad = !(paramMotionEvent.getX() < i) && !(paramMotionEvent.getX() > i + localView.getWidth())
        && !(paramMotionEvent.getY() < j) && !(paramMotionEvent.getY() > j + localView.getHeight());
    // A touch outside the keypad cancels the input once
    if ((!insideKeypad) && (!this.mHasFinish) && (this.mTouchable))
    {
      // Both flags stop later events of the same gesture from sending a second cancel while the
      // activity finishes.
      this.mHasFinish = true;
      this.mTouchable = false;
      Intent localIntent = new Intent(SecurityKeypad.ACTION);
      localIntent.putExtra(SecurityKeypad.KEY_ACTION, SecurityKeypad.ACTION_CANCEL);
      LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
      finish();
    }
    return super.onTouchEvent(paramMotionEvent);
  }
}
