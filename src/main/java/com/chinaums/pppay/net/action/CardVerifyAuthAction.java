/*
 * Request and reply for a card verification step. The request carries the card number, fields
 * named as ciphers for the card, CVN2 and expiry, a keyId, and the holder, cert and phone data.
 * NetManager posts it under getFunctionCode's suffix, and the reply adds a licenseCode and an
 * expirationTime.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.net.base.NormalResponse;

public class CardVerifyAuthAction {

    public static class Request extends BaseRequest2 {
        public String authBusiType;
        public String authCode;
        public String bankCardCipher;
        public String bankCardNo;
        public String cardCvn2Cipher;
        public String cardExpireCipher;
        public String cardPhone;
        public String certNo;
        public String certType;
        public String dcType;
        public String keyId;
        public String mode;
        public String userName;


        public String msgType;

        @Override
        public String getFunctionCode() {
            return "81010014";
        }
    }

    public static class Response extends NormalResponse {
        public String expirationTime;
        public String licenseCode;

    }
}
