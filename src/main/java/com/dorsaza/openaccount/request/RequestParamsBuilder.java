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
}
