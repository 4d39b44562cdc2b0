/*
 * Holds fixed key material and license text as public static values. Each value is computed once,
 * in declaration order, when the class is first initialized. Base64 text goes through
 * EncryptUtil.decodeFromBase64 and hex text through ByteUtils.hexString2ByteArray, so those byte[]
 * constants hold decoded bytes. The two Dongying Parameter2<String> constants keep their hex text
 * as plain strings for callers to convert. Most values are Parameter2 pairs built from two
 * arguments, while TEST_CER is a single byte array. Because decoding runs in the static
 * initializer, any exception it throws surfaces on first use of the class rather than at a call
 * site.
 */
package com.chinaums.dysmk.cons;

import com.chinaums.dysmk.model.para.Parameter2;
import com.chinaums.dysmk.utils.encrypt.EncryptUtil;
import com.chinaums.ucfa.util.ByteUtils;

/**
 * Every field is public and static, so callers read the values directly without an instance.
 * PARA_N_SECOND_CER is built from the same Base64 text in both positions, so its two elements
 * decode to equal bytes. PARA_OLD_VA_CER uses hex text where the neighbouring modulus pairs use
 * Base64, so each constant must be decoded with the helper that matches its own text.
 */
public class EncryptConstantDefine {
    /**
     * 调试版passguard.license(SDK)
     */
    public static final String DEBUG_PASSGUARD_LICENSE = "bVZyMkVoWlFxV25aeERveXoxQWVWT" +
            "UcyRFl4cWxNYzVTOEZPQW5abCtOMTZtZ3IxanNkQ2xoelJ0OXBtTmpXZlhaZU9maVptRFVtc2hJTHhm" +
            "RXpPNHpyekV6SVovcVdmZnpxYW5NNWh4Q2Y2VC85MWRPUFFlL3M3b2JVZHpBYURYbGkvakRBcDN0cng0" +
            "bXJMa0liVklaVzhsQTFxb29zVko1Q3VKWjhyNFZ3PXsiaWQiOjAsInR5cGUiOiJwcm9kdWN0IiwicGFj" +
            "a2FnZSI6WyJjb20uY2hpbmF1bXMuc2RkeXNtayJdLCJhcHBseW5hbWUiOlsi5Lic6JClZeWNoemAmiJd" +
            "LCJwbGF0Zm9ybSI6Mn0=";

    /**
     * 发布版passguard.license(SDK)
     */
    public static final String RELEASE_PASSGUARD_LICENSE = "";
    /**
     * 公钥模
     */
    public static final Parameter2<byte[]> PARA_N_CER = new Parameter2<byte[]>(EncryptUtil.decodeFromBase64("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDncqe6MdxXT3rbOguKBbx3gBRv7VNLcuLJIateEXkWCNRCEvMjo8Iz+HIc+FRq3oxNyBYreQBUie6CG004desEj3YjWcB3CUzAE+H4X7RQaFANHksxoGDu1Crt5vKHLz9BEK3EQ74XRBBhi/S3XlEi6n4X7Twd1ZKdOuhMHBwSlQIDAQAB"),
            EncryptUtil.decodeFromBase64("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeHzRgvuOIbsOq9q2FMKKkQiFN6iIR/+BpqftoInAKvWS+aB0KWq6tQYEs6UeLfhvr3OD33tHZ/0azvdvaF5dJ0XUHHAgp+3mVm3WwCMg9/4b+2tQOvlnJDDWNxQgaxjoaW0YpvPyLte+UU0KhW975pJ/oLlPCXfd4NLrvl/WonQIDAQAB"));
    /**
     * 第二次更新的公钥模
     */
    public static final Parameter2<byte[]> PARA_N_SECOND_CER = new Parameter2<>(EncryptUtil.decodeFromBase64("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQClpBh2i+3CpcJM9ImXXw7XzOQrHN4mRAb2z2LWEuLa103Wi2NXgAKycKl66KLEkb6krYyoMJiBjy3Ry6A5hRAbOA8LGsI0r3GjftH6Lc9eWRDPzX+OPzkP6hSehycS1ppwXuFqctOCqWwPdgA9KtcIcsec87EGLrSUzRohVMi7/QIDAQAB"),
            EncryptUtil.decodeFromBase64("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQClpBh2i+3CpcJM9ImXXw7XzOQrHN4mRAb2z2LWEuLa103Wi2NXgAKycKl66KLEkb6krYyoMJiBjy3Ry6A5hRAbOA8LGsI0r3GjftH6Lc9eWRDPzX+OPzkP6hSehycS1ppwXuFqctOCqWwPdgA9KtcIcsec87EGLrSUzRohVMi7/QIDAQAB"));
    /**
     * 公钥模
     */
    public static final Parameter2<byte[]> PARA_OLD_N_CER = new Parameter2<>(EncryptUtil.decodeFromBase64("1dVuVyISaR9TGd8y+0ZuCsCLn+sBtPf7moGur+sjIOFd8X/6j94alt7fRQHrN5Dsuqk76P8dhCohaeq3TJD1AssphAE6/wJo6EzAwBX6osjgCWFffNEYczA8mpIMR5TMeYXTEYUlFCRazL/oXuceWK71Ks0mXEGZT2MjHjYNP4k="),
            EncryptUtil.decodeFromBase64("xEnhGUsoTZBpTWr1EDFuV3vlVBcruXRIL66RJOcXxc3+nI1MV36bxw+029L6U3yZsqm9e84fCPDHly7XXFPx2j5wADK2DUlw7tVRDMJPI2499C6cPa4ROWFWcfJ+CbfbMfmYGvwdvHsTqZM3rl4slJpl7dSZjhxDWCIWYeGepY0="));
    /**
     * 公模的验证模
     */
    public static final Parameter2<byte[]> PARA_OLD_VA_CER = new Parameter2<byte[]>(ByteUtils.hexString2ByteArray("9e1f3460bee3886ec3aaf6ad8530a2a442214dea2211ffe069a9fb6822700abd64be681d0a5aaead41812ce9478b7e1bebdce0f7ded1d9ff46b3bddbda179749d175071c0829fb79959b75b008c83dff86fedad40ebe59c90c358dc5081ac63a1a5b4629bcfc8bb5ef945342a15bdef9a49fe82e53c25df77834baef97f5a89d"),
            ByteUtils.hexString2ByteArray("e772a7ba31dc574f7adb3a0b8a05bc7780146fed534b72e2c921ab5e11791608d44212f323a3c233f8721cf8546ade8c4dc8162b79005489ee821b4d3875eb048f762359c077094cc013e1f85fb45068500d1e4b31a060eed42aede6f2872f3f4110adc443be174410618bf4b75e5122ea7e17ed3c1dd5929d3ae84c1c1c1295"));

    /**
     * Unlike the other key values, TEST_CER is a single byte array rather than a Parameter2 pair,
     * and it is not declared final. Its hex text is decoded once, when the class is initialized.
     */
    public static byte[] TEST_CER = ByteUtils.hexString2ByteArray("c35cf3a4fedc325ca134e1cbb904ed0cfe83c4a85e04601893862be62115090cf4b26d8a15a6633b54eb9c20552f9c11183ec5c47d3862a8ca36f2852f39211b06620de924a198d86297f7e486039d8d5a2bc1342e8c35eec8ba3517b3b3aad9d7ee9b985641f4997d76f3bf5153ee3c887602566b03f7ebd3a4c8b16f46af77");

    /**
     * 旧密钥的公钥指数
     */
    public static final Parameter2<byte[]> PARA_OLD_E_CER = new Parameter2<byte[]>(EncryptUtil.decodeFromBase64("AQAB="),
            EncryptUtil.decodeFromBase64("AQAB="));

    /**
     * Decoded from hex text like PARA_OLD_VA_CER, but from longer strings. The two elements come
     * from different hex strings, so swapping the constructor arguments changes which value
     * callers read from each position.
     */
    public static final Parameter2<byte[]> PARA_M_PSW = new Parameter2<byte[]>(ByteUtils.hexString2ByteArray("8d3b2eb4962399fb2252c9dc2304a37278a40de0422ffc6ee873f82b8e6e7a52a4b1e3221909104ab562775cd314a86ec73511600e1c8d7ca9c974d6e70377f560f77c5314cb85e5a18ee2602f0db12b06fd97bb9dbb439eb9cb9849e75ecc21758af4cb8457810e96e5ab542105bb3ab3b18236ba19111b4bd7cad5c4530c08fd9dc6af92354caa5c1c9df17421b10232a7de356f81a7a87e54c1c99922ee58c692708c31209f6644d798f10f85d7ef160c5f745a4335473fb0fae5e8de735bc6889d4b32237fc0379879e8b6211f77786871f369de312ef9853c600047af96839df0d3bf960ac7c547ca498acca68e62eabf9d053803bdc200b76bbead9eeb"),
            ByteUtils.hexString2ByteArray("973d29d0c3f3de8a830b5d26fd6e111f17f6469b0fb33ff86591b9efcd50a673171baba856eab7389ef4bdb96ac1e803a69219387895c20c33a5bfdb6dc2fc18ac9f6d04ff9f767edbeee0a09ada8df18b3045bc78264c3d86686629ceb6bcdff3714225faf648de1db75f3009f0f18f90d3f02ccf63981b909ba7734ae3ff328f75cb60951b11cd45a73c4d680c8cc6372730250ce2949a2b8e8083ecf38d0c50b732d3b97b3194b51d099d72aa3679fb41c29937193568fd5998f007178d3621239ba069a1fe8e614023c1df09662f6cf12d74ef3b243763afb8802429c32959f150f4d4551e64ec977e8b0a97e0fa3f05869df95011ef858fde4aa012fd87"));

    /**
     * 东营用户公钥模数
     */
    public static final Parameter2<String> PARA_DONGYING_USER_N_CER =
            new Parameter2<>("aa3a68b830a853591a35b8b148f45d6bbda3e83b276c74f1cc95e0230382442a" +
                    "413298773b3bf72aedef27d3b53f859c07e723f6dbd248abc266069d5c0f3ab08868374e320" +
                    "969ca7bff7cfa83cfbff1274c5095011ef19385fe43d42c3581db4a20c7b09ba373c0de715d" +
                    "d114f8387ca937db6bbf921167e9589a99633b1e9f", "af7bce87813ac09baf0468f38721dd" +
                    "6cc1659448a6964aafc9e732373fad9c5d313d514baa92a7a59c6c56c59dbec644587a05026f" +
                    "74c3315979c628d98d8dd6dd759bde396a1d866815f33501f286e111c0661735416cc703639e" +
                    "e3b76d2702dcc212defc32aef19b11655aecebc03e759764013a4cc1c4291d3a081948b2ab");

    /**
     * 东营用户公钥指数
     */
    public static final Parameter2<String> PARA_DONGYING_USER_E_CER =
            new Parameter2<>("010001", "010001");

}
