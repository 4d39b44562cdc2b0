/*
 * Static facade for host apps. It passes salt, timestamp, signing and string encryption to
 * EncryptUtils, and account password encryption to XmEncryptUtils. It also opens and closes
 * KeyBoardActivity. One static callback is shared between callEncryptKeyBoard and
 * getEncryptDataRecall; each new call replaces it, and clearRecall drops it. Keyboard calls do
 * nothing once ExtPKBConfig is in state 2, which destroy sets.
 */
package com.galdara.inputpasswdlib.extInterface;

import android.content.Context;
import android.content.Intent;

import com.galdara.inputpasswdlib.activity.KeyBoardActivity;
import com.galdara.inputpasswdlib.encryption.EncryptUtils;
import com.galdara.inputpasswdlib.encryption.method.XmEncryptUtils;
import com.galdara.netconnect.utils.Convert;

/**
 * 外部功能接口
 */
public class ExtPKBAPI {

    /**
     * Holds one callback at a time; the static reference keeps it alive until clearRecall or a
     * later call replaces it.
     */
    private static ExtPKBRecall.CommonResultRecall encryptDataRecall;

    /**
     * 对象转String类型接口
     */
    public static String toPKBString(Object pkbObj) {
        return Convert.toJson(pkbObj);
    }

    /**
     * 获取默认的Salt值
     */
    public static String getDefaultSaltVal() {
        return EncryptUtils.getSaltVal();
    }

    /**
     * 获取默认的时间
     */
    public static String getDefaultTimeStamp() {
        return EncryptUtils.getTimeStamp();
    }

    /**
     * 获取默认的签名
     */
    public static String getDefaultSign(String paraName0, String paraName1, String paraName2, String paraName3, String paraName4) {
        return EncryptUtils.sign(paraName0, paraName1, paraName2, paraName3, paraName4);
    }

    /**
     * 获取字符串加密处理
     */
    public static String getEncryString(String param) {
        return EncryptUtils.getEncryString(param);
    }

    /**
     * 获取对支付项目主账号加密后的密码
     */
    public static String getAccoutSysEncryptData(String payPwd, String acctNo) {
        return XmEncryptUtils.getAccoutSysEncryptData(payPwd, acctNo);
    }

    /**
     * 调用密码键盘接口
     */
    public static void callEncryptKeyBoard(Context context,String reqData, ExtPKBRecall.CommonResultRecall backRecall) {
        // Only state 2 (after destroy) blocks the call; state 0, before init, still opens the
        // keyboard.
        if (ExtPKBConfig.getInstance().getState() == 2) {
            return;
        }

        Intent intent = new Intent(context, KeyBoardActivity.class);
        intent.putExtra(ExtPKBConst.TAG_REQUEST_DATA, reqData);
        encryptDataRecall = backRecall;
        // No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
        context.startActivity(intent);
    }

    /**
     * 关闭密码键盘接口
     */
    public static void closeEncryptKeyBoard(int resultCode) {
        if (ExtPKBConfig.getInstance().getState() == 2) {
            return;
        }

        KeyBoardActivity.close(resultCode);
    }

    public static ExtPKBRecall.CommonResultRecall getEncryptDataRecall() {
        return encryptDataRecall;
    }

    public static void setEncryptDataRecall(ExtPKBRecall.CommonResultRecall encryptDataRecall) {
        ExtPKBAPI.encryptDataRecall = encryptDataRecall;
    }

    /**
     * 清除回调函数
     */
    public static void clearRecall(){
        encryptDataRecall = null;
    }
}
