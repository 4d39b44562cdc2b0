/*
 * Number helpers for rounding a double to two decimals and for comparing numeric strings.
 */
package com.chinaums.opensdk.util;

import java.math.BigDecimal;
import java.text.NumberFormat;

public final class NumberUtil {

	/**
	 * Rounds by formatting with at most two fraction digits and parsing the text back, e.g.
	 * 3.14159 becomes "3.14" and then 3.14.
	 */
	private static double roundToTwoDecimals(double value) {
		double result = 0;
		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		numberFormat.setMaximumFractionDigits(2);
		String resultValue = numberFormat.format(value);
		result = Double.parseDouble(resultValue);
		return result;
	}

    private static int compareNumbers(String str1, String str2) {
        // 2 lies outside compareTo's -1, 0 and 1, and is returned when either string is not a
        // valid number.
        int res = 2;
        try {
            BigDecimal bDecimal1 = new BigDecimal(str1);
            BigDecimal bDecimal2 = new BigDecimal(str2);
            res = bDecimal1.compareTo(bDecimal2);
        } catch (Exception e) {

        }
        return res;
    }
}
