/*
 * Static helpers for URL and path checks and trimming, null and blank tests, JSON field lookup and
 * removal, hex and byte conversion, digit grouping, and check-digit validation for 24, 25, 30 and
 * 34 character codes. The class keeps no state. The only calls between methods are hasValue,
 * isNotBlank, getFieldValue and removeFieldValue using the empty and blank tests, and
 * hexString2ByteArray using hexChar2Byte.
 */
package com.chinaums.dysmk.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import com.chinaums.opensdk.R;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {

    /**
     * A null or empty url gives false; otherwise only the "objc:" prefix is checked,
     * case-sensitively.
     */
    public static boolean isObjectUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            return url.startsWith("objc:");
        }
    }

    /**
     * Strips at most one trailing slash: "a/b/" gives "a/b", "a/b" is returned as is, and "/"
     * gives "". path must not be null.
     */
    public static String deleteLastSlash(String path) {
        int length = path.length();
        if (length <= 0) {
            return path;
        }
        if (length == 1 && "/".equals(path)) {
            return "";
        }
        StringBuffer sbf = new StringBuffer();
        if (path.lastIndexOf("/") == length - 1) {
            sbf.append(path, 0, length - 1);
        } else {
            sbf.append(path, 0, length);
        }
        return sbf.toString();
    }

    /**
     * Two nulls match through the reference check. A null first argument with a non-null second
     * gives false. Otherwise String.equals decides, which is false for a null second argument.
     */
    public static boolean isEqual(String str1, String str2) {
        if (str1 == str2) {
            return true;
        }
        if (str1 == null && str2 != null) {
            return false;
        }
        return str1.equals(str2);
    }

    /**
     * Returns the text after the last occurrence of rule, skipping one character. "dir/a/c.png"
     * with "/" gives "c.png". If rule is absent, lastIndexOf gives -1, so the whole path comes
     * back.
     */
    public static String subString(String path, String rule) {
        return path
                .substring(path.lastIndexOf(rule) + 1);
    }

    /**
     * Returns the text between the last rule and the last rule2: "dir/name.png" with "/" and "."
     * gives "name". Throws StringIndexOutOfBoundsException when the end index falls before the
     * start, for example when rule2 is absent.
     */
    public static String subString(String path, String rule, String rule2) {
        return path.substring(path.lastIndexOf(rule) + 1,
                path.lastIndexOf(rule2));
    }

    /**
     * 将url中特殊字符进行替换
     *
     * @param str
     * @return
     */
    public static String filterToUrl(String str) {
        // "%25" is decoded last, so "%2523" becomes "%23", not "#".
        String result = str.
                replace("%23", "#").
                replace("%3F", "?").replace("%2F", "/").
                replace("%3D", "=").
                replace("%2C", ",").replace("%3B", ";").
                replace("%26", "&").replace("%20", " ").
                replace("%3C", "<").replace("%3E", ">").
                replace("%27", "'").replace("%22", "\"").replace("%25", "%");
        // Matching is literal and case-sensitive, so lowercase escapes such as "%2f", and codes
        // not in the list, stay encoded.
        return result;
    }

    /**
     * Copies the first length chars of data. A length larger than the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String changeCharArraytoString(char[] data, int length) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            sb.append(data[i]);
        }
        return sb.toString();
    }

    /**
     * Null or empty input gives null rather than "". URLDecoder turns "+" into a space and decodes
     * %XX sequences as UTF-8. It throws IllegalArgumentException on a malformed escape, and that
     * exception is not caught here.
     */
    public static String utf8tostring(String str) {
        if (str == null || str.equals("")) {
            return null;
        }
        String temp = null;
        try {
            temp = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return temp;
    }

    /**
     * 截取掉后缀
     *
     * @param path
     * @return
     */
    public static String deleteSuffix(String path) {
        // Cuts at the last dot: "a/b.txt" gives "a/b". A path with no dot makes the index -1, and
        // the append throws.
        StringBuffer sbf = new StringBuffer();
        int rule = path.lastIndexOf(".");
        sbf.append(path, 0, rule);
        return sbf.toString();
    }


    /**
     * 删除最后一个斜杠及其之后的内容
     *
     * @param path ：如 "/root/main/fun/Animal"
     * @return
     */
    public static String deleteLastData(String path) {
        StringBuffer sbf = new StringBuffer();
        // For the documented example, the result is "/root/main/fun". A path with no slash gives
        // "".
        int rule = path.lastIndexOf("/");
        if (rule == -1) {
            return "";
        }
        sbf.append(path, 0, rule);
        return sbf.toString();
    }

    /**
     * 删除最后一个斜杠之后的内容，保留该斜杠
     *
     * @param path ："/root/main/fun.Animal"
     * @return
     */
    public static String deleteRight(String path) {
        StringBuffer sbf = new StringBuffer();
        // "/root/main/fun.Animal" gives "/root/main/", keeping the slash. A path with no slash
        // gives "".
        int rule = path.lastIndexOf("/");
        if (rule == -1) {
            return "";
        }
        sbf.append(path, 0, rule).append("/");
        return sbf.toString();
    }

    /**
     * 判断给定的url 是否是http 链接
     *
     * @param url
     * @return
     */
    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            String lowerUrl = url.toLowerCase(Locale.getDefault());
            return lowerUrl.startsWith("http");
        }

    }

    /**
     * 判断是否 是空白网页
     *
     * @param url
     * @return
     */
    public static boolean isBlankUrl(String url) {
        // A null or empty url counts as blank, just like "about:blank" in any letter case.
        if (TextUtils.isEmpty(url)) {
            return true;
        } else {
            String lowerUrl = url.toLowerCase(Locale.getDefault());
            return lowerUrl.equals("about:blank");
        }

    }

    /**
     * 判断是否是 本地文件
     *
     * @param url
     * @return
     */
    public static boolean isURI(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            String lowerUrl = url.toLowerCase(Locale.getDefault());
            return lowerUrl.startsWith("file:///");
        }
    }

    /**
     * 字符串判空(是否等于"null"或"NULL")
     *
     * @param str
     * @return
     */
    public static boolean isNull(String str) {
        // True for null, "" and "null" in any letter case, so the literal text "NULL" counts as
        // empty.
        if (TextUtils.isEmpty(str)) {
            return true;
        } else {
            String lowerUrl = str.toLowerCase(Locale.getDefault());
            return lowerUrl.equals("null");
        }

    }

    /**
     * 字符串判空
     *
     * @param str
     * @return
     */
    public static boolean isNotEmpty(String str) {
        if (str != null && str.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 字符串判空
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        if (str == null || str.length() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 字符串去除空格判断
     *
     * @param cs
     * @return
     */
    public static boolean isBlank(CharSequence cs) {
        int strLen;
        // Null, empty and whitespace-only input (per Character.isWhitespace, e.g. tabs and
        // newlines) all give true.
        if (cs != null && (strLen = cs.length()) != 0) {
            for (int i = 0; i < strLen; ++i) {
                if (!Character.isWhitespace(cs.charAt(i))) {
                    return false;
                }
            }

            return true;
        } else {
            return true;
        }
    }

    /**
     * 字符串去除空格非空判断
     *
     * @param cs
     * @return
     */
    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }

    /**
     * 字符串判空
     *
     * @param value
     * @return
     */
    public static boolean hasValue(String value) {
        // isNotBlank already rejects null and empty input, so the result is the same as isNotBlank
        // alone.
        return value != null && isNotEmpty(value) && isNotBlank(value);
    }

    /**
     * Gives null, after logging the exception message, for null, non-numeric or out-of-range text
     * such as "3000000000".
     */
    public static Integer convertStr2Integer(String text) {
        try {
            return Integer.valueOf(text);

        } catch (Exception ex) {
            LogUtils.d(ex.getMessage());

        }
        return null;
    }

    /**
     * 校验IP字符串格式
     *
     * @param ip
     * @return
     */
    public static boolean checkIpAddress(String ip) {
        Pattern ipPattern = Pattern.compile("\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\." +

                "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\." +

                "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\." +

                "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b");
        Matcher matcher = ipPattern.matcher(ip);
        return matcher.matches();
    }


    /**
     * 检查json字符串格式是否正确
     *
     * @param str
     * @return
     */
    public static boolean isGoodJson(String str) {
        try {
            // JsonSyntaxException and JsonIOException extend JsonParseException, so any parse
            // failure caught here gives false.
            new JsonParser().parse(str);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }

    /**
     * 获取字段的值
     *
     * @param source
     * @param name
     * @return
     */
    public static String getFieldValue(String source, String name) {

        if (isEmpty(source)) {
            return null;
        }

        if (isEmpty(name)) {
            return null;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(source);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // optString gives "" for a missing key, and the empty check turns that into null. A
        // non-string value, such as the number 5, comes back in string form as "5".
        String value = jsonObject.optString(name);
        return isNotEmpty(value) ? value : null;
    }

    /**
     * 去掉字段的值
     *
     * @param source
     * @return
     */
    public static String removeFieldValue(String source, String name) {

        JSONObject jsonObject;
        try {
            // An unparsable source is returned unchanged, just as when the field is missing.
            jsonObject = new JSONObject(source);
        } catch (JSONException e) {
            e.printStackTrace();
            return source;

        }
        // A field whose string form is empty is left in place. When a field is removed, the JSON
        // is serialized again, so spacing and key order may differ from the input.
        if (isNotEmpty(jsonObject.optString(name))) {
            jsonObject.remove(name);
            return jsonObject.toString();
        }
        return source;
    }

    /**
     * 十六进制的字符串转换为字节数组
     *
     * @param hexStr
     * @return
     */
    public static byte[] hexString2ByteArray(String hexStr) {
        // Gives null for null input, odd length, or any non-hex character. "0aFF" gives {0x0A,
        // (byte) 0xFF}.
        if (hexStr == null) {
            return null;
        }
        if (hexStr.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length() / 2; i++) {
            char h = hexStr.charAt(2 * i);
            char l = hexStr.charAt(2 * i + 1);
            byte hByte = hexChar2Byte(h);
            byte lByte = hexChar2Byte(l);
            if (hByte < 0 || lByte < 0) {
                return null;
            }
            // The high nibble is shifted into the top four bits: 15 << 4 = 240, plus 15 = 255,
            // which casts to byte -1.
            bytes[i] = (byte) ((hByte << 4) + lByte);
        }
        return bytes;
    }

    public static String byteArray2HexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff stops sign extension: byte -1 becomes "ff" instead of "ffffffff".
            // Single digits are padded, so 0x0a becomes "0a". The output is lowercase.
            String bs = Integer.toHexString(b & 0xff);
            if (bs.length() < 2) {
                bs = "0" + bs;
            }
            sb.append(bs);
        }
        return sb.toString();
    }

    /**
     * Accepts 0-9, a-f and A-F. Any other character gives -1, which callers treat as invalid.
     */
    public static byte hexChar2Byte(char ch) {
        if (ch >= '0' && ch <= '9') {
            return (byte) (ch - '0');
        }
        if (ch >= 'a' && ch <= 'f') {
            return (byte) (ch - 'a' + 10);
        }
        if (ch >= 'A' && ch <= 'F') {
            return (byte) (ch - 'A' + 10);
        }
        return -1;
    }


    /**
     * 字符串按照一定规则，将线分割开
     *
     * @param inputStr
     * @param first
     * @param intervals
     * @param separator
     * @return
     */
    public static String separateString(String inputStr, int first, int intervals, char separator) {
        StringBuilder sb = new StringBuilder(inputStr);
        int max = 0;
        for (int i = 0; i < sb.length(); i++) {
            // Separators belong at indices first, first+intervals+1, first+2*(intervals+1), and so
            // on; each one inserted shifts the later text right. "1234567890" with first 3,
            // intervals 4 and ' ' becomes "123 4567 890". No separator is added at the end.
            if (i == first + intervals * max + max) {
                if (separator != sb.charAt(i)) {
                    sb.insert(i, separator);
                }
                max += 1;
            } else {
                if (separator == sb.charAt(i)) {
                    // A separator found in the wrong place is deleted, and the scan restarts from
                    // index 0 (i becomes -1, then ++), so the existing separators are placed
                    // again.
                    sb.deleteCharAt(i);
                    i = -1;
                    max = 0;
                }
            }
        }
        return sb.toString();
    }
    /**
     * 保留 n 位小数
     */
    public static String formatFloat(int n, float f) {
        // String.format uses the default locale, so the decimal mark may be a comma.
        // formatFloat(2, 3.14159f) gives "3.14" with a dot locale.
        String format = "%." + n + "f";
        return String.format(format, f);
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
        // The last char is the check digit and is left out. Digits at even indices (0, 2, ...) add
        // to weightAdd, and digits at odd indices add to resultAdd. A non-digit char throws
        // NumberFormatException.
        for (int i = 1; i < length; i++) {
            if (i % 2 == 0) {//偶数位
                resultAdd += Integer.valueOf(String.valueOf(source[i - 1]));
            } else {//奇数位
                weightAdd += Integer.valueOf(String.valueOf(source[i - 1]));
            }
        }
        int result = 0;
        if (length == 24) {
            // For 24 chars, weightAdd 40 and resultAdd 37 give 157, and 157 % 10 = 7. So 10 - 7 =
            // 3, and the last char must be '3'. For 25 chars the weight of 3 moves to resultAdd.
            result = 10 - (weightAdd * 3 + resultAdd) % 10;
        } else if (length == 25) {
            result = 10 - (weightAdd + resultAdd * 3) % 10;
        }
        // A remainder of 0 would give 10, which is folded to the single digit 0.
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
            // Sums the first 28 digits. The check is the sum's last two decimal digits: 7 becomes
            // "07", 56 stays "56" and 143 becomes "43". The sum is at most 252, so three digits is
            // the longest case.
            for (int i = 0; i < length - 2; i++) {
                sumNum += Integer.valueOf(String.valueOf(charArray[i]));
            }
            calVerifyCode = String.valueOf(sumNum);
            int sumLen = calVerifyCode.length();
            if (sumLen == 1) {
                calVerifyCode = "0" + calVerifyCode;
            } else if (sumLen == 3) {
                calVerifyCode = calVerifyCode.substring(sumLen - 2, sumLen);
            }
            // The expected value is taken from chars 28-29 of verifyCode, not from charArray.
            return calVerifyCode.equals(verifyCode.substring(length - 2, length));
        } else if (length == 34) {
            //mod97-10校验
            String calVerifyCode;
            int sumNum = 0;
            // The resource array must hold at least 32 integer strings, one weight for each of the
            // first 32 digits.
            String[] weighting_factors = resources.getStringArray(R.array.chinaums_verify_weighting_factors);
            for (int i = 0; i < 32; i++) {
                sumNum += Integer.valueOf(String.valueOf(charArray[i])) * Integer.valueOf(weighting_factors[i]);
            }
            // The result is always between 2 and 98. A remainder of 92 gives 6, which is padded to
            // "06"; a remainder of 30 gives "68". Lengths other than 30 and 34 give false.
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
     * 格式化手机号
     * @param phoneNumber 手机号
     * @return 按 3-4-4 位以空格分隔的号码
     */
    public static String formatPhoneNumber(String phoneNumber) {
        String formatNumber = phoneNumber;
        // Only exactly 11 characters are split 3-4-4, so "12345678901" becomes "123 4567 8901".
        // Any other length is returned unchanged.
        if(phoneNumber.length() == 11){
            formatNumber = phoneNumber.substring(0,3) + " " + phoneNumber.substring(3,7)
                    + " " + phoneNumber.substring(7,phoneNumber.length());
        }
        return formatNumber;
    }

    /**
     * 过滤emoji表情字符
     */
    public static String filterEmoji(String text) {
        // The first range, written as surrogate pairs, covers every code point from U+10000 up.
        // The second covers lone surrogates. Each match is one code point, so a whole emoji
        // outside the BMP becomes a single "*". Symbols inside the BMP are kept.
        String patternString = "[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]";
        Pattern pattern = Pattern.compile(patternString);
        // Text is returned unchanged unless UmsStringUtils.isNotBlank accepts it.
        if (UmsStringUtils.isNotBlank(text)) {
            text = pattern.matcher(text).replaceAll("*");
        }
        return text;
    }
}
