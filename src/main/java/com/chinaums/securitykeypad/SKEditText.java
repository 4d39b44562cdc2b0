/*
 * An EditText that shows only mask characters for a password held in native code. init ties the
 * field to a SecurityKeypad, suppresses the system keyboard and installs the touch and focus
 * listeners that open the keypad and select this field. Keypad broadcasts then call
 * onInputPassword or onDeletePassword with the count to display. The field's position in the
 * keypad's list is its native buffer index, so getEncryptPassword and setPasswordLength do nothing
 * unless the field was added.
 */
package com.chinaums.securitykeypad;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.lang.reflect.Method;
import java.util.Arrays;

public class SKEditText extends EditText
{
  /**
   * Ten mask chars; setPasswordLength lengthens it for a password length above ten.
   */
  private char[] maskChars = { '*', '*', '*', '*', '*', '*', '*', '*', '*', '*' };
  /**
   * Default of 6; openKeyPad copies it into SecurityKeypad.passwordLength when this field is
   * current.
   */
  private int passwordLength = 6;
  SecurityKeypad keypad = null;
  /**
   * EditTextTouchListener casts this to Activity, so the field must be created with an activity
   * context.
   */
  Context context = null;

  public SKEditText(Context context)
  {
    super(context);
    this.context = context;
  }

  public SKEditText(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
  }

  public SKEditText(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }

  public void clear()
  {
    setText("");
  }

  public String getEncryptPassword(String keyData, String keyId)
  {
    if (this.keypad == null)
      return null;
    // Returns null if the field was never initialized or never added. Otherwise native code builds
    // the result from the key data, the key id, this field's buffer index and the stored device
    // id.
    int index = this.keypad.getSKEditTextIndex(this);
    if (index == -1)
      return null;
    return NatvieHelper.GetSKEditTextEncryptPassword(keyData, keyId, index, DeviceIdProvider.getDeviceId());
  }

  public int getPasswordLength()
  {
    return this.passwordLength;
  }

  @TargetApi(11)
  public void init(SecurityKeypad keypad)
  {
    Logger.info("SKEditText", "w=" + getWidth() + " ,h=" + getHeight());
    this.keypad = keypad;
    // Keep the system soft keyboard from showing on focus
    try
    {
      // Calls setShowSoftInputOnFocus(false) by reflection; if the call fails, the exception is
      // printed and the rest of init still runs.
      Method method = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[] { Boolean.TYPE });
      method.setAccessible(true);
      method.invoke(this, new Object[] { Boolean.valueOf(false) });
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    setOnTouchListener(new EditTextTouchListener(this));
    setOnFocusChangeListener(new EditTextFocusListener(this));
    // Type 1 is LAYER_TYPE_SOFTWARE.
    setLayerType(1, null);
  }

  public void onDeletePassword(int count)
  {
    // Shows count mask chars; count must stay within 0..maskChars.length (ten, or a longer password length).
    setText(this.maskChars, 0, count);
    // StyleSpan(1) makes all the masks bold; flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
    getText().setSpan(new StyleSpan(1), 0, getText().toString().length(), 18);
    // Puts the cursor after the last mask character.
    setSelection(count);
  }

  public void onInputPassword(int count)
  {
    setText(this.maskChars, 0, count);
    getText().setSpan(new StyleSpan(1), 0, getText().toString().length(), 18);
    setSelection(count);
  }

  public void setPasswordLength(int length)
  {
    if (this.keypad == null)
      return;
    int index = this.keypad.getSKEditTextIndex(this);
    if (index == -1)
      return;
    // Native code is updated first; the length and mask change here only when the field has an
    // index.
    NatvieHelper.SetSKEditTextPasswordLength(length, index);
    this.passwordLength = length;
    // The mask never shrinks: length 12 gives 12 stars, while length 4 keeps the 10.
    this.maskChars = new char[Math.max(length, this.maskChars.length)];
    Arrays.fill(this.maskChars, '*');
  }
}
