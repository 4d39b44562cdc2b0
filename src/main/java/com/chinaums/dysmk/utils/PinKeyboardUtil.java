/*
 * Configures a PEEditText secure input field with a fixed attribute set and a public key, and
 * wraps its clear and destroy calls in null checks.
 */
package com.chinaums.dysmk.utils;

import android.graphics.Color;

import com.chinaums.ucfa.util.ByteUtils;
import com.melvitix.powerenter.PEEditText;
import com.melvitix.powerenter.PEEditTextAttrSet;

/**
 * Descripiton：密码键盘工具
 *
 */
//初始化密码键盘的位数，可自由选择
public class PinKeyboardUtil {
    public static void initPeEditText(boolean isLongPwd, String mPublicKeyName,
                                      PEEditText pinVALET, byte[] mPublicKey, int type,
                                      boolean isScroll){
        PEEditTextAttrSet attribute = new PEEditTextAttrSet();
        attribute.textColor = Color.BLACK;// 文字颜色
        attribute.softkbdType = 1; // 键盘类型
        attribute.kbdVibrator = true; // 点击按键时是否震动
        attribute.kbdRandom = false;// 键盘乱序
        attribute.whenMaxCloseKbd = true;
        attribute.encryptType = type;
        attribute.name = mPublicKeyName;
        // Min and max are equal, so the long mode requires exactly 6 characters and the short mode
        // exactly 3.
        if(isLongPwd) {
            attribute.maxLength = 6;
            attribute.minLength = 6;
        } else {
            attribute.maxLength = 3;
            attribute.minLength = 3;
        }
        attribute.inScrollView = isScroll;
        // The attributes are built even for a null field but applied only when it exists. The key
        // bytes are passed as a hex string, and clear empties any earlier input.
        if(pinVALET!=null) {
            pinVALET.initialize(attribute);
            pinVALET.setPublicKey(ByteUtils.byteArray2HexString(mPublicKey));
            pinVALET.clear();
        }
    }

    //释放密码键盘资源
    public static void destoryPeEditText(PEEditText pinVALET){
        if(pinVALET!=null) {
            pinVALET.onDestroy();
        }
    }

    //清空密码键盘中的内容，重新输入
    public static void clearEdit(PEEditText pinVALET){
        if(pinVALET!=null) {
            pinVALET.clear();
        }
    }
}
