/*
 * Process-wide static settings that all callers share through getters and setters. Until a setter
 * changes them, the environment is PROD, the backend environment string is null and debug is
 * false.
 */
package com.chinaums.opensdk.cons;

/**
 * 开放平台运行环境
 */
public final class OpenEnv {

    private static OpenEnvironment environment = OpenEnvironment.PROD;

    private static String backendEnvironment;

    private static boolean debug;

    public static OpenEnvironment getEnvironment() {
        return environment;
    }

    public static void setEnvironment(OpenEnvironment environment) {
        OpenEnv.environment = environment;
    }

    public static String getBackendEnvironment() {
        return backendEnvironment;
    }

    public static void setBackendEnvironment(String backendEnvironment) {
        OpenEnv.backendEnvironment = backendEnvironment;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        OpenEnv.debug = debug;
    }
}
