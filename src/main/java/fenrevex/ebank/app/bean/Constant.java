package fenrevex.ebank.app.bean;

public final class Constant {
    // 自定义常量
    public static final String SP_KEY_GESTURE_CODE = "gestureCode";// 手势密码
    public static final String SP_KEY_GESTURE_ON = "gestureOn";// 手势密码是否开启
    public static final String SP_KEY_FINGER_LOGIN_ON = "fingerOn";// 指纹登录是否开启
    public static final String SP_KEY_FACE_LOGIN_ON = "faceOn";// 人脸登录是否开启
    public static final String SP_KEY_GESTURE_SHOW = "gestureShow";// 是否显示手势密码
    /**
     * The key under which the splash reads the privacy-policy consent, distinct from
     * SP_KEY_LOGIN_PHONE, so the two constants read and write separate stored preference entries.
     */
    public static final String SP_KEY_PRIVACY_POLICY = "privacy_policy";// 是否同意隐私政策
    public static final String SP_KEY_FACE_VALID_COUNT = "faceValidCount";// 人脸重试次数
    public static final String SP_KEY_GESTURE_VALID_COUNT = "gestureValidCount";// 手势登陆重试次数
    /**
     * Mutable static flag, not a constant; any code can flip it at runtime and every later reader
     * sees the change.
     */
    public static boolean isSixBit = true; // 默认六位验证码
    /**
     * Uses the value "login_phone", distinct from SP_KEY_PRIVACY_POLICY, so the phone number and
     * the privacy-policy entry are stored apart.
     */
    public static final String SP_KEY_LOGIN_PHONE = "login_phone";//用户存储手机号码
    public static final int GESTURE_VALID_MAX_COUNT = 5;// 手势登陆最大重试次数
    public static final int FACE_VALID_MAX_COUNT = 3;// 人脸登陆最大重试次数
    /**
     * Several codes joined by "|" in one string; a caller must split it or use it as a pattern,
     * since plain equality against a single code will not match.
     */
    public static final String RSP_CODE_SESSION_TIMEOUT = "EBLN1000|EBLN1001|EBLN1002|EBLN0008"; //session失效返回的错误信息
    public static final String RSP_CODE_HUIDU_UPDATE = "EBLN0074"; //灰度升级
    public static final String RSP_CODE_SYSTEM_SHUT_DOWN = "EBMB0058";// 掌银已签退的错误提示
    public static final String RSP_CODE_BLACK_LIST = "EBLN1003"; //黑名单用户错误信息
    public static final int HANDLER_RSP_CODE_SYSTEM_SHUT_DOWN = 512; // 掌银平台已关闭的handler常量


    //请求ID
    public static final int REQUEST_ID_GET_USER_ONLINE_INFO = 91001;
    /**
     * Request IDs in the 91000 range are kept apart from the 9000 range below; a new ID must not
     * reuse any existing value.
     */
    public static final int REQUEST_ID_GET_JINGDONG_OUT_LINK_URL = 91002;
    public static final int REQUEST_ID_AUTHORIZE = 91008;  //授权
    public static final int REQUEST_ID_GET_SPLASH_AD_URL = 91003;
    public static final int REQUEST_ID_REFRESH_TOKEN = 91004;


    public static final int REQUEST_ID_LOGIN_ACCOUNT = 9001;  // 登陆账户登陆
    public static final int REQUEST_ID_LOGIN_GESTURE = 9002;  // 登陆手势登陆
    public static final int REQUEST_ID_LOGIN_FACE = 9003;// 人脸登陆
    public static final int REQUEST_ID_LOGINOUT = 9004;// 注销
    public static final int REQUEST_ID_UPLOAD_HEAD_ICON = 9005;// 上传头像
    public static final int REQUEST_ID_GET_VERIFY_IMG_CODE = 9006;// 获取图形验证码
    public static final int REQUEST_ID_BLACK_LIST_UPLOAD_FILES = 9007;// 黑名单文件上传
    public static final int REQUEST_ID_BLACK_LIST_CHECK_NEW_DEVICE = 9008;// 黑名单短信校验
    public static final int REQUEST_ID_BLACK_LIST_SEND_MSG = 9009;// 发送黑名单短信
    public static final int REQUEST_ID_CHECK_DEVICE = 9010;// 检查当前设备是否为黑名单设备
    public static final int REQUEST_ID_HTTP_REQUEST_FILES = 9011;// http请求文件
    public static final int REQUEST_ID_THIRD_AUTH_LOGON = 9013; // 三方预授权登录预授权登陆
    public static final int REQUEST_ID_GET_THIRD_AUTH_STATE = 9012;//查预授权登录三方预授权登陆
    public static final int REQUEST_ID_LOGIN_SEND_MSG = 9014;// 发送登录原权短息
    public static final int REQUEST_ID_THIED_PART_ENTRY = 9015;// 三方入口
    public static final int REQUEST_ID_PRIVACY_POLICY = 9016;// 隐私政策
    /**
     * Lies in the 91000 range although it sits among the 9000-range login IDs.
     */
    public static final int REQUEST_ID_LOGIN_WITHOUT_CODE = 91007;// 免验证码登录
    public static final int REQUEST_ID_FACE_HACK = 9020;// 人脸防劫持
    public static final int REQUEST_ID_SIGNDATA_VERIFY = 91006;//验证签约
    public static final int REQUEST_ID_SEND_SHORT_MESSAGE = 91009;//重新发送短息验证码


    /**
     * 获取模块数据请求 ID
     */
    public static final int HTTPID_UPDATE_MODULE_INFO = 9000;
    /**
     * Has the same value, 9001, as REQUEST_ID_LOGIN_ACCOUNT and is not final, so it can be
     * reassigned at runtime.
     */
    public static int HTTPID_DOWN_COMMON_WEB = 9001;// 通用web下载
    /**
     * Has the same value, 9002, as REQUEST_ID_LOGIN_GESTURE; a handler that switches on both sets
     * cannot tell them apart.
     */
    public static int HTTPID_DOWN_CUSTOM_WEB_ZIPS = 9002;//批量自定义业务下载

    public static final String CommonWebId = "2000010"; // 获取公用模块的tranCode

    public static final int RESULT_CODE_ATHORIZE_CANCEL = 91011;
    public static final int RESULT_CODE_ATHORIZE_SUCESS = 91010;
    public static final int RESULT_CODE_LOGIN_FAIL = 91012;

    public static final int MSG_SHOW_TOAST = 275;
    public static final int MSG_SHOW_ALERT = 280;

    /**
     * Message codes from 110 to 130 must stay distinct from each other because handlers dispatch
     * on the numeric value.
     */
    public static final int HIDE_LOGINVIEW = 112;//软键盘消失

    public static final int LOGIN_SUCCESS = 111;//登录成功
    public static final int FIRST_LOGIN = 117;//首次登录

    public static final int IDENTIFYCODE_SUCCESS = 110;//手机验证码发送成功
    public static final int RESPONSE_TIMEOUT = 122;//请求超时

    public static final int LOGOUT_SUCCESS = 113;//注销成功

    public static final int SET_PASSWORD_SUCCESS = 118;//设置密码成功
    public static final int SET_PASSWORD_FAIL = 119;//设置密码失败

    public static final int RESET_PASSWORD_SUCCESS = 120;//重置密码成功
    public static final int RESET_PASSWORD_FAIL = 121;//重置密码失败

    public static final int SET_ACCOUNT_SUCCESS = 123;//设置完账号
    public static final int SET_ACCOUNT_FAIL = 124;//设置账号失败

    public static final int GET_AD_SUCCESS = 126;//获取广告成功
    public static final int GET_AD = 125;//获取广告
    public static final int GET_AD_FAIL = 127;//获取广告失败

    public static final int CONFIMCODE_SUCCESS = 128;//确认重置验证码
    public static final int CONFIMCODE_FAIL = 129;//确认重置验证码失败
    public static final int NOSHOW_SUCCESS = 130;//手势密码不显示

    public static final int LOGIN_FAIL = 114;//登录失败
    public static final int LOGOUT_FAIL = 116;//退出失败
    public static final int IDENTFIYCODE_FAIL = 115;//手机验证码发送失败
    /**
     * Lies outside the 110 to 130 message range, so it cannot collide with those codes.
     */
    public static final int LOGIN_CONN_FAIL = 400;//登录请求失败
}
