package com.dorsaza.openaccount.request;

import android.content.Context;

import com.dorsaza.openaccount.Base.BaseManager;
import com.dorsaza.openaccount.constants.ParamKeys;
import com.dorsaza.xutils.http.RequestParams;

/** The form fields of the sign service's requests. */
public class RequestParamsBuilder {

    /** endpoint0001: create the agreement of the template for this signer. */
    public static RequestParams buildCreateAgreementParams(Context context, String realName, String certId,
                                                           String phone, String cardNo, String templateNo) {
        RequestParams params = new RequestParams();
        params.addBodyParameter(ParamKeys.PLAT_CODE, BaseManager.getParamInfo().getPlatCode());
        params.addBodyParameter(ParamKeys.TEMPLATE_NO, templateNo);
        params.addBodyParameter(ParamKeys.REAL_NAME, realName);
        params.addBodyParameter(ParamKeys.CERT_ID, certId);
        params.addBodyParameter(ParamKeys.PHONE, phone);
        params.addBodyParameter(ParamKeys.BANK_CARD_NO, cardNo);
        return params;
    }

    /** endpoint0002 after a face check: the agreement, the face session and the signature image. */
    public static RequestParams buildFaceSignParams(Context context, String contractNo, String sessionToken,
                                                    String faceData, String signImage) {
        RequestParams params = new RequestParams();
        params.addBodyParameter(ParamKeys.contractNoKey, contractNo);
        params.addBodyParameter(ParamKeys.signTypeKey, ParamKeys.signTypeFaceValue);
        params.addBodyParameter("sessionToken", sessionToken);
        params.addBodyParameter("faceData", faceData);
        params.addBodyParameter("signImage", signImage);
        return params;
    }

    /** endpoint0002 on the bank card path: the agreement, the SMS code and the signature image. */
    public static RequestParams buildSmsSignParams(Context context, String contractNo, String verifyCode,
                                                   String signImage) {
        RequestParams params = new RequestParams();
        params.addBodyParameter(ParamKeys.contractNoKey, contractNo);
        params.addBodyParameter(ParamKeys.signTypeKey, ParamKeys.signTypeBankCardValue);
        params.addBodyParameter("verifyCode", verifyCode);
        params.addBodyParameter("signImage", signImage);
        return params;
    }
}
