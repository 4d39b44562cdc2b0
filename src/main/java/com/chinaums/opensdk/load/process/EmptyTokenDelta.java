/*
 * Declares an empty package-private final class with no members.
 */
package com.chinaums.opensdk.load.process;

final class EmptyTokenDelta {}
