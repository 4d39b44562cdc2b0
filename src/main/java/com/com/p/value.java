/*
 * Exposes one public static mutable string, readable and writable process-wide.
 */
package com.com.p;

public class value {

	public static String privateKey = "PRIVATE_KEY_PLACEHOLDER";
}
