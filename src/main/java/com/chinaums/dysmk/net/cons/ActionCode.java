/*
 * Collects the request paths used by the network layer as public static final strings, grouped
 * under the Chinese section banners. Each value is a path only, with no scheme or host. Most begin
 * with /gateway/, and the appeal entries begin with /dy-city-bcs-mgr/. The class has no state and
 * no methods, so its only contract is the exact text of each path.
 */
package com.chinaums.dysmk.net.cons;

/**
 * Each field is a static final String set from a literal, so Java treats it as a compile-time
 * constant and copies its value into every class that reads it. After editing a path, rebuild
 * those classes as well, or they keep the old text.
 */
public class ActionCode {


    //****************************** 1轻舟******************************

    /**
     * 获取登录令牌
     */
    public static final String USER_LOGIN = "/gateway/user/dyLogin";


    /**
     * 唯一性校验
     */
    public static final String USER_UNIQUE_VERIFY = "/gateway/user/dyUniVerify";


    /**
     * 发送短信验证码
     */
    public static final String USER_SMS_VERIFY = "/gateway/sms/sendSms";


    /**
     * 获取动态可处理业务列表
     */
    public static final String BIZ_DISPLAY_LIST_DOWNLOAD = "/gateway/order/bizlist/getBizlistByArea";


    /**
     * 获取实名认证信息证照类型
     */
    public static final String ID_CARD_QUERY = "/gateway/account/dybank/queryCertInfo";


    /**
     * 获取当前时间戳
     */
    public static final String GET_CURRENT_TIME = "/gateway/time/getCurrentTimeMillis";


    /**
     * 密码重置
     */
    public static final String USER_PWD_RESET = "/gateway/user/dyResetPwd";
    /**
     * 修改密码
     */
    public static final String USER_PWD_CHANGE = "/gateway/user/dyUpdatePwd";

    /**
     * 用户注册
     */
    public static final String USER_REGIST = "/gateway/user/dyRegist";

    /**
     * 修改手机号码
     */
    public static final String MODIFY_PHONE_NO = "/gateway/user/dyModifyPhoneNo";

    /**
     * 查询用户信息
     */
    public static final String USER_INFO_QUERY = "/gateway/user/dyGetUserInfo";


    /**
     * 分享下载视图
     */
    public static final String GET_SHARE_DOWNLOAD = "/gateway/order/invite_code";

    /**
     * 校验邀请码是否有效
     */
    public static final String CHECK_INVITE_CODE = "/gateway/order/check";

    /**
     * 开放sdk获取usertoken
     */
    public static final String GET_OPEN_SDK_TOKEN = "/gateway/account/openPlat-ok";


    /**
     * 统一下单
     */
    public static final String UNIFYPAY_ORDERING = "/gateway/order/np/placeOrder";


    /**
     * 商户扫用户付款码下单
     */
    public static final String B_SCAN_C_ORDER = "/gateway/order/np/placeMerOrder";


    /**
     * 二类账户查询
     */
    public static final String SECOND_ACCOUNT_QUERY = "/gateway/account/dybank/query";
    /**
     * 绑定账户要初始化
     */
    public static final String SECOND_ACCOUNT_ACTIVATE = "/gateway/account/dybank/initial";


    /**
     * 人脸识别比对
     */
    public static final String ACCOUNT_COMPARE_TWO_CARD_WITH_FACE = "/gateway/dyBank/faceRec";
    /**
     * 批量更新订单状态
     */
    public static final String UPDATE_ORDER_AUTHCODE = "/gateway/order/updateState";

    /**
     * 订单列表查询
     * 刷卡、二维码、订单列表都调用此接口
     */
    public static final String ORDER_LIST_QUERY = "/gateway/order/query/fullOrders";


    /**
     * 获取用户实名信息
     */
    public static final String USER_INFO_DYBANK = "/gateway/dyBank/direct/userinfo";

    /**
     * 获取乘车二维码
     */
    public static final String GET_BUS_CODE = "/gateway/qrcodepay/getQrcode";

    /**
     * 乘车二维码状态
     */
    public static final String GET_BUS_QRCODE_STUTAS = "/gateway/qrcodepay/getQrcodeStatus";

    /**
     * 租 单车账号绑定
     */
    public static final String ADD_BIKE_ACCOUNT = "/gateway/vcardbind/bicycle";

    /**
     * 获取第三方token
     */
    public static final String GET_TOKEN_GONGSHANG = "/gateway/orderplatform/getToken";

    /**
     * 获取银联绑卡页面token
     */
    public static final String VERIFY_UMS_BIND_CARD = "/gateway/qrcodepay/getUnionpayPageToken";

    /**
     * 扫码支付
     */
    public static final String CSCANB_PAY = "/gateway/qrcodepay/check-pay";

    /**
     * 扫码支付订单明细
     */
    public static final String CSCANB_QUERY_ORDER = "/gateway/qrcodepay/query/orderInfo";
    /**
     * 扫码支付查询支付结果
     */
    public static final String CSCANB_QUERY_PAY_RESULT = "/gateway/qrcodepay/query/payInfo";


    /**
     * 查询支付方式
     */
    public static final String GET_PAY_STYLE = "/gateway/order/payWayCodeList";


    /***************************************一模块接口*************************************/

    /**
     * 账户开通
     */
    public static final String ACCOUNT_USER_REAL_NAME = "/gateway/account/user-realname";
    /**
     * Sits beside ACCOUNT_USER_REAL_NAME but points to quick-sign-realname rather than
     * user-realname, so the two are not interchangeable. ACCOUNT_QUICK_SIGN_SMS_VERIFY below uses
     * the same quick-sign wording.
     */
    public static final String ACCOUNT_USER_NEW_REAL_NAME = "/gateway/account/quick-sign-realname";
    /**
     * Reset, set and change of the payment password each have their own path under
     * /gateway/account/. This one is separate from USER_PWD_RESET, which lives under
     * /gateway/user/.
     */
    public static final String ACCOUNT_RESET_PAY_PASSWD = "/gateway/account/reset-passwd";
    /**
     * Ends in set-paypwd, which is spelled differently from the reset-passwd and change-passwd
     * paths around it, so copy the text exactly when adding related entries.
     */
    public static final String ACCOUNT_SET_PAY_PWD = "/gateway/account/set-paypwd";
    public static final String ACCOUNT_CHANGE_PAY_PASPWD = "/gateway/account/change-passwd";//原密码修改

    public static final String ACCOUNT_BANKCARD_REALNAME_SUPPORT_CHECK = "/gateway/account/support-check";//支持银行卡校验
    /**
     * Bind and unbind share the /gateway/account/bankCards/ prefix and differ only in the last
     * segment.
     */
    public static final String ACCOUNT_BIND_BANK_CARD = "/gateway/account/bankCards/bind";
    public static final String ACCOUNT_UNBIND_BANK_CARD = "/gateway/account/bankCards/unbind";
    /**
     * This value and ACCOUNT_QUERY_DY_BANK_CARD_LIST hold the same path, so both names reach one
     * endpoint. Editing only one of them makes the two diverge.
     */
    public static final String ACCOUNT_QUERY_BANK_CARD_LIST = "/gateway/account/bankCards/query";
    public static final String ACCOUNT_QUERY_DY_BANK_CARD_LIST = "/gateway/account/bankCards/query";
    /**
     * Ends in support-banks, which is a different path from
     * ACCOUNT_BANKCARD_REALNAME_SUPPORT_CHECK above, ending in support-check.
     */
    public static final String ACCOUNT_QUERY_BANK_CARD_LIST_SUPPORT = "/gateway/account/support-banks";
    /**
     * There are two separate SMS code paths for cards: bind-bankCard-authCode here and
     * quick-sign-authCode two lines below.
     */
    public static final String ACCOUNT_BIND_BANK_CARD_SMS_VERIFY = "/gateway/account/bind-bankCard-authCode";
    public static final String ACCOUNT_QUICK_BIND_BANKCARD_OR_REAL_NAME = "/gateway/account/quick-bind-bankCard";
    public static final String ACCOUNT_QUICK_SIGN_SMS_VERIFY = "/gateway/account/quick-sign-authCode";
    //查询用户与第三方账户余额
    public static final String ACCOUNT_QUERY_CARD_ACCOUNT = "/gateway/account/query-card-count";
    //查询用户账户基本信息
    public static final String ACCOUNT_QUERY_ACCOUNT_INFO = "/gateway/account/query-accountInfo";
    //验证支付密码
    public static final String VERIFY_PAY_PWD = "/gateway/account/check-passwd";

    // 身份证OCR
    public static final String ACCOUNT_REAL_NAME_OCR = "/gateway/dyBank/orcAsse";

    /**
     * 查询学校名称
     */
    public static final String QUERY_SCHOOL_NAME = "/gateway/dyBank/communityInfo";

    /**
     * 校园卡绑定
     */
    public static final String BIND_EDU_CARD = "/gateway/vcardbind/educate";

    /**
     * 绑定广电卡
     * */
    public static final String BIND_GUANGDIAN_CARD = "/gateway/vcardbind/dyGd";

    /**
     * 图书卡绑定
     */
    public static final String ADD_LIBRARY_ACCOUNT = "/gateway/vcardbind/library";

    /**
     * 骑手卡绑定
     */
    public static final String BIND_DRIVING_CARD = "/gateway/vcardbind/rider";

    /**
     * 虚拟卡解绑
     */
    public static final String UNBIND_VIRTUAL_CARD2 = "gateway/vcard/unbind";

    /**
     * 自来水卡绑定
     */
    public static final String ADD_WATER_ACCOUNT = "/gateway/vcardbind/addWaterCard";

    /**
     * 图书卡注册
     */
    public static final String REGEIST_LIBRARY_ACCOUNT = "/gateway/library/register";

    /**
     * 虚拟卡解绑
     */
    public static final String UNBIND_VIRTUAL_CARD = "/gateway/vcardbind/unBind";

    /**
     * 一卡通卡类型查询
     */
    public static final String QUERY_VIRTUAL_CARD_LIST = "/gateway/vcardbind/cardList";
    /**
     * Shares the /gateway/vcardbind/ prefix with the card list path above.
     */
    public static final String QUERY_VIRTUAL_CARD_NUM = "/gateway/vcardbind/countGroupByType";
    /**
     * Lives under /gateway/vcard/ rather than /gateway/vcardbind/, as does the
     * UNBIND_VIRTUAL_CARD2 value. A search for one prefix alone will miss these.
     */
    public static final String QUERY_VIRTUAL_CARD_GROUP = "/gateway/vcard/query/group";

    /**
     * 食堂卡绑定
     */
    public static final String BIND_FOOD_CARD = "/gateway/vcardbind/canteen";

    /**
     * 获取模块列表
     */
    public static final String GET_MODULE_BY_LEVEL = "/gateway/order/dictionary/findAppModuByLev";

    /**
     * 医保卡绑定
     */
    public static final String ADD_HOSPITAL_ACCOUNT = "/gateway/vcardbind/healthCare";
    /**
     * The segment Register is capitalised, unlike the rest of the file. Keep the case exactly as
     * written, since URI paths are case-sensitive.
     */
    public static final String BIKE_QUICK_REGISTER = "/gateway/orderplatform/bicycle/Register";//bike qr
    public static final String QUERY_DEFAULT_CARD = "/gateway/qrcodepay/queryDefaultCard";
    /**
     * Both token paths of this pair sit under /gateway/orderplatform/.
     */
    public static final String VERIFY_TOKEN_THIRD = "/gateway/orderplatform/verifyToken";
    /**
     * Holds the same path as GET_TOKEN_GONGSHANG declared earlier, so the two names are aliases
     * for one endpoint. Changing only one makes them point to different paths.
     */
    public static final String GET_TOKEN_THIRD = "/gateway/orderplatform/getToken";


    /**
     * 二维码支付============
     */
    /**
     * 获取云闪付绑定银行卡token
     */
    public static final String GET_UMS_ADD_CARD_TOKEN = "/gateway/qrcodepay/getCardToken";

    /**
     * 获取扫码支付二维码
     */
    public static final String GET_PAY_INFO = "/gateway/qrcodepay/getPayInfo";

    /**
     * 通知支付结果
     */
    public static final String NOTIFY_PAY_RESULT = "/gateway/qrcodepay/addProcessNotify";

    /**
     * 获取通知内容
     */
    public static final String GET_NOTIFICATION = "/gateway/orderplatform/getNotifyContent";

    /****
     * 四川省人力社保厅
     */

    /**
     * 天气
     */
    public static final String GET_WEATHER = "/gateway/orderplatform/getWeather";

    /**
     * 医院信息查询
     */
    public static final String GET_HOSPITAL_LIST = "/gateway/orderplatform/weijiwei/queryHospitalInfo";

    /**
     * 获取用户认证token
     */
    public static final String GET_AUTHENTICATION = "/gateway/order/getAuthentication";
    /**
     * 查询社保个人基本信息及参保信息
     */
    public static final String QUERY_SOCIAL_STATE = "/gateway/order/cardInquiry";

    //四川人社 代缴
    /**
     * 创建订单
     */
    public static final String GET_SOCIAL_ORDER = "/gateway/order/getSocialSecurity";

    /**
     * 单纯的删除订单
     */
    public static final String ORDER_DELETE_BY_BILLNO = "/gateway/order/delete/byBillNo";

    /****
     * 诉求对外投诉
     */
    public static final String USER_APPEAL = "/dy-city-bcs-mgr/user/userAppeal";//泛用户诉求
    /**
     * Like USER_APPEAL, this path starts with /dy-city-bcs-mgr/ instead of /gateway/.
     */
    public static final String CHECK_APPEAL_PARAM = "/dy-city-bcs-mgr/user/checkAppealParam";

    /****
     * 法人操作
     */
    public static final String USER_LEGAL_LOGIN = "/gateway/user/dyLegalLogin";
    /**
     * The legal-person paths here mirror the personal-user paths by inserting Legal into the
     * segment. For example, dyRegist becomes dyLegalRegist and dyResetPwd becomes dyLegalResetPwd.
     */
    public static final String USER_LEGAL_REGIST = "/gateway/user/dyLegalRegist";
    public static final String USER_LEGAL_RESET_PWD = "/gateway/user/dyLegalResetPwd";
    public static final String USER_LEGAL_UPDATE_PWD = "/gateway/user/dyLegalUpdatePwd";
    public static final String MODIFY_LEGAL_PHONE_NO = "/gateway/user/dyLegalModifyPhoneNo";
    /**
     * getEnterType has no personal-user counterpart in this class and does not follow the dyLegal
     * naming.
     */
    public static final String USER_LEGAL_GETENTERTYPE = "/gateway/user/getEnterType";
    public static final String USER_LEGAL_GET_USER_INFO = "/gateway/user/dyLegalGetUserInfo";
    /**
     * Counterpart of USER_UNIQUE_VERIFY, whose path ends in dyUniVerify.
     */
    public static final String USER_LEGAL_UNI_VERIFY = "/gateway/user/dyLegalUniVerify";
    /**
     * Counterpart of USER_APPEAL, and likewise under /dy-city-bcs-mgr/ rather than /gateway/.
     */
    public static final String USER_LEGAL_APPEAL = "/dy-city-bcs-mgr/user/legalUserAppeal";


}
