/*
 * Holds currency codes as strings; RMB is the numeric ISO 4217 code 156.
 */
package com.chinaums.opensdk.net.action.model;

public class CurrencyCode {
    /**
     * 人民币
     */
    public static final String RMB = "156";
}
