/*
 * Three environments; OpenEnv starts with PROD.
 */
package com.chinaums.opensdk.cons;

public enum OpenEnvironment {
    PROD, UAT, TEST
}
