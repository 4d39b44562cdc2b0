/*
 * Holds the SDK's fixed configuration as public static constants, each a Parameter2 built from two
 * string values. The values are public-key exponents and moduli for signature verification, the
 * open interface, the merchant certificate and two front systems, plus the transaction gateway
 * address and download addresses for resource archives and their matching signature files. The
 * download addresses that embed the OS type and app version from ConfigManager are built once, in
 * declaration order, when the class is first initialized. A second group of UMS-prefixed constants
 * repeats the first group's values, except for the second value of the open-interface modulus and
 * both values of the transaction address.
 */
package com.chinaums.dysmk.config;

import com.chinaums.dysmk.manager.ConfigManager;
import com.chinaums.dysmk.model.para.Parameter2;

/**
 * Has only static members and a throwing constructor; the fields are final, so their references
 * cannot be reassigned, and every caller reading a field gets the same shared Parameter2 object.
 */
public class OpenSdkConfigParams {
    /**
     * Exponent written in decimal digits, to be read with the decimal modulus that follows; both
     * slots hold the same string, so switching environment leaves the verification key unchanged.
     */
    public static final Parameter2<String> PARA_BCS_VERIFY_KEY_EXP =//SDK验签公钥指数支持多环境
            new Parameter2<>("65537", "65537");
    /**
     * This modulus uses decimal digits only, while the open-interface and merchant moduli contain
     * hex letters, so code reading these pairs has to know the radix of each field rather than
     * assume one for all.
     */
    public static final Parameter2<String> PARA_BCS_VERIFY_KEY_MOD =//SDK验签公钥模数支持多环境
            new Parameter2<>("114403558947679246580576863823302986470685143102998602390651210290783735992321597268814692158465489400135468355922062123247031681896258700906829952602139238962472639305864022028730600914788520466422721101481386583138139481702872500279404310713193446584229473435102977785242690082319822839700418768477042290897", "114403558947679246580576863823302986470685143102998602390651210290783735992321597268814692158465489400135468355922062123247031681896258700906829952602139238962472639305864022028730600914788520466422721101481386583138139481702872500279404310713193446584229473435102977785242690082319822839700418768477042290897");
    /**
     * Hex-digit exponent belonging with the uppercase hex modulus below; both slots are identical.
     */
    public static final Parameter2<String> PARA_BCS_OPEN_PK_EXP =//开放接口公钥指数支持多环境
            new Parameter2<>("010001", "010001");
    /**
     * Both slots carry the same modulus here, whereas the UMS-prefixed copy of this field holds a
     * different value in its second slot.
     */
    public static final Parameter2<String> PARA_BCS_OPEN_PK_MOD =//开放接口公钥模数支持多环境
            new Parameter2<>("BF1F167D413A9F77550AD25B2E0105809695EF45995EADA8B969870B03572E34ABE1467D2226C61D7ECA4D28FF3E8CF23A1753BF4B27708ADAAF5B522100162EAE6AA4FF1354F8CCC2EF6E57F58D835EAD9EA63F798A304857B1F8C96BA80023D44F116F776746D36BA823F366BD1B648B3114076C869FBB3A0315A8743D7C8A11DC49180C2245C31F4D83CBB9938A9BB8D2C04A1B5CB99460A0CB4F0C2075E21BCB3FE7AE97D5BE25420ABFE0531B6BFDB8C878D99A7734F6ACD6F7532AD0C35FB180B22BBA7DEC79293EF36315CD3AB83C3581B30082F214F3BC6C3A2C15C77E97F483F8CF167139AC380F7C6235AB39C7A90702AB5A85A87BBFF34034EFD1",
                    "BF1F167D413A9F77550AD25B2E0105809695EF45995EADA8B969870B03572E34ABE1467D2226C61D7ECA4D28FF3E8CF23A1753BF4B27708ADAAF5B522100162EAE6AA4FF1354F8CCC2EF6E57F58D835EAD9EA63F798A304857B1F8C96BA80023D44F116F776746D36BA823F366BD1B648B3114076C869FBB3A0315A8743D7C8A11DC49180C2245C31F4D83CBB9938A9BB8D2C04A1B5CB99460A0CB4F0C2075E21BCB3FE7AE97D5BE25420ABFE0531B6BFDB8C878D99A7734F6ACD6F7532AD0C35FB180B22BBA7DEC79293EF36315CD3AB83C3581B30082F214F3BC6C3A2C15C77E97F483F8CF167139AC380F7C6235AB39C7A90702AB5A85A87BBFF34034EFD1");

    /**
     * Merchant exponent in hex, used together with the lowercase hex modulus in the next field;
     * both slots are equal.
     */
    public static final Parameter2<String> PARA_USER_E_CER =//商户证书公钥指数
            new Parameter2<>("010001", "010001");
    /**
     * Merchant modulus with identical slots; its UMS-prefixed counterpart holds the same string,
     * so a key change has to be made in both places.
     */
    public static final Parameter2<String> PARA_USER_N_CER =
            new Parameter2<>("bf3992645415bb33a11f7530184678d112e8af360a6238e14bcf3db60bb288bb67a5fb6a218ab9d4d3b63791a48dff4bd284f23097b610f7c856fd563bbf2f3975eeb12a469a64ba110cf86a28b1a8ec7e6e2bb921ec649380d1727bcafdbfc367788158cf25d2c1c3fdb17595e981950b0db2b8aa1e636d669b1362c357eddbc03772baa25ee58ac1819d30a310ef8116a72ed23518449cf5f854d0810e06f7127b40ad4338787ca4c4491d637e677dc317494c6148bb7e58b832fada2798ef",
                    "bf3992645415bb33a11f7530184678d112e8af360a6238e14bcf3db60bb288bb67a5fb6a218ab9d4d3b63791a48dff4bd284f23097b610f7c856fd563bbf2f3975eeb12a469a64ba110cf86a28b1a8ec7e6e2bb921ec649380d1727bcafdbfc367788158cf25d2c1c3fdb17595e981950b0db2b8aa1e636d669b1362c357eddbc03772baa25ee58ac1819d30a310ef8116a72ed23518449cf5f854d0810e06f7127b40ad4338787ca4c4491d637e677dc317494c6148bb7e58b832fada2798ef");

    /**
     * 接口请求地址-交易
     */
    public static final Parameter2<String> PARA_OPEN_PLATFORM_URL =
            new Parameter2<>("https://citycard.example:9443/api-portal-phone", "https://citycard.example:9443/api-portal-phone");//平台支持环境切换

    /**
     * 接口请求地址-资源文件下载
     */
    public static final Parameter2<String> PARA_DOWNLOAD_FILE_BIZLIST_URL =
            new Parameter2<>("https://citycard.example:9443/bcsres/bizlist/release/53005000/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/bizlist.zip"
                    , "https://citycard.example:9443/bcsres/bizlist/release/53005000/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/bizlist.zip");
    /**
     * The concatenation runs during class initialization: getOpenOSType() and getAppVersion() are
     * called at that moment, and if getOpenOSType() returned null, toString() would throw and
     * initialization of the whole class would fail with ExceptionInInitializerError. The finished
     * string is fixed from then on, so later changes in ConfigManager are not reflected. The
     * category archive sits in the same OS-type and version directory as the bizlist archive.
     */
    public static final Parameter2<String> PARA_DOWNLOAD_FILE_CATEGORY_URL =
            new Parameter2<>("https://citycard.example:9443/bcsres/bizlist/release/53005000/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/category.zip"
                    , "https://citycard.example:9443/bcsres/bizlist/release/53005000/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/category.zip");
    /**
     * No OS-type or version segment is inserted, so every platform and app version resolves to one
     * shared update archive.
     */
    public static final Parameter2<String> PARA_DOWNLOAD_FILE_CLIENT_UPDATE_URL =
            new Parameter2<>("https://citycard.example:9443/bcsres/bizlist/release/53005000/clientUpdate.zip"
                    , "https://citycard.example:9443/bcsres/bizlist/release/53005000/clientUpdate.zip");
    /**
     * Signature file for the bizlist archive; its path matches the archive path with the extension
     * changed, so editing one path without the other breaks the pairing.
     */
    public static final Parameter2<String> PARA_DOWNLOAD_FILE_BIZLIST_SIGN_URL =
            new Parameter2<>("https://citycard.example:9443/bcsres/bizlist/release/53005000/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/bizlist.sign"
                    , "https://citycard.example:9443/bcsres/bizlist/release/53005000/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/bizlist.sign");
    /**
     * Signature for the category archive, built from the same OS-type and version segments as the
     * archive itself.
     */
    public static final Parameter2<String> PARA_DOWNLOAD_FILE_CATEGORY_SIGN_URL =
            new Parameter2<>("https://citycard.example:9443/bcsres/bizlist/release/53005000/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/category.sign"
                    , "https://citycard.example:9443/bcsres/bizlist/release/53005000/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/category.sign");
    /**
     * Signature for the client-update archive; like the archive, it has no per-platform or
     * per-version segment.
     */
    public static final Parameter2<String> PARA_DOWNLOAD_FILE_CLIENT_UPDATE_SIGN_URL =
            new Parameter2<>("https://citycard.example:9443/bcsres/bizlist/release/53005000/clientUpdate.sign"
                    , "https://citycard.example:9443/bcsres/bizlist/release/53005000/clientUpdate.sign");

    /**
     * Area files sit one directory higher than the other downloads, without the numeric directory
     * segment, so they are the same for every region path used above.
     */
    public static final Parameter2<String> PARA_DOWNLOAD_FILE_AREA_SIGN_URL =
            new Parameter2<>("https://citycard.example:9443/bcsres/bizlist/release/area.sign"
                    , "https://citycard.example:9443/bcsres/bizlist/release/area.sign");

    /**
     * Area archive, checked against the signature address in the previous field.
     */
    public static final Parameter2<String> PARA_DOWNLOAD_FILE_AREA_URL =
            new Parameter2<>("https://citycard.example:9443/bcsres/bizlist/release/area.zip"
                    , "https://citycard.example:9443/bcsres/bizlist/release/area.zip");

    /**
     * Only a modulus is given for the payment front, and no exponent field for it exists in this
     * class; both slots are identical.
     */
    public static final Parameter2<String> PARA_PAYFRONT_N_CER =//支付前置
            new Parameter2<>("d5d56e572212691f5319df32fb466e0ac08b9feb01b4f7fb9a81aeafeb2320e15df17ffa8fde1a96dedf4501eb3790ecbaa93be8ff1d842a2169eab74c90f502cb2984013aff0268e84cc0c015faa2c8e009615f7cd11873303c9a920c4794cc7985d311852514245accbfe85ee71e58aef52acd265c41994f63231e360d3f89"
                    , "d5d56e572212691f5319df32fb466e0ac08b9feb01b4f7fb9a81aeafeb2320e15df17ffa8fde1a96dedf4501eb3790ecbaa93be8ff1d842a2169eab74c90f502cb2984013aff0268e84cc0c015faa2c8e009615f7cd11873303c9a920c4794cc7985d311852514245accbfe85ee71e58aef52acd265c41994f63231e360d3f89");

    /**
     * Member front modulus, also without its own exponent field, with both slots equal.
     */
    public static final Parameter2<String> PARA_ACCOUNTFRONT_N_CER =//会员前置
            new Parameter2<>("e772a7ba31dc574f7adb3a0b8a05bc7780146fed534b72e2c921ab5e11791608d44212f323a3c233f8721cf8546ade8c4dc8162b79005489ee821b4d3875eb048f762359c077094cc013e1f85fb45068500d1e4b31a060eed42aede6f2872f3f4110adc443be174410618bf4b75e5122ea7e17ed3c1dd5929d3ae84c1c1c1295"
                    , "e772a7ba31dc574f7adb3a0b8a05bc7780146fed534b72e2c921ab5e11791608d44212f323a3c233f8721cf8546ade8c4dc8162b79005489ee821b4d3875eb048f762359c077094cc013e1f85fb45068500d1e4b31a060eed42aede6f2872f3f4110adc443be174410618bf4b75e5122ea7e17ed3c1dd5929d3ae84c1c1c1295");

    //SDK验签公钥支持多环境
    public static final Parameter2<String> PARA_UMSBCS_VERIFY_KEY_EXP =
            new Parameter2<>("65537", "65537");
    /**
     * Same decimal modulus as the unprefixed verification key, repeated so that callers of the UMS
     * group read a value of their own.
     */
    public static final Parameter2<String> PARA_UMSBCS_VERIFY_KEY_MOD =
            new Parameter2<>("114403558947679246580576863823302986470685143102998602390651210290783735992321597268814692158465489400135468355922062123247031681896258700906829952602139238962472639305864022028730600914788520466422721101481386583138139481702872500279404310713193446584229473435102977785242690082319822839700418768477042290897", "114403558947679246580576863823302986470685143102998602390651210290783735992321597268814692158465489400135468355922062123247031681896258700906829952602139238962472639305864022028730600914788520466422721101481386583138139481702872500279404310713193446584229473435102977785242690082319822839700418768477042290897");
    //开放接口公钥支持多环境
    public static final Parameter2<String> PARA_UMSBCS_OPEN_PK_EXP =
            new Parameter2<>("010001", "010001");
    /**
     * The first slot equals the unprefixed open-interface modulus, but the second slot is a
     * different modulus, making this the only key in the class whose two slots differ.
     */
    public static final Parameter2<String> PARA_UMSBCS_OPEN_PK_MOD =
            new Parameter2<>("BF1F167D413A9F77550AD25B2E0105809695EF45995EADA8B969870B03572E34ABE1467D2226C61D7ECA4D28FF3E8CF23A1753BF4B27708ADAAF5B522100162EAE6AA4FF1354F8CCC2EF6E57F58D835EAD9EA63F798A304857B1F8C96BA80023D44F116F776746D36BA823F366BD1B648B3114076C869FBB3A0315A8743D7C8A11DC49180C2245C31F4D83CBB9938A9BB8D2C04A1B5CB99460A0CB4F0C2075E21BCB3FE7AE97D5BE25420ABFE0531B6BFDB8C878D99A7734F6ACD6F7532AD0C35FB180B22BBA7DEC79293EF36315CD3AB83C3581B30082F214F3BC6C3A2C15C77E97F483F8CF167139AC380F7C6235AB39C7A90702AB5A85A87BBFF34034EFD1",
                    "B9B1CF1540958F0A9D281936C1CE7617F635EB667E001C2118BD1968D26966C352EB9574AF0983F5DF73895885AD81927C11E72C916632BE236AA147D0707B17AACB85353BF61E57251A1A80D1507A25182A22B67FA49BB0269CD815C7B693AAFDF87B21EEDB3D344FB6BBF2163C47F89A215A82793CFB0DF4E1268A57F421438F79B3F5553971ECB9CDAEDB144FCE98D1846D62564F923DCC5342B64991F1C35B91577A8BB486BC14958F8C645C11CB0C9506FE6B4E77EDD34F31DDCCF3A02FBD3654CAEF33C26AD301D540D277F7AB618E0CA9F66C10D588F6FBE50D775584B0D2EF32D51196B089CF06184D7B70C10A25977ADEF67BA8321F888B77813F69");

    //商户证书公钥指数
    public static final Parameter2<String> PARA_UMSUSER_E_CER =
            new Parameter2<>("010001", "010001");
    //商户证书公钥模数
    public static final Parameter2<String> PARA_UMSUSER_N_CER =
            new Parameter2<>("bf3992645415bb33a11f7530184678d112e8af360a6238e14bcf3db60bb288bb67a5fb6a218ab9d4d3b63791a48dff4bd284f23097b610f7c856fd563bbf2f3975eeb12a469a64ba110cf86a28b1a8ec7e6e2bb921ec649380d1727bcafdbfc367788158cf25d2c1c3fdb17595e981950b0db2b8aa1e636d669b1362c357eddbc03772baa25ee58ac1819d30a310ef8116a72ed23518449cf5f854d0810e06f7127b40ad4338787ca4c4491d637e677dc317494c6148bb7e58b832fada2798ef",
                    "bf3992645415bb33a11f7530184678d112e8af360a6238e14bcf3db60bb288bb67a5fb6a218ab9d4d3b63791a48dff4bd284f23097b610f7c856fd563bbf2f3975eeb12a469a64ba110cf86a28b1a8ec7e6e2bb921ec649380d1727bcafdbfc367788158cf25d2c1c3fdb17595e981950b0db2b8aa1e636d669b1362c357eddbc03772baa25ee58ac1819d30a310ef8116a72ed23518449cf5f854d0810e06f7127b40ad4338787ca4c4491d637e677dc317494c6148bb7e58b832fada2798ef");
    //接口请求地址-交易
    public static final Parameter2<String> PARA_UMSOPEN_PLATFORM_URL =
            new Parameter2<>("http://203.0.113.18:29014/api-portal-phone", "https://mobile-gateway.example");
    //接口请求地址-资源文件下载
    public static final Parameter2<String> PARA_UMSDOWNLOAD_FILE_BIZLIST_URL =
            new Parameter2<>("https://citycard.example:9443/bcsres/bizlist/release/53005000/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/bizlist.zip"
                    , "https://citycard.example:9443/bcsres/bizlist/release/53005000/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/bizlist.zip");
    /**
     * Field names in this group mix PARA_UMSDOWNLOAD_ and PARA_UMS_DOWNLOAD_ prefixes, so a search
     * for one spelling misses the other; this value is built during initialization exactly like
     * the unprefixed category address.
     */
    public static final Parameter2<String> PARA_UMS_DOWNLOAD_FILE_CATEGORY_URL =
            new Parameter2<>("https://citycard.example:9443/bcsres/bizlist/release/53005000/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/category.zip"
                    , "https://citycard.example:9443/bcsres/bizlist/release/53005000/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/category.zip");
    /**
     * Same shared update archive as the unprefixed field, with no platform or version segment.
     */
    public static final Parameter2<String> PARA_UMS_DOWNLOAD_FILE_CLIENT_UPDATE_URL =
            new Parameter2<>("https://citycard.example:9443/bcsres/bizlist/release/53005000/clientUpdate.zip"
                    , "https://citycard.example:9443/bcsres/bizlist/release/53005000/clientUpdate.zip");
    /**
     * Must stay in step with the UMS bizlist archive address, differing only in extension.
     */
    public static final Parameter2<String> PARA_UMS_DOWNLOAD_FILE_BIZLIST_SIGN_URL =
            new Parameter2<>("https://citycard.example:9443/bcsres/bizlist/release/53005000/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/bizlist.sign"
                    , "https://citycard.example:9443/bcsres/bizlist/release/53005000/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/bizlist.sign");
    /**
     * Pairs with the UMS category archive, using the same OS-type and version segments.
     */
    public static final Parameter2<String> PARA_UMS_DOWNLOAD_FILE_CATEGORY_SIGN_URL =
            new Parameter2<>("https://citycard.example:9443/bcsres/bizlist/release/53005000/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/category.sign"
                    , "https://citycard.example:9443/bcsres/bizlist/release/53005000/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/category.sign");
    /**
     * Signature for the shared UMS client-update archive.
     */
    public static final Parameter2<String> PARA_UMS_DOWNLOAD_FILE_CLIENT_UPDATE_SIGN_URL =
            new Parameter2<>("https://citycard.example:9443/bcsres/bizlist/release/53005000/clientUpdate.sign"
                    , "https://citycard.example:9443/bcsres/bizlist/release/53005000/clientUpdate.sign");

    /**
     * Same area signature address as the unprefixed field, outside the numeric directory.
     */
    public static final Parameter2<String> PARA_UMS_DOWNLOAD_FILE_AREA_SIGN_URL =
            new Parameter2<>("https://citycard.example:9443/bcsres/bizlist/release/area.sign"
                    , "https://citycard.example:9443/bcsres/bizlist/release/area.sign");

    /**
     * Area archive for the UMS group, verified against the area signature above.
     */
    public static final Parameter2<String> PARA_UMSDOWNLOAD_FILE_AREA_URL =
            new Parameter2<>("https://citycard.example:9443/bcsres/bizlist/release/area.zip"
                    , "https://citycard.example:9443/bcsres/bizlist/release/area.zip");

    /**
     * Identical to the unprefixed payment-front modulus in both slots.
     */
    public static final Parameter2<String> PARA_UMSPAYFRONT_N_CER =//支付前置
            new Parameter2<>("d5d56e572212691f5319df32fb466e0ac08b9feb01b4f7fb9a81aeafeb2320e15df17ffa8fde1a96dedf4501eb3790ecbaa93be8ff1d842a2169eab74c90f502cb2984013aff0268e84cc0c015faa2c8e009615f7cd11873303c9a920c4794cc7985d311852514245accbfe85ee71e58aef52acd265c41994f63231e360d3f89"
                    , "d5d56e572212691f5319df32fb466e0ac08b9feb01b4f7fb9a81aeafeb2320e15df17ffa8fde1a96dedf4501eb3790ecbaa93be8ff1d842a2169eab74c90f502cb2984013aff0268e84cc0c015faa2c8e009615f7cd11873303c9a920c4794cc7985d311852514245accbfe85ee71e58aef52acd265c41994f63231e360d3f89");

    /**
     * Identical to the unprefixed member-front modulus in both slots.
     */
    public static final Parameter2<String> PARA_UMSACCOUNTFRONT_N_CER =//会员前置
            new Parameter2<>("e772a7ba31dc574f7adb3a0b8a05bc7780146fed534b72e2c921ab5e11791608d44212f323a3c233f8721cf8546ade8c4dc8162b79005489ee821b4d3875eb048f762359c077094cc013e1f85fb45068500d1e4b31a060eed42aede6f2872f3f4110adc443be174410618bf4b75e5122ea7e17ed3c1dd5929d3ae84c1c1c1295"
                    , "e772a7ba31dc574f7adb3a0b8a05bc7780146fed534b72e2c921ab5e11791608d44212f323a3c233f8721cf8546ade8c4dc8162b79005489ee821b4d3875eb048f762359c077094cc013e1f85fb45068500d1e4b31a060eed42aede6f2872f3f4110adc443be174410618bf4b75e5122ea7e17ed3c1dd5929d3ae84c1c1c1295");

    /**
     * Private so the class can only be used through its static fields.
     */
    private OpenSdkConfigParams() {
        // Throwing here means construction fails even when the private constructor is reached
        // through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }
}
