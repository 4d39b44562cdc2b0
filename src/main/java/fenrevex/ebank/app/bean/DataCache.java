/*
 * Keeps session and user state as public static fields for the whole process, with no locking or
 * volatile, so every thread and screen reads and writes the same values. Fields with an
 * initializer start as "" and the rest as null, so checks on sessionID, customerId or loginPhone
 * must handle null before login.
 */
package fenrevex.ebank.app.bean;

import android.content.Context;

import com.misarel.andJni.JniLib1555402549;

public class DataCache {
    public static boolean isAppSplashed = false;//是否在此应用运行期间已经显示过闪屏
    public static boolean hasLogined = false;//是否已经登录
    public static String sessionID;//用户登录成功返回的sessionID
    public static String customerId;//用户登录成功返回的customerId
    public static String accountNo;//当前用户绑定的账户
    public static String userType = "";//全部类型:ALL_TYPE 借记卡类全部客户1:DEBIT_TYPE 此类客户本期完整的模块信息,贷记卡类全部客户2:CREDIT_TYPE 此类客户本期完整的模块信息,企银类全部客户3:ENTERPRISE_TYPE 此类客户暂不开发
    public static String shareImageIcon = "";//分享图标地址
    public static String signState = "";//用于判断用户签约状态，重点是生活类应用
    public static String bindState = "";////判断用户是否需要绑定账号
    public static String activeState = ""; //0表示未激活，1表示已激活
    public static String branchName;//用户支行名称
    public static String isNetworkCheck = "";//网络类型改变，3G or WiFi
    public static String schemeAppId = "";//外部应用拉起当前APP时所带参数
    public static String schemeStartpage = "";//外部拉起到APP内的指定页面
    public static String blackListFlag = "";
    public static String blackListRefuseReason = "";   //黑名单限制原因（EBLN1003）

    public static String blackListAuthResult = ""; // 黑名单授权结果
    public static String acctFiveCheckResult = ""; // 银行卡五要素授权结果

    public static String loginPhone;//登录手机号码

    public static String lastLoginTime; //上次登陆时间

    public static String loginRspData;//登录信息(用于老的三方入口)
    /**
     * The lookup happens in a native call; its result is cast to String, so a non-String result
     * would throw ClassCastException here.
     */
    public static String getRspValue(String body, String key) {
        return (String) JniLib1555402549.cL(body, key, 464);
    }
    public static void savaSPcacheByAccount(Context context,String spKey) {
        JniLib1555402549.cV(context, spKey, 465);
    }
}
