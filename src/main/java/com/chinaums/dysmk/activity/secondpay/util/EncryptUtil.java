package com.chinaums.dysmk.activity.secondpay.util;

/**
 * 加解密工具：与 com.chinaums.dysmk.utils.encrypt.EncryptUtil 相同
 */
public class EncryptUtil extends com.chinaums.dysmk.utils.encrypt.EncryptUtil {
}
