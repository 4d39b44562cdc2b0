/*
 * When a finger lifts off a keypad field, focuses and empties that field, opens the keypad
 * activity and makes the field current.
 */
package com.chinaums.securitykeypad;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

final class EditTextTouchListener
  implements View.OnTouchListener
{
  final SKEditText editText;

  EditTextTouchListener(SKEditText paramSKEditText)
  {
    this.editText = paramSKEditText;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    Logger.info("SKEditText", "EditText view＝" + paramView);
    // Action 1 is ACTION_UP, so presses and drags alone do nothing here.
    if (paramMotionEvent.getAction() == 1)
    {
      paramView.requestFocus();
      SKEditText localSKEditText = (SKEditText)paramView;
      localSKEditText.clear();
      Logger.info("SKEditText", "mSecurityKeypad onTouch mSecurityKeypad＝" + this.editText.keypad);
      this.editText.keypad.openKeyPad((Activity)this.editText.context);
      this.editText.keypad.setCurrentSKEditText(localSKEditText);
    }
    // Returning false leaves the event to the field's own handling.
    return false;
  }
}
