/*
 * Shared constants for the payment screens. The class has no methods and holds no state. It
 * defines string keys that name fields in bank whitelist replies, order data and page data. It
 * also defines short code strings for card type, trade type, pay channel and pay result, and int
 * codes for the help and agreement pages. Each member is a static final String or int set from a
 * literal, so Java copies its value into the code that uses it, and changing a value means
 * recompiling those callers too.
 */
package com.chinaums.cscanb.cons;

/**
 * Turns off unused-member warnings, because a constant kept here needs no reference inside this
 * class.
 */
@SuppressWarnings("unused")
public class DataTag {

    /* -------untag---- */

    /**
     * 获取当前页面请求标志
     */
    public static final String TAG_PAGE_FROM = "pageFrom";

    /**
     * 手机号码
     */
    public static final String TAG_PHONE_NUM = "phone";

    /**
     * 获取银行名称白名单接口返回银行代码字段
     */
    public static final String TAG_BANKCARD_CODE = "bankCode";

    /**
     * 获取银行名称白名单接口返回银行名称字段
     */
    public static final String TAG_BANKCARD_NAME = "bankName";

    /**
     * 获取银行名称白名单接口返回银行支持的银行卡类型
     */
    public static final String TAG_BANKCARD_SUPPORT_TYPE = "supportCardType";

    /**
     * 获取银行名称白名单接口返回是否需要实名字段
     */
    public static final String TAG_BANKCARD_VERIFY = "canVerifyFlag";

    /**
     * 获取银行名称白名单接口返回是否需要短信验证字段
     */
    public static final String TAG_BANKCARD_VALIDATE = "validate";

    /**
     * 获取银行自名单接口是否需要签名字段
     */
    public static final String TAG_BANKCARD_SIGN_TYPE = "signType";

    /**
     * 银行卡类型
     */
    public static final String TAG_BANKCARD_TYPE = "cardType";

    /**
     * 银行卡号
     */
    public static final String TAG_BANKCARD_NUMBER = "bankCardNo";

    /**
     * 银行卡CVN2
     */
    public static final String TAG_BANKCARD_CVN2 = "cvn2";

    /**
     * 信贷类型
     */
    public static final String TAG_BANKCARD_CREDIT_TYPE = "1";

    /**
     * 参数 businessType
     */
    public static final String TAG_BUSINESS_TYPE = "businessType";

    /**
     * real name
     */
    public static final String TAG_REAL_NAME_FLAG = "realName";

    /**
     * 借记类型
     */
    public static final String TAG_BANKCARD_DEBIT_TYPE = "0";

    /**
     * 全部类型
     */
    public static final String TAG_BANKCARD_ALL_TYPE = "2";

    /* ------------------------数字标志----------------------------------------------------- */

    /**
     * 更多帮助
     */
    public static final int INT_MORE_HELP = 105;

    /*******************************
     * 支付方式相关
     ***********************************/

    /**
     * 三方微信
     */
    public static final String TAG_WXPAY = "wxpay";

    /**
     * 三方支付宝
     */
    public static final String TAG_ALIPAY = "alipay";

    /**
     * 银商三方
     */
    public static final String TAG_UMSPAY = "umspay";

    /**
     * 银联网关支付
     */
    public static final String TAG_UNIONPAY = "unionpay";
    /**
     * 银联支付宝混合支付
     */
    public static final String TAG_UMS_ALI_UNION_PAY = "umspayalipayunionpay";

    /**
     * 卡交易类型，快捷
     */
    public static final String TAG_QUICK_PAY_TYPE_FLAG = "02";

    /**
     * 卡交易类型，绑卡
     */
    public static final String TAG_CASH_BINDCARD_TYPE_FLAG = "03";

    /**
     * 卡交易类型，全部
     */
    public static final String TAG_ALL_TYPE_FLAG = "99";

    /**
     * 不需要跳转的类型
     */
    public static final String TAG_UMS_NO_REDIRECT = "05";

    /*********************************
     * 支付结果
     *********************************/

    /**
     * 支付成功
     */
    public static final String TAG_PAY_SUCCESS = "success";

    /**
     * 支付失败
     */
    public static final String TAG_PAY_FAIL = "error";

    /*********************
     * 协议相关
     *********************/
    /**
     * 激活协议
     */
    public static final int INT_ACTIVE_VA_PROTOCOL_CODE = 0x6B;

    /**
     * 新绑卡协议
     */
    public static final int INT_NEWBINDCARD_PROTOCAL_CODE = 0x6D;

    /**
     * 服务协议
     */
    public static final int INT_TTF_SETVICE_AGREEMENT = 0x79;

    /**
     * 常见问题
     */
    public static final int INT_TTF_COMMON_QUESTION = 0x78;

    /**
     * 开通协议
     */
    public static final int INT_TTF_OPEN_AGREEMENT = 0x7A;

    /**
     * 绑定银行卡协议
     */
    public static final int INT_TTF_BIND_CARD = 0x7B;

    /*********************
     * 订单支付相关字段
     ************************/

    public final static String TAG_ORDER_PAY_BANK_NAME = "ORDER_PAY_BANK_NAME";

    /**
     * Like the bank name key above, this key's value is the constant's own name written in
     * capitals, not the camelCase form used by the other keys. A lookup matches only if both sides
     * use this constant or this exact string.
     */
    public final static String TAG_ORDER_PAY_BANK_CODE = "ORDER_PAY_BANK_CODE";

    /**
     * Same all-capitals naming scheme as the order pay bank keys, so its value must stay in step
     * with every place that reads or writes this entry.
     */
    public final static String TAG_ORDER_PAY_SALETYPE = "ORDER_PAY_SALETYPE";

    /**
     * Key for the card number in order pay data. It is separate from the bankCardNo key used for
     * the whitelist and card fields.
     */
    public final static String TAG_ORDER_PAY_CARD_NUMBER = "ORDER_PAY_CARD_NUMBER";

    /**
     * Unlike the order pay keys around it, this value is camelCase, so it follows the other
     * scheme.
     */
    public final static String TAG_HISTORY_DATA = "historyData";

    /*******************************
     * 页面数据相关
     *******************************/
    public static final String TAG_DATA_URL = "url";

    /**
     * Page title key, listed next to the url key above.
     */
    public static final String TAG_DATA_TITLE = "title";

    /**
     * A string key named code. It is separate from the int codes above, such as the agreement
     * codes.
     */
    public static final String TAG_DATA_CODE = "code";

    /**
     * Key for the shared pay info in page data, alongside the request info key below.
     */
    public static final String TAG_COMMON_PAY_INFO = "commonPayInfo";

    /**
     * Key for the pay request info. It is the last page data key.
     */
    public static final String TAG_PAY_REQUEST_INFO = "payRequestInfo";

}
