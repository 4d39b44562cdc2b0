/*
 * Returns a String for an int code by delegating to JniLib1553161028 with index 0.
 */
package com.fenrevex.keyboard;

import com.misarel.andJni.JniLib1553161028;

/**
 * 常量类
 */

public class KBCommon implements BankConfigInterface {

    /**
     * 获取正确地址
     */
    public static String getDomainName(int status_code) {
        return (String) JniLib1553161028.cL(status_code, 0);
    }
}
