/*
 * Holds process-wide settings as public static mutable fields with built-in defaults: the back-end
 * environment, the bank and package identifiers, the request channel, and flags that turn SDK
 * mode, debugging, logging, certificate checks and several login options on or off. Any code can
 * read or reassign these fields, so the values a reader sees depend on what has already run.
 */
package fenrevex.ebank.base.utils;

/** Build and run switches of the bank SDK: environment, bank, channel and feature flags. */
public class Switch {
    public enum ENVIR { ENVIR_IT, ENVIR_ST, ENVIR_SIT, ENVIR_UAT, ENVIR_PRD }

    /**
     * Starts as the production entry of ENVIR until some code reassigns it.
     */
    public static ENVIR currentEnvir = ENVIR.ENVIR_PRD;
    public static String debugEnvirStr = "";
    public static String bankID = "812";
    public static String pkgName = "com.chinaums.sddysmk";
    public static String requestChannel = "SDK";
    public static String enc = "1";
    public static String rqId = "";
    public static boolean rqIdBeChanged = false;

    public static boolean isSDK = true;
    public static boolean isDeubug = false;
    public static boolean isCustomDebug = false;
    public static boolean isDeubugLeakCanary = false;
    public static boolean isShowLog = false;
    public static boolean isCertVerify = false;
    public static boolean isCordovaEnabled = true;
    public static boolean deviceLoginAuth = true;
    public static boolean refreshLoginFlag = false;
    public static boolean hasLoginButton = true;
    public static boolean supportFaceLogin = false;
    public static boolean supportWechatLogin = false;
    public static boolean supportWechatLoginNoUserNo = false;
    public static boolean supportPhoneLoginNoUserNo = false;
    public static boolean supportPhoneLoginNoUserNoSupportLocal = false;

    public static int statusBarTransparentAlpha = 0;
}
