package com.eldero.android.utils;

public class Constant {
    /** The unified (JIS) login back end; its interfaces are named after the host. */
    public static final String JIS_URL = "https://jis.example/jis/interface/";
    /** Looks up the face-verification page and certify id for a name and ID card. */
    public static final String ALIPAY_PARAM_URL = "https://jis.example/jis/alipay/getCertifyUrl";
}
