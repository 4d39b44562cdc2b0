/*
 * Maps native keypad error codes to messages and shows them as a short toast. initMessages must
 * fill the map first, and SecurityKeypad's constructor does this. Until then, and for any code not
 * in the map, showError falls back to a generic unknown-error message.
 */
package com.chinaums.securitykeypad;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

public final class KeypadErrors
{
  public static HashMap<Integer, String> messages = new HashMap();

  public static void initMessages()
  {
    messages.put(Integer.valueOf(4096), "密码键盘资源asset读取错误!");
    messages.put(Integer.valueOf(4097), "密码键盘资源asset读取错误!");
    messages.put(Integer.valueOf(4098), "密码键盘图片读取错误!");
    messages.put(Integer.valueOf(4099), "密码键盘图片创建错误!");
    messages.put(Integer.valueOf(4100), "密码键盘图片内存不足!");
    messages.put(Integer.valueOf(4352), "密码键盘图片索引错误!");
    messages.put(Integer.valueOf(4353), "密码键盘图片信息读取错误!");
    messages.put(Integer.valueOf(4354), "密码键盘图片格式错误!");
    messages.put(Integer.valueOf(4355), "密码键盘图片无法锁定!");
    messages.put(Integer.valueOf(4609), "密码键盘输入框切换错误!");
  }

  public static void showError(Context context, int code)
  {
    // A null context, for example before the keypad was opened, shows nothing.
    if (context == null)
      return;
    String message = messages.get(Integer.valueOf(code));
    if ((message == null) || (message.equals("")))
      message = "未知错误";
    // The code is appended in parentheses, so code 4098 shows as "<message> (4098)"; duration 0 is
    // Toast.LENGTH_SHORT.
    Toast.makeText(context, message + " (" + code + ")", 0).show();
  }
}
