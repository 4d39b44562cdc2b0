/*
 * Static helpers for display and validation: grouping characters with spaces, masking names, card
 * numbers and ID numbers, and formatting decimals, distances and phone numbers. They also match an
 * email pattern and check the trailing check digits of 24/25-digit and 30/34-digit numeric codes.
 * formatBankCardNumber builds on getStringWithSpace.
 */
package com.chinaums.dysmk.utils;

import android.content.res.Resources;

import com.chinaums.dysmk.cons.Common;
import com.chinaums.opensdk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringChangeUtils {
    private StringChangeUtils() {
    }
    /**
     * 给字符串每过n个字符加上一个空格
     *
     * @param str    字符串
     * @param spaceN 空格
     * @return 加上空格之后的字符串
     */
    public static String getStringWithSpace(String str, int spaceN) {
        if (str == null) {
            return null;
        }
        // Each run of spaceN non-space characters that is not at the end gets a space appended.
        // For example, "62220212" with 4 gives "6222 0212", and the lookahead prevents a trailing
        // space.
        String regex = "\\S{" + spaceN + "}(?!$)";
        return str.replaceAll(regex, "$0 ");
    }

    /**
     * 保留 n 位小数
     */
    public static String formatFloat(int n, float f) {
        String format = "%." + n + "f";
        // String.format uses the default locale, so the decimal separator can differ by device.
        return String.format(format, f);
    }

    /**
     * 格式化距离
     *
     */
    public static String getDistance(float f) {
        // 1500 gives "1.5 km", 350.4 gives "350 m", and exactly 0 gives a fixed unknown label.
        if (f >= 1000) {
            return formatFloat(1, f / 1000) + " km";
        } else if (f == 0) {
            return "未知";
        } else {
            return formatFloat(0, f) + " m";
        }
    }

    /**
     * 验证邮箱格式
     *
     * @param email 邮箱
     * @return true/false
     */
    public static boolean isEmail(String email) {
        String regexp = "^[0-9a-zA-Z]+[0-9a-zA-Z\\._\\-]+@[0-9a-zA-Z]+[\\.]{1}[0-9a-zA-Z]+[\\.]?[0-9a-zA-Z]+$";
        Pattern pattern = Pattern.compile(regexp);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * 姓名脱敏，只保留最后一个字
     */
    public static String changeName(String value) {
        String str;
        if (Common.isNullOrEmpty(value)) {
            str = "";
        } else {
            StringBuffer name = new StringBuffer();
            // All but the last character become asterisks: "Alice" becomes "****e", and a
            // one-character name comes back unchanged.
            int length = value.length() - 1;
            for (int i = 0; i < length; i++) {
                name.append("*");
            }
            name.append(value.substring(value.length() - 1));
            str = name.toString();
        }
        return str;
    }

    /**
     * 校验24和25位短码
     *
     * @param source 源
     * @param length 长度
     * @return 是否相同
     */
    public static boolean isShortCode(char[] source, int length) {
        int weightAdd = 0;
        int resultAdd = 0;
        // Positions are 1-based over all but the last character, which is the check digit. Odd
        // positions sum into weightAdd and even ones into resultAdd. A non-digit makes
        // Integer.valueOf throw NumberFormatException.
        for (int i = 1; i < length; i++) {
            if (i % 2 == 0) {//偶数位
                resultAdd += Integer.valueOf(String.valueOf(source[i - 1]));
            } else {//奇数位
                weightAdd += Integer.valueOf(String.valueOf(source[i - 1]));
            }
        }
        int result = 0;
        if (length == 24) {
            // For 24 digits the odd positions weigh 3: weightAdd 12 and resultAdd 5 give 41, so
            // the digit is 10 - 1 = 9. A sum ending in 0 maps 10 to 0. Other lengths leave result
            // at 0.
            result = 10 - (weightAdd * 3 + resultAdd) % 10;
        } else if (length == 25) {
            result = 10 - (weightAdd + resultAdd * 3) % 10;
        }
        result = result == 10 ? 0 : result;
        String lastNumber = String.valueOf(result);
        return lastNumber.equals(String.valueOf(source[length - 1]));
    }

    /**
     * 检验30和34位
     *
     * @param charArray
     * @param verifyCode
     * @param length
     * @return
     */
    public static boolean isLongCode(Resources resources, char[] charArray, String verifyCode, int length) {
        //30位情况,和校验
        if (length == 30) {
            String calVerifyCode;
            int sumNum = 0;
            for (int i = 0; i < length - 2; i++) {
                sumNum += Integer.valueOf(String.valueOf(charArray[i]));
            }
            calVerifyCode = String.valueOf(sumNum);
            int sumLen = calVerifyCode.length();
            // The sum of the first 28 digits is made two digits long: 5 becomes "05" and 137
            // becomes "37". It is then compared with the end of verifyCode, not of charArray.
            if (sumLen == 1) {
                calVerifyCode = "0" + calVerifyCode;
            } else if (sumLen == 3) {
                calVerifyCode = calVerifyCode.substring(sumLen - 2, sumLen);
            }
            return calVerifyCode.equals(verifyCode.substring(length - 2, length));
        } else if (length == 34) {
            //mod97-10校验
            String calVerifyCode;
            int sumNum = 0;
            // The resource must hold at least 32 numeric weights, one per leading digit.
            String[] weighting_factors = resources.getStringArray(R.array.chinaums_verify_weighting_factors);
            for (int i = 0; i < 32; i++) {
                sumNum += Integer.valueOf(String.valueOf(charArray[i])) * Integer.valueOf(weighting_factors[i]);
            }
            // 98 minus a value in 0..96 always lies in 2..98: a sum of 96 gives "02" after
            // padding, and 194 gives "98".
            int calVerifyCodeInt = 98 - sumNum % 97;
            if (calVerifyCodeInt / 10 > 0) {
                calVerifyCode = String.valueOf(calVerifyCodeInt);
            } else {
                calVerifyCode = "0" + String.valueOf(calVerifyCodeInt);
            }
            return calVerifyCode.equals(verifyCode.substring(length - 2, length));
        }
        return false;
    }

    /**
     * 格式化银行卡
     *
     * @param cardId 卡号
     * @return 前6位和后4位之外用*遮盖，每4位加空格
     */
    public static String formatBankCardNumber(String cardId) {
        // "6222021234567890123" becomes "6222 02** **** 0123". Input shorter than 6 characters
        // makes substring throw.
        String s = cardId.substring(cardId.length() - 4);
        cardId = cardId.substring(0, 6) + "******" + s;
        return getStringWithSpace(cardId, 4);
    }

    /**
     * 格式化手机号
     * @param phoneNumber 手机号
     * @return 按 3-4-4 位以空格分隔的号码
     */
    public static String formatPhoneNumber(String phoneNumber) {
        String formatNumber = phoneNumber;
        // Only 11-character input is split 3-4-4, as in "138 0013 8000"; other lengths come back
        // unchanged.
        if(phoneNumber.length() == 11){
            formatNumber = phoneNumber.substring(0,3) + " " + phoneNumber.substring(3,7)
                    + " " + phoneNumber.substring(7,phoneNumber.length());
        }
        return formatNumber;
    }

    /**
     * 格式化身份证
     * @param idNumber 身份证号码
     * @return 身份证
     */
    public static String formatIdNumber(String idNumber){
        // An 18-character ID stays 18 characters long; fewer than 7 characters throws.
        return "***********" + idNumber.substring(idNumber.length() - 7);
    }
}
