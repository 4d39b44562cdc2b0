package fenrevex.ebank.base.utils;

import java.util.regex.Pattern;

public class StringUtil {
    private static final Pattern IP = Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern CHZ = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** True for null, "", blanks and the text "null". */
    public static boolean isEmptyOrNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isIp(String str) {
        return str != null && IP.matcher(str.trim()).matches();
    }

    /** True when the text is all Chinese characters. */
    public static boolean isChz(String str) {
        return str != null && CHZ.matcher(str.trim()).matches();
    }

    /** Keeps the first 3 and last 4 characters and masks the rest: 138****5678. */
    public static String obscureAccount(String account) {
        if (account == null || account.length() <= 7) {
            return account;
        }
        StringBuilder sb = new StringBuilder(account.substring(0, 3));
        for (int i = 3; i < account.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(account.substring(account.length() - 4)).toString();
    }
}
