/*
 * Passes a tag and an error message straight to android.util.Log.e.
 */
package com.cytalin.camerasdk.utils;

import android.util.Log;

public class LogUtil {

  public static void e(String tag, String msg) {
    Log.e(tag, msg);
  }
}
