package com.galdara.commonlib;

/**
 * Build settings of the common library module, built here as part of the app (release).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.galdara.commonlib";
    public static final String BUILD_TYPE = "release";
}
