/*
 * Holds the three environment name strings; WebViewActivity compares TEST against
 * Common.currentEnvironment.
 */
package com.chinaums.pppay;

public final class EnvironmentConfig {

  public static final class Environment2 {
    public static String PROD = "PROD";
    public static String TEST = "TEST";
    public static String UAT = "UAT";
  }

}
