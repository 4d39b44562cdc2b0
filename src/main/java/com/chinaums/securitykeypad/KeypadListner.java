/*
 * Keypad event callbacks; onClick and onDelete receive the count that native code returned.
 */
package com.chinaums.securitykeypad;

public interface KeypadListner
{
  void onCancle();

  void onClick(int count);

  void onDelete(int count);

  void onFinish();
}
