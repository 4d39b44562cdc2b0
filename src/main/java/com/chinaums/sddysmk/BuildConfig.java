package com.chinaums.sddysmk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.chinaums.sddysmk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "3.0.6";
  public static final String APP_TAG = "dysmk";
  public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
  public static final String DONGYING_HOST = "https://citycard.example:9443";
  public static final String ENVIRONMENT = "PROD";
}
