package com.galdara.inputpasswdlib.encryption;

import com.galdara.inputpasswdlib.encryption.method.EncryptUtils;
import com.galdara.netconnect.NetConfig;

/**
 * The RSA public keys (X.509, Base64) the keyboard encrypts with; value() gives the test or the
 * production key after NetConfig's environment. PARA_N_CER and PARA_N_SECOND_CER are the keys the
 * app's own EncryptConstantDefine holds; PARA_N_CER_DY (the account system's PIN key) is not in
 * the tree: it is the replacement server's key (stubs/stubserver/CscanbArea).
 */
public class EncryptConstantDefine {
    public static final Param PARA_N_CER = new Param(
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDncqe6MdxXT3rbOguKBbx3gBRv7VNLcuLJIateEXkWCNRCEvMjo8Iz+HIc+FRq3oxNyBYreQBUie6CG004desEj3YjWcB3CUzAE+H4X7RQaFANHksxoGDu1Crt5vKHLz9BEK3EQ74XRBBhi/S3XlEi6n4X7Twd1ZKdOuhMHBwSlQIDAQAB",
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeHzRgvuOIbsOq9q2FMKKkQiFN6iIR/+BpqftoInAKvWS+aB0KWq6tQYEs6UeLfhvr3OD33tHZ/0azvdvaF5dJ0XUHHAgp+3mVm3WwCMg9/4b+2tQOvlnJDDWNxQgaxjoaW0YpvPyLte+UU0KhW975pJ/oLlPCXfd4NLrvl/WonQIDAQAB");
    public static final Param PARA_N_SECOND_CER = new Param(
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQClpBh2i+3CpcJM9ImXXw7XzOQrHN4mRAb2z2LWEuLa103Wi2NXgAKycKl66KLEkb6krYyoMJiBjy3Ry6A5hRAbOA8LGsI0r3GjftH6Lc9eWRDPzX+OPzkP6hSehycS1ppwXuFqctOCqWwPdgA9KtcIcsec87EGLrSUzRohVMi7/QIDAQAB",
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQClpBh2i+3CpcJM9ImXXw7XzOQrHN4mRAb2z2LWEuLa103Wi2NXgAKycKl66KLEkb6krYyoMJiBjy3Ry6A5hRAbOA8LGsI0r3GjftH6Lc9eWRDPzX+OPzkP6hSehycS1ppwXuFqctOCqWwPdgA9KtcIcsec87EGLrSUzRohVMi7/QIDAQAB");
    public static final Param PARA_N_CER_DY = new Param(
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDAl1Y7RLhtv6koz1XBnAp0tHX0nqffE7+sQWlfzY0rXhkdCtvTDxea7ocz1/pR0DU/brNS4NYKb4CMgA8lHqhNYMBDEDeVLf5wACxsJPgtviHic1ewDldgOfXwnpPuRwXcZqk9TMgjAJI9Ea4b+E8hTQ2qnTkRkWlp7VCk+whkzwIDAQAB",
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDAl1Y7RLhtv6koz1XBnAp0tHX0nqffE7+sQWlfzY0rXhkdCtvTDxea7ocz1/pR0DU/brNS4NYKb4CMgA8lHqhNYMBDEDeVLf5wACxsJPgtviHic1ewDldgOfXwnpPuRwXcZqk9TMgjAJI9Ea4b+E8hTQ2qnTkRkWlp7VCk+whkzwIDAQAB");

    public static class Param {
        private final byte[] testValue;
        private final byte[] prodValue;

        Param(String testValue, String prodValue) {
            this.testValue = EncryptUtils.decodeFromBase64(testValue);
            this.prodValue = EncryptUtils.decodeFromBase64(prodValue);
        }

        public byte[] value() {
            return NetConfig.isPRODEnvironment() ? prodValue : testValue;
        }
    }
}
