/*
 * Offers debug and error methods whose bodies are empty, so calls log nothing.
 */
package com.chinaums.pppay.util;

public class Logger {
	private static final String TAG = "PPPayplugin";

	public void debug(String str) {
	}

	public static void error(String str) {
	}
}
