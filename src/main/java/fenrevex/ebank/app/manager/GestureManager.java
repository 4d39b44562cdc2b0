/*
 * Sends the gesture-password requests (nonce, set, login, verify) and picks the screen that
 * follows a gesture step. Each request is posted through SEHttpUtils with one of the REQUEST_ID
 * constants, and its result reaches the caller's FenrevexCallback under that id. reqGestureSet
 * builds its own header from PublicReqHead with a fixed operation and transaction id. The
 * constructor takes the shared HeadManager for the same activity.
 */
package fenrevex.ebank.app.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.misarel.andJni.JniLib1555402549;

import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.activity.GestureManagerActivity;
import fenrevex.ebank.app.activity.GestureSetActivity;
import fenrevex.ebank.app.bean.BaseUrl;
import fenrevex.ebank.app.bean.DataCache;
import fenrevex.ebank.base.ExternalCallApplication;
import fenrevex.ebank.base.MainApplication;
import fenrevex.ebank.base.network.PublicReqHead;
import fenrevex.ebank.base.network.SEHttpUtils;
import fenrevex.ebank.base.network.FenrevexCallback;
import fenrevex.ebank.base.utils.Switch;

/**
 * 手势密码相关请求管理
 */
public class GestureManager {
    /** What a verified gesture is for: switch on (802: its own variant), switch off, reset. */
    public enum Status {
        setOn, set802, close, close802, reset, reset802
    }

    private static GestureManager instance;
    private Activity mAct;
    private HeadManager mHeaderManager;

    /**
     * These IDs come back through FenrevexCallback. They must not clash with other request IDs
     * handled by the same callback.
     */
    public static final int REQUEST_ID_GET_RANDOM = 9001;//获取nonce
    public static final int REQUEST_ID_GESTURE_LOGIN = 9002;//手势密码登录
    public static final int REQUEST_ID_GESTURE_SET = 9003;//手势密码设置
    public static final int REQUEST_ID_GESTURE_VERIFY = 9004;//手势密码校验

    /**
     * Private, so instances come only from getInstance.
     */
    private GestureManager(Activity context) {
        this.mAct = context;
        mHeaderManager = HeadManager.getIntance(mAct);
    }

    /**
     * Synchronized on the class, so concurrent callers run one at a time.
     */
    public static synchronized GestureManager getInstance(Activity context) {
        return (GestureManager) JniLib1555402549.cL(context, 718);
    }

    /**
     * The screen that follows a confirmed step of the gesture manage screen: a reset draws the new
     * pattern on the set screen; after setting or switching off, the manage screen opens again
     * with the stored switches.
     */
    public static Intent getGestureActionIntent(Status status) {
        // In SDK mode the host application from ExternalCallApplication is used; otherwise the
        // app's own MainApplication. The intent is bound to that application, not to mAct.
        Application application = Switch.isSDK ? ExternalCallApplication.getInstance().getApplication()
                : MainApplication.getInstance();
        // Only reset and reset802 lead to the set screen; setOn, set802, close and close802 all
        // reopen the manage screen.
        if (status == Status.reset || status == Status.reset802) {
            return new Intent(application, GestureSetActivity.class);
        }
        return new Intent(application, GestureManagerActivity.class);
    }

    /**
     * 1.获取nonce
     * @param callback
     */
    public void reqGestureRandom(FenrevexCallback callback, String opId, String transId) {
        JniLib1555402549.cV(this, callback, opId, transId, 713);
    }

    private String getRandomInfo(){
        return (String) JniLib1555402549.cL(this, 719);
    }

    /**
     * 2.手势密码设置
     * @param callback
     */

    public void reqGestureSet(String mPwd,String mNonce, String gestureFlag, FenrevexCallback callback) {
        // The body maps mPwd to loginID, mNonce to newGesturePassword and gestureFlag to
        // confirmGesturePassword, with flag fixed at "0"; callers must pass values in that order.
        JSONObject obj = new JSONObject();
        JSONObject reqData = new JSONObject();
        JSONObject publicHead = PublicReqHead.getPublicParameter(mAct);
        try {
            publicHead.put("bkId", Switch.bankID);
            publicHead.put("opId", "ebus_DBGesturePWSet");
            publicHead.put("transId", "203013");
            // Read at call time; if DataCache.sessionID is null, org.json's put removes "sid", so
            // the header goes out without it.
            publicHead.put("sid", DataCache.sessionID);
            // This inner catch means a failure while filling reqData still lets reqHead and
            // reqData be attached below.
            try {
                reqData.put("loginID", mPwd);
                reqData.put("newGesturePassword", mNonce);
                reqData.put("confirmGesturePassword", gestureFlag);
                reqData.put("flag", "0");
            }catch (Exception e) {
                e.printStackTrace();
            }
            obj.put("reqHead", publicHead);
            obj.put("reqData", reqData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply reaches callback under REQUEST_ID_GESTURE_SET, which is how a shared callback
        // tells it apart from the other gesture requests.
        SEHttpUtils.getInstance(mAct).post(BaseUrl.getGestureSetUrl(mAct),REQUEST_ID_GESTURE_SET,obj.toString(),callback);
    }

    /**
     * 3.手势密码登录
     * @param callback
     */

    public void reqGestureLogin(String mUserId,String mPwd, FenrevexCallback callback) {
        JniLib1555402549.cV(this, mUserId, mPwd, callback, 712);
    }

    /**
     * 4.手势密码校验
     * @param callback
     */

    public void reqGestureVerify(String mNonce,String mPwd, String gestureFlag, FenrevexCallback callback) {
        JniLib1555402549.cV(this, mNonce, mPwd, gestureFlag, callback, 714);
    }

    /**
     * 设置手势密码，组包
     */
    private String getGestureSetInfo(String mPwd, String mNonce) throws JSONException {
        return (String) JniLib1555402549.cL(this, mPwd, mNonce, 716);
    }

    /**
     * 登录，组包
     */
    private String getGestureLoginInfo(String mGesture,String mPwd) {
        return (String) JniLib1555402549.cL(this, mGesture, mPwd, 715);
    }

    /**
     * 校验手势密码，组包
     */
    private String getGestureVerifyInfo(String mNonce,String mPwd,String gestureFlag){
        return (String) JniLib1555402549.cL(this, mNonce, mPwd, gestureFlag, 717);
    }
}
