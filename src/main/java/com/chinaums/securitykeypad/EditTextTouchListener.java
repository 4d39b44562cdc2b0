/*
 * On finger release over an SKEditText, this listener focuses and empties the field, opens the
 * keypad from the field's context, then makes the field current.
 */
package com.chinaums.securitykeypad;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

final class EditTextTouchListener
  implements View.OnTouchListener
{
  final SKEditText editText;

  EditTextTouchListener(SKEditText editText)
  {
    this.editText = editText;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    Logger.info("SKEditText", "EditText view＝" + view);
    // Action 1 is ACTION_UP, so the sequence runs once per tap and not on press or move.
    if (event.getAction() == 1)
    {
      view.requestFocus();
      SKEditText touchedEditText = (SKEditText)view;
      touchedEditText.clear();
      Logger.info("SKEditText", "mSecurityKeypad onTouch mSecurityKeypad＝" + this.editText.keypad);
      this.editText.keypad.openKeyPad((Activity)this.editText.context);
      this.editText.keypad.setCurrentSKEditText(touchedEditText);
    }
    // Returning false lets the EditText still handle the touch itself.
    return false;
  }
}
