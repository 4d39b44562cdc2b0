package com.chinaums.pppay.storage;

import android.app.Application;

import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.model.PosInfo;
import com.chinaums.pppay.util.Common;

import org.json.JSONObject;

/**
 * Builds the data handed to the POS over NFC: the POS request (amount, time, module, version) with
 * the paying card (account, user, card, seed). "" when a part is missing.
 */
public final class PayDataBuilder {

    public static String buildPayData(PosInfo posInfo, DefaultPayInfo payInfo, Application application) {
        if (posInfo == null || payInfo == null || Common.isNullOrEmpty(payInfo.seed)) {
            return "";
        }
        try {
            JSONObject data = new JSONObject();
            data.put("payAmount", posInfo.payAmount);
            data.put("posCurrentTime", posInfo.posCurrentTime);
            data.put("securityModuleNum", posInfo.securityModuleNum);
            data.put("posVersionNum", posInfo.posVersionNum);
            data.put("accountNo", payInfo.accountNo);
            data.put("usrsysid", payInfo.usrsysid);
            data.put("cardNum", payInfo.cardNum);
            data.put("bankCode", payInfo.bankCode);
            data.put("cardType", payInfo.cardType);
            data.put("paymentMedium", payInfo.paymentMedium);
            data.put("obfuscatedId", payInfo.obfuscatedId);
            data.put("seed", payInfo.seed);
            data.put("couponHexNo", PrefsStore.getCouponHexNo(application));
            return data.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
