/*
 * Input checks for mobile numbers, phone numbers and identity numbers, each passing the text to a
 * native library call and returning its boolean result.
 */
package fenrevex.ebank.app.util;

import com.misarel.andJni.JniLib1555402549;

public class PatternP {

    /**
     * 验证手机号码合法性
     */
    public static boolean isMobileNO(String str) {
        return JniLib1555402549.cZ(str, 853);
    }

    /**
     * 验证电话号码合法性
     */
    public static boolean isPhoneNumberValid(String str) {
        return JniLib1555402549.cZ(str, 854);
    }


    /**
     * 身份证验证
     */
    public static boolean personIdValidation(String personId) {
        return JniLib1555402549.cZ(personId, 855);
    }
}
