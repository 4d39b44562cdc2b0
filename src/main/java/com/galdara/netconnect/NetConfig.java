/*
 * Holds one process-wide environment setting on a single shared instance, which the static setters
 * overwrite and the static checks compare by string equality. Because setEnvironment accepts any
 * string, a value other than the three constants makes all three checks false.
 */
package com.galdara.netconnect;

public class NetConfig {

  private static NetConfig instance = new NetConfig();
  /**
   * The default is TEST even though instance is created first, because ENVIRONMENT_TEST is a
   * compile-time constant and is inlined here.
   */
  private String environment = ENVIRONMENT_TEST;
  //测试
  private static final String ENVIRONMENT_TEST = "TEST";
  //灰度版本
  private static final String ENVIRONMENT_UAT = "UAT";
  //生产版本
  private static final String ENVIRONMENT_PROD = "PROD";

  public static NetConfig getInstance() {
    return instance;
  }

  public static void setEnvironment(String environment) {
    instance.environment = environment;
  }

  public static void setTESTEnvironment() {
    setEnvironment(ENVIRONMENT_TEST);
  }

  public static void setPRODEnvironment() {
    setEnvironment(ENVIRONMENT_PROD);
  }

  public static void setUATEnvironment() {
    setEnvironment(ENVIRONMENT_UAT);
  }

  public static boolean isTESTEnvironment() {
    return ENVIRONMENT_TEST.equals(instance.environment);
  }

  public static boolean isUATEnvironment() {
    return ENVIRONMENT_UAT.equals(instance.environment);
  }

  public static boolean isPRODEnvironment() {
    return ENVIRONMENT_PROD.equals(instance.environment);
  }
}
