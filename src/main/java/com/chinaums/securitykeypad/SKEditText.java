package com.chinaums.securitykeypad;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.lang.reflect.Method;

/**
 * Input field that shows only mask characters while the digits stay in the native buffer at this
 * field's index.
 */
public class SKEditText extends EditText
{
  /**
   * Ten mask chars, so a length above 10 would overrun this array in setText.
   */
  private char[] maskChars = { '*', '*', '*', '*', '*', '*', '*', '*', '*', '*' };
  private int passwordLength = 6;
  SecurityKeypad keypad = null;
  Context context = null;

  public SKEditText(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
  }

  public SKEditText(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
  }

  public SKEditText(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.context = paramContext;
  }

  public void clear()
  {
    setText("");
  }

  public String getEncryptPassword(String paramString1, String paramString2)
  {
    // The index in the keypad's list picks the native buffer; -1 means the field was never added.
    if (this.keypad == null)
      return null;
    int i = this.keypad.getSKEditTextIndex(this);
    if (i == -1)
      return null;
    return NatvieHelper.GetSKEditTextEncryptPassword(paramString1, paramString2, i, DeviceIdProvider.getDeviceId());
  }

  public int getPasswordLength()
  {
    return this.passwordLength;
  }

  /**
   * Must run after addEditText has set the keypad, since listeners read this.keypad.
   */
  @TargetApi(11)
  public void init(SecurityKeypad paramSecurityKeypad)
  {
    Logger.info("SKEditText", "w=" + getWidth() + " ,h=" + getHeight());
    this.keypad = paramSecurityKeypad;
    // Keep the system soft keyboard from showing on focus
    try
    {
      // Called by reflection so an API level without this method only logs and keeps going.
      Method localMethod = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[] { Boolean.TYPE });
      localMethod.setAccessible(true);
      localMethod.invoke(this, new Object[] { Boolean.valueOf(false) });
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    setOnTouchListener(new EditTextTouchListener(this));
    setOnFocusChangeListener(new EditTextFocusListener(this));
    // Layer type 1 is the software layer.
    setLayerType(1, null);
  }

  public void onDeletePassword(int paramInt)
  {
    // Shows count mask chars; count must stay within 0..10.
    setText(this.maskChars, 0, paramInt);
    // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, so bold covers the whole masked text.
    getText().setSpan(new StyleSpan(1), 0, getText().toString().length(), 18);
    setSelection(paramInt);
  }

  public void onInputPassword(int paramInt)
  {
    setText(this.maskChars, 0, paramInt);
    getText().setSpan(new StyleSpan(1), 0, getText().toString().length(), 18);
    setSelection(paramInt);
  }

  /**
   * Ignored for fields not added to the keypad, so native and Java lengths stay in step.
   */
  public void setPasswordLength(int paramInt)
  {
    if (this.keypad == null)
      return;
    int i = this.keypad.getSKEditTextIndex(this);
    if (i == -1)
      return;
    NatvieHelper.SetSKEditTextPasswordLength(paramInt, i);
    this.passwordLength = paramInt;
  }
}
