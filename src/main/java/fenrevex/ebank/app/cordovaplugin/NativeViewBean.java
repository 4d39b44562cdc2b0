/*
 * Collects the message keys and codes passed between the native screens and the web pages.
 * HttpRequestPlugin, for one, sends BASE_PROGRESS and BASE_PROGRESS_DISS through
 * cordova.onMessage, as both id and data, to show and hide the native overlay. Values are matched
 * as exact strings, so their spelling and mixed casing must be kept as written.
 */
package fenrevex.ebank.app.cordovaplugin;

/**
 * NativeView 回传数据格式
 */

public class NativeViewBean {


    /**
     * Not final, unlike most keys here, so any code may reassign it at run time; NOT_NETWORK is
     * the same.
     */
    public static String LOGINOUT_FAIL = "loginout_fail";

    /**
     * 原生->h5 无网络
     */
    public static String NOT_NETWORK = "NOT_NETWORK";
    /**
     * 原生 -> 首页 显示leftback
     */
    public static final String BACK_LEFT_SHOW = "back_btn_show";
    public static final String BACK_LEFT_HIDE = "back_left_hide";

    /**
     * Mutable and 0 until some code assigns it, unlike the constant UPPHOTO_OK beside it.
     */
    public static int UPPHOTO_FLAGCODE;
    public static final int UPPHOTO_OK = 200;

    /**
     * 原生出现进度条
     */
    public static final String BASE_PROGRESS = "progress";
    /**
     * 原生去掉进度条
     */
    public static final String BASE_PROGRESS_DISS = "progress_diss";
    /**
     * 原生出现弹出框
     */
    public static final String SHOW_TIMEOUT = "SHOW_TIMEOUT";
    public static final String START_IDENTITY = "start_identity";
    /**
     * js开启进度条
     */
    public static final String SHOW_WEB_LOADING_VIEW = "SHOW_WEB_LOADING_VIEW";
    public static final String SHOW_HUIDU_UPDATE = "SHOW_HUIDU_UPDATE";
    /**
     * js -> natavie checkBundle
     */
    public static final String CHECKBundle = "checkBundle";

    /**
     * capture screen share
     */
    public static final String CAPTURE_SCREEN_SHARE_FLAG_SHOW = "capture_screen_share_flag_show";

    /**
     * 隐藏titlebar流程
     */
    public static final String TITLE_FLAG_HIDE = "title_flag_hide";
    public static final String TITLE_FLAG_SHOW = "title_flag_show";

    public static final String SHOW_NavigationBar_RightButton = "SHOW_NavigationBar_RightButton";
    public static final String HIDE_NavigationBar_RightButton = "HIDE_NavigationBar_RightButton";

    public static final String WEBVIEW_FOUCE = "webview_fouce";

    public static final String PUSH_NEW_WEBVIEW = "pushNewWebView";
    public static final String CALL_TELEPHONE = "CALL_TELEPHONE";
    public static final String POP_WEBVIEW = "popWebView";
    public static final String CHANGE_TITLE = "changetitle";
    public static final String  EXIT_SYSTEM = "EXIT";
    public static final String SHARE_FLAG_SHOW = "share_flag_show";
    public static final String SHARE_FLAG_HIDE = "share_flag_hide";
    public static final String SHOW_DATE_DIALOG = "SHOW_DATE_DIALOG";
    public static final String SELECT_NATIVE_TAB = "selectNativeTab";
    public static final String WEB_GOBACK_LEVEL = "WEB_GOBACK_LEVEL";
    //开户重置网银密码
    public static final String START_RESETLOGINPSW = "start_resetloginpsw";
    //开户重置账户账户密码
    public static final String START_RESETSELF = "start_resetself";
    /**
     * 清除h5历史栈
     */
    public static final String CLEAR_WEB_HISTORY = "CLEAR_WEB_HISTORY";

    public static final String SHOWActionSheetView = "showActionSheetView";
    public static final String SET_WEBBACK_ENABLE = "SET_WEBBACK_ENABLE";

}
