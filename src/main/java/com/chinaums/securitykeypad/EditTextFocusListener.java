/*
 * When an SKEditText gains focus, this listener makes it the keypad's current field, so native
 * input goes to that field's buffer; losing focus changes nothing.
 */
package com.chinaums.securitykeypad;

import android.view.View;

final class EditTextFocusListener
  implements View.OnFocusChangeListener
{
  final SKEditText editText;

  EditTextFocusListener(SKEditText editText)
  {
    this.editText = editText;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    Logger.info("SKEditText", "EditText onFocusChange hasFocus=" + hasFocus);
    if (hasFocus)
      this.editText.keypad.setCurrentSKEditText((SKEditText)view);
  }
}
