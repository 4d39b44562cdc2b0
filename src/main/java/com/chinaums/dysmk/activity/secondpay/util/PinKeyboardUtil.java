package com.chinaums.dysmk.activity.secondpay.util;

/**
 * 密码键盘工具：与 com.chinaums.dysmk.utils.PinKeyboardUtil 相同
 */
public class PinKeyboardUtil extends com.chinaums.dysmk.utils.PinKeyboardUtil {
}
