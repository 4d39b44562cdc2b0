/*
 * Declares an empty class with no fields or methods.
 */
package com.chinaums.pppay.model;

public class Casher {
}
