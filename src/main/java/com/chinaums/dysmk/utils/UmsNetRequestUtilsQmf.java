/*
 * Helpers for network requests. One turns a request's version and URI into an action path. Two
 * others RSA-encrypt a plain password with a configured or constant public key and Base64-encode
 * the result, returning an empty string on empty input or on any failure.
 */
package com.chinaums.dysmk.utils;

import android.util.Base64;

import com.chinaums.dysmk.cons.EncryptConstantDefine;
import com.chinaums.dysmk.net.base.IActVerRequest;
import com.chinaums.opensdk.manager.OpenConfigManager;
import com.chinaums.opensdk.util.OpenSDKCrypto;
import com.chinaums.opensdk.util.UmsStringUtils;

import org.apache.commons.lang3.StringUtils;

public final class UmsNetRequestUtilsQmf {

    public static final String getActionCode(IActVerRequest request) {
        if (request == null) {
            return "";
        }
        // Example: version "v1" and URI "login" give "/v1/login"; a blank version gives "/login".
        StringBuilder actionCodeBuilder = new StringBuilder();
        if (UmsStringUtils.isNotBlank(request.getActionVersion())) {
            actionCodeBuilder.append("/").append(request.getActionVersion());
        }
        return actionCodeBuilder.append("/").append(request.getActionUri()).toString();
    }

    /**
     * 密码加密
     *
     * @param text 明文密码
     * @return Base64 编码的密文, 出错时为空串
     */
    public static String encryptPassword(String text) {
        if (StringUtils.isEmpty(text)) {
            return "";
        }

        // The modulus and exponent come from config properties as strings; a missing modulus makes
        // length() throw inside the try, so the method returns "".
        String PubKeyModule = OpenConfigManager.getProperty("user.n.cer");
        String PubKeyExponent = OpenConfigManager.getProperty("user.e.cer");

        String desedekey = "";
        // The key-size argument is the modulus string's length times four, so a 256-character
        // modulus gives 1024.
        try {
            // 加密密码
            byte[] encryPassword = OpenSDKCrypto.encryptKeyStr(text, PubKeyModule, PubKeyExponent,
                    PubKeyModule.length() * 4);
            // Base64.DEFAULT wraps long output with line breaks and ends it with a newline.
            desedekey = Base64.encodeToString(encryPassword, Base64.DEFAULT);
        } catch (Exception e) {
            LogUtils.e("密码加密出错", e);
        }

        return desedekey;
    }

    /**
     * 密码加密
     *
     * @param text 明文密码
     * @return Base64 编码的密文, 出错时为空串
     */
    public static String encryptDongyingPassword(String text) {
        if (StringUtils.isEmpty(text)) {
            return "";
        }

        // Same flow as encryptPassword, but the key strings come from EncryptConstantDefine
        // instead of configuration.
        String PubKeyModule = EncryptConstantDefine.PARA_DONGYING_USER_N_CER.value();
        String PubKeyExponent = EncryptConstantDefine.PARA_DONGYING_USER_E_CER.value();

        String desedekey = "";
        try {
            // 加密密码
            byte[] encryPassword = OpenSDKCrypto.encryptKeyStr(text, PubKeyModule, PubKeyExponent,
                    PubKeyModule.length() * 4);
            desedekey = Base64.encodeToString(encryPassword, Base64.DEFAULT);
        } catch (Exception e) {
            LogUtils.e("密码加密出错", e);
        }

        return desedekey;
    }
}
