/*
 * Holds one process-wide package name in a static field, which must be set before any read
 * succeeds.
 */
package com.cytalin.camerasdk.utils;

public class PackageNameManager {
  private static final String TAG = PackageNameManager.class.getSimpleName();
  private static String sPackageName;

  public static void setPackageName(String packageName) {
    sPackageName = packageName;
  }

  public static String getPackageName() {
    // A read before setPackageName logs an error and throws a RuntimeException, so callers can
    // check isPackageNameSet first.
    if (sPackageName == null) {
      LogUtil.e(TAG, "PackageName should be set explicitly.");
      throw new RuntimeException("PackageName should be set before getting it.");
    }
    return sPackageName;
  }

  public static boolean isPackageNameSet() {
    if (sPackageName == null) return false;
    return true;
  }
}
