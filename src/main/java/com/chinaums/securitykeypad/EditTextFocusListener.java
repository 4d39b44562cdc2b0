/*
 * Passes focus gains on a keypad input field to its keypad, so the keypad's current field and
 * native buffer follow the focused field.
 */
package com.chinaums.securitykeypad;

import android.view.View;

final class EditTextFocusListener
  implements View.OnFocusChangeListener
{
  final SKEditText editText;

  EditTextFocusListener(SKEditText paramSKEditText)
  {
    this.editText = paramSKEditText;
  }

  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    Logger.info("SKEditText", "EditText onFocusChange hasFocus=" + paramBoolean);
    if (paramBoolean)
      this.editText.keypad.setCurrentSKEditText((SKEditText)paramView);
  }
}
