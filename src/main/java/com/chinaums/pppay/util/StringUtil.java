/*
 * Static string helpers for hex-pair decoding, null-like checks, prefix tests, random digit
 * strings, separator insertion and padding to a length.
 */
package com.chinaums.pppay.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.Random;

@SuppressLint("DefaultLocale")
public class StringUtil {
	
	/**
	 * 将ASCII码转换成字符串
     * @param content ascii 字符串
     * @return 字符串
	 */
	public static String asciiStringToString(String content) {
		String result = "";
		// Two hex digits make one character, and an odd trailing digit is ignored; for example,
		// "414" yields one character, from "41".
		int max = content.length() / 2;
		for (int i = 0; i < max; i++) {
			int index = i * 2;
			int num = Integer.valueOf(content.substring(index, index + 2),16);
			result += String.valueOf((char) num);
		}
		return result;
	}
	
	/**
	 * 判断字符串是否为空或者是Null值
	 * */
	public static boolean isNull(String str) {
		
		if (TextUtils.isEmpty(str)) {
			return true;
		} else {
			// The text "null" in any letter case also counts as empty.
			str = str.toLowerCase();
			return str.equals("null");	
		}
	}
	
	/**
	 * 判断字符串是否以objc开头
     * @param str 字符串
     * @return 是否以objc:开头
	 * */
	public static boolean isObjectUrl(String str) {
		if (TextUtils.isEmpty(str)) return false;
		return str.startsWith("objc:");
	}


	/**
	 * 判断字符串是否以指定字符串开头
     * @param str 字符串
     * @param specified 指定的开头字符串
     * @return 是否以指定字符串开头
	 * */
	public static boolean isSpecifiedUrl(String str, String specified) {
		if (TextUtils.isEmpty(str) || TextUtils.isEmpty(specified)) return false;
		return str.startsWith(specified);
	}
	
	public static StringBuilder randomCodeNum(int length) {
		
		StringBuilder randomStr = new StringBuilder(length);
		
		for (int i = 0 ; i < length; i++) {
			// Each digit 0 to 9 comes from a fresh Random, and a length of 0 gives an empty
			// builder.
			int random = new Random().nextInt(10);
			randomStr.append(random);
		}
		
		return randomStr;
	}
	
	/**
     * 分割字符串
	 * */
	public static String separateString(String content, int primary, int interval,char separater) {
		
		StringBuilder builder = new StringBuilder(content);
		
		int count = 0;
		
		for (int i = 0 ; i < builder.length(); i++) {
			// Separators go at primary and then after every interval characters past the previous
			// one; with primary 4 and interval 4 they land at indexes 4, 9 and 14. A separator
			// found anywhere else is deleted, and the scan restarts from index 0 with count reset,
			// so existing separators are realigned.
			if (i == interval*count + primary + count) {
				if (separater != builder.charAt(i)) {
					builder.insert(i, separater);
				}
				count++;
			} else if (separater == builder.charAt(i)) {
				builder.deleteCharAt(i);
				count = 0;
				i = -1;
			}
		}
		
		return builder.toString();
	}
	
	/**
	 * 根据给定的字符串和指定的长度，添加0来达到指定长度
     * @param value 被添加0的字符串
     * @param length 指定的长度
     * @param opt 选项
     * @return 添加操作后的字符串
	 * */
	public static String stringToCustomLengthWithZero(String value, int length, int opt) {
		
		return stringToCustomLengthWithChar(value, length, opt, '0');
	}
	
	/**
	 * 根据给定的字符串和指定的长度，添加指定的字符来达到指定长度
     * @param value 被添加的字符串
     * @param length 指定的长度
     * @param opt 选项
     * @param ch 添加的字符
     * @return 添加操作后的字符串
	 * */
	public static String stringToCustomLengthWithChar(String value, int length, int opt, char ch) {
		
		String result = value;
		
		// opt 0 pads on the left and opt 1 on the right; any other opt returns value unchanged,
		// and a value already at or past length is never shortened.
		if (opt == 0) {
			while (result.length() < length) {
				result = ch + result;
			}
		} else if (opt == 1) {
			while (result.length() < length) {
				result = result + ch;
			}
		}
		
		return result;
	}
}
