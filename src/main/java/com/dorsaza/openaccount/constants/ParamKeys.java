package com.dorsaza.openaccount.constants;

/** Names of the sign SDK's intent extras and of the fields of its requests and answers. */
public class ParamKeys {
    // launch parameters
    public static final String PLAT_CODE = "platCode";
    public static final String TEMPLATE_NO = "templateNo";
    public static final String NEED_USER_INFO = "needUserInfo";
    public static final String CERT_ID = "certId";
    public static final String REAL_NAME = "realName";
    public static final String PHONE = "phone";
    public static final String BANK_CARD_NO = "bankCardNo";
    public static final String BANK_CARD_TEMPLATE_NO = "bankCardTemplateNo";
    public static final String IS_CHECK_BLACK_LIST = "isCheckBlackList";
    public static final String DEFAULT_APP_KEY = "1"; // the face sign type (signTypeFaceValue)
    // answer envelope
    public static final String HEAD = "head";
    public static final String BODY = "body";
    public static final String RESP_CODE = "respCode";
    public static final String RESP_MSG = "respMsg";
    public static final String RESPONSE_INFO = "responseInfo";
    /** Key of the answer payload's cipher. */
    public static final String ENCRY = "osign-payload-key";
    // agreement fields and the caller's result extras
    public static final String contractNoKey = "contractNo";
    public static final String contractNoAltKey = "contract_no";
    public static final String pdfPathKey = "pdfPath";
    public static final String pdfUrlKey = "pdfUrl";
    public static final String isSignedKey = "isSigned";
    public static final String signTypeKey = "signType";
    public static final String noticeStatusKey = "noticeStatus";
    public static final String signTypeFaceValue = "1";
    public static final String signTypeBankCardValue = "2";
}
