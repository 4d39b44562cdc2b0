/*
 * Holds the string keys read from a biz info package, grouped by the numbered sections: basic
 * settings, full screen, back event and card input flags, account and login data, card pack,
 * location and statistics. The last group holds the string values for flags, two spellings each
 * for off and on. Constants only, with no state or logic.
 */
package com.chinaums.opensdk.cons;

/**
 * biz info 包含字段约束
 */
public class BizPackParams {

    // 1) 基本配置
    public static final String TAG_URL                  = "url";
    public static final String TAG_BIZ_CODE             = "bizCode";
    public static final String TAG_BIZ_NAME             = "bizName";
    public static final String TAG_NEED_IS_ONLINE       = "isOnline";

    // 2) 是否需要展示全屏
    public static final String TAG_NEED_FULL_SCREEN     = "isFullscreen";

    // 3) 需要派发 back事件
    public static final String TAG_NEED_DISPATCH_BACK_EVENT = "isDispatchBackEvent";

    // 4) 需要输入卡号
    public static final String TAG_NEED_INPUT_CARD          = "isNeedInputCard";

    // 5) 账户与登录相关
    public static final String TAG_NEED_ACCOUNT_STATE   = "needAccountState";
    public static final String TAG_NEED_IDENTIFY_STATE  = "needIdentifyState";
    public static final String TAG_NEED_LOGIN           = "needLogin";
    public static final String TAG_token = "token";
    public static final String TAG_customerId = "customerId";
    public static final String TAG_userID = "userID";
    public static final String TAG_userCode = "userCode";
    public static final String TAG_acctCode= "acctCode";
    public static final String TAG_name = "name";
    public static final String TAG_mobile = "mobile";

    /**
     * Keys for the source app's system id and token, kept apart from the user token above.
     */
    public static final String TAG_sourceAppSysId = "sourceAppSysId";
    public static final String TAG_sourceAppToken = "sourceAppToken";

    // 6) 使用卡包相关
    public static final String TAG_cardPackInfo = "cardPackInfo";

    // 7) 获取地址信息
    public static final String TAG_location = "location";

    /**
     * Coordinate keys, kept apart from the location key above.
     */
    public static final String TAG_latitude = "latitude";
    public static final String TAG_longitude = "longitude";

    // 8) 统计事件ID
    public static final String TAG_userStatistiscEventId ="userStatistiscEventId";

    // 9) Value 字段内容
    public static final String VALUE_NEED_NOT_0         = "0";
    /**
     * "0" and "false" both stand for off, and "true" and "1" both stand for on, so code that
     * compares flags should accept both spellings.
     */
    public static final String VALUE_NEED_NOT_FALSE     = "false";
    public static final String VALUE_NEED_TURE          = "true";
    public static final String VALUE_NEED_1             = "1";
}
