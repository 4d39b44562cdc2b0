/*
 * Holds the app's one custom permission name as a string constant.
 */
package com.chinaums.sddysmk;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.chinaums.sddysmk.permission.JPUSH_MESSAGE";
  }
}
