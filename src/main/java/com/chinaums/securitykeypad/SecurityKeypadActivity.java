/*
 * Hosts the KeypadView at the bottom of the window, blocks screenshots, and treats leaving as a
 * cancel. The back key, or the first touch outside the keypad once the activity has resumed,
 * broadcasts a cancel and finishes. It also points DeviceIdProvider at this activity so device id
 * lookups read this activity's preferences.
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
  public void onCreate(Bundle savedInstanceState)
  {
    Logger.info("SecurityKeypadActivity", "onCreate");
    super.onCreate(savedInstanceState);
    // 8192 is FLAG_SECURE, which keeps the window out of screenshots and non-secure displays.
    getWindow().addFlags(8192);
    Logger.info("SecurityKeypadActivity", "createActivityView");
    RelativeLayout rootLayout = new RelativeLayout(this);
    // -2 is WRAP_CONTENT, and rule 12 is ALIGN_PARENT_BOTTOM.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
    layoutParams.alignWithParent = true;
    layoutParams.addRule(12);
    new Button(this).setLayoutParams(layoutParams);
    this.keypadView = new KeypadView(this);
    this.keypadView.setLayoutParams(layoutParams);
    rootLayout.addView(this.keypadView);
    setContentView(rootLayout);
    DeviceIdProvider.getInstance().init(this);
  }

  @Override
  protected void onDestroy()
  {
    Logger.info("SecurityKeypadActivity", "onDestroy");
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // 4 is KEYCODE_BACK; each back key-down sends one cancel before finishing.
    if (event.getKeyCode() == 4)
    {
      Intent cancelIntent = new Intent(SecurityKeypad.ACTION);
      cancelIntent.putExtra(SecurityKeypad.KEY_ACTION, SecurityKeypad.ACTION_CANCEL);
      LocalBroadcastManager.getInstance(this).sendBroadcast(cancelIntent);
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onResume()
  {
    Logger.info("SecurityKeypadActivity", "onResume");
    super.onResume();
    // Outside touches cannot cancel until the first resume.
    this.mTouchable = true;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    Logger.info("SecurityKeypadActivity", "onTouchEvent mCurrX=" + event.getX() + ", mCurrY=" + event.getY() + ", action=" + event.getAction() + ", mHasFinish=" + this.mHasFinish + ", mTouchable=" + this.mTouchable);
    int[] location = new int[2];
    this.keypadView.getLocationOnScreen(location);
    int keypadX = location[0];
    int keypadY = location[1];
    Logger.info("SecurityKeypadActivity", "onTouchEvent mCurrX=" + event.getX() + ", mCurrY=" + event.getY() + ", x=" + keypadX + ", y=" + keypadY + ", width=" + this.keypadView.getMeasuredWidth() + ", height=" + this.keypadView.getMeasuredHeight());
    // Inside when the event's coordinates fall within the keypad's on-screen position plus its
    // size, edges included.
    boolean insideKeypad = !(event.getX() < keypadX) && !(event.getX() > keypadX + this.keypadView.getWidth())
        && !(event.getY() < keypadY) && !(event.getY() > keypadY + this.keypadView.getHeight());
    // A touch outside the keypad cancels the input once
    if ((!insideKeypad) && (!this.mHasFinish) && (this.mTouchable))
    {
      // Both flags are reset, so touches that arrive while finishing send no second cancel.
      this.mHasFinish = true;
      this.mTouchable = false;
      Intent cancelIntent = new Intent(SecurityKeypad.ACTION);
      cancelIntent.putExtra(SecurityKeypad.KEY_ACTION, SecurityKeypad.ACTION_CANCEL);
      LocalBroadcastManager.getInstance(this).sendBroadcast(cancelIntent);
      finish();
    }
    return super.onTouchEvent(event);
  }
}
