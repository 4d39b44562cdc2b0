/*
 * Weex module through which JavaScript signs a user in, refreshes the signed-in user, or signs
 * out. loginWithInfo and updateWithInfo hand the JSON parameter to
 * ElderoJSSDKUtil.TransmittingUserInfo, then ask the server for the user matching its token,
 * picking one of two endpoints by usertype. A successful reply has its data field stored under
 * "userinfo", an RxBus "login" or "update" event posted, and the raw response sent to the JS
 * callback. Login and update results reach JavaScript only through success or error, which wrap a
 * code and message with ElderoCallback and do nothing when no callback is given.
 */
package com.eldero.android.weexlib.jislogin;

import android.content.Context;

import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.ElderoCallback;
import com.eldero.android.utils.ElderoJSSDKUtil;
import com.eldero.android.utils.RxBus;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

public class JisLoginModule extends WXModule {
    /**
     * A param that is not JSON or lacks an integer usertype only gets its exception printed here;
     * requestLogin then parses param again and reports a malformed string through error.
     */
    @JSMethod
    public void loginWithInfo(String param, JSCallback callBack) {
        //主动登录统一登录
        JSONObject object = null;
        try {
            object = new JSONObject(param);
            ElderoJSSDKUtil.TransmittingUserInfo(param, object.getInt("usertype"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestLogin(param, callBack);
    }

    /**
     * Same flow as loginWithInfo, but it ends in requestUpdate, so observers receive "update"
     * instead of "login".
     */
    @JSMethod
    public void updateWithInfo(String param, JSCallback callBack) {
        //主动更新统一登录信息
        JSONObject object = null;
        try {
            object = new JSONObject(param);
            ElderoJSSDKUtil.TransmittingUserInfo(param, object.getInt("usertype"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestUpdate(param, callBack);
    }

    /**
     * Runs ElderoJSSDKUtil.LoginOut first, then the native logout, which posts "logout" and clears
     * the USERINFO preferences.
     */
    @JSMethod
    public void logout(JSCallback callBack) {
        //统一登录，退出登录
        ElderoJSSDKUtil.LoginOut();
        logout();
    }

    @JSMethod
    public void alipayLogin(JSCallback callBack) {
        //TODO 支付宝一键登录
    }


    //主动登录
    public void loginWithInfo(String data) {
        requestLogin(data, null);
    }

    protected void requestLogin(String data, JSCallback callBack) {
        // Returns quietly when the Weex instance has no context; no callback is invoked in that
        // case.
        if (mWXSDKInstance.getContext() == null) return;
        try {
            JSONObject dataInfo = new JSONObject(data);
            // A missing token becomes "" and a missing usertype defaults to 1, which selects the
            // outside-user endpoint in requestUserInfo.
            String token = dataInfo.optString("token", "");
            int userType = dataInfo.optInt("usertype", 1);
            requestUserInfo(token, userType).execute(new RequestCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject responseData = new JSONObject(response);
                        // Only the reply's data field is persisted; a reply without data stores ""
                        // over any earlier user info, while JavaScript still receives the whole
                        // raw response.
                        SPUtils.init().putString("userinfo", responseData.optString("data", ""));
                        RxBus.getInstace().post("login", null);
                        success(0, "", response, callBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A reply that is not JSON ends here with code 0 and the parse message;
                        // nothing is stored and no event is posted.
                        error(0, e.getMessage(), callBack);
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    // Server failures get both a toast and an error callback carrying the server's
                    // own code and message.
                    ToastUtils.showShort("获取用户信息失败！！");
                    error(i, s, callBack);
                }
            });
        } catch (Exception e) {
            // Reached when data is not JSON or when building the request body throws, before any
            // network call is made.
            e.printStackTrace();
            error(0, e.getMessage(), callBack);
        }
    }


    //主动更新
    public void updateWithInfo(String data) {
        requestUpdate(data, null);
    }

    /**
     * Mirrors requestLogin step for step; only the RxBus event name differs, so a change to one
     * usually belongs in both.
     */
    protected void requestUpdate(String data, JSCallback callBack) {
        if (mWXSDKInstance.getContext() == null) return;
        try {
            JSONObject dataInfo = new JSONObject(data);
            String token = dataInfo.optString("token", "");
            int userType = dataInfo.optInt("usertype", 1);
            requestUserInfo(token, userType).execute(new RequestCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject responseData = new JSONObject(response);
                        SPUtils.init().putString("userinfo", responseData.optString("data", ""));
                        RxBus.getInstace().post("update", null);
                        success(0, "", response, callBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                        error(0, e.getMessage(), callBack);
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    ToastUtils.showShort("获取用户信息失败！！");
                    error(i, s, callBack);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            error(0, e.getMessage(), callBack);
        }
    }


    //注销
    public void logout() {
        // Without a context, no event is posted and nothing is cleared; otherwise "logout" is
        // posted and every entry of the private "USERINFO" file is removed.
        if (mWXSDKInstance.getContext() == null) return;
        RxBus.getInstace().post("logout", null);
        //清除原有用户信息
        mWXSDKInstance.getContext().getSharedPreferences("USERINFO", Context.MODE_PRIVATE).edit().clear().apply();
    }


    /**
     * The body is just {"token": token}. A usertype of 1 calls findOutsideUserByToken, and any
     * other value, such as 0 or 2, calls findCorUserByToken.
     */
    private PostRequest requestUserInfo(String token, int userType) throws Exception {
        PostRequest request;
        JSONObject param = new JSONObject();
        param.put("token", token);
        if (userType == 1) {
            request = ElderoJSSDKUtil.postJisInterface("findOutsideUserByToken", param.toString(), false);
        } else {
            request = ElderoJSSDKUtil.postJisInterface("findCorUserByToken", param.toString(), false);
        }
        return request;
    }


    /**
     * resultCode and data only shape the message text and msg is the payload; success(0, "",
     * response, cb) sends the response with code 0 and empty info in the message.
     */
    protected void success(int resultCode, String data, Object msg, JSCallback callBack) {
        if (null != callBack) {
            callBack.invoke(ElderoCallback.success(msg, String.format("业务成功，结果码: %s,结果信息: %s", resultCode, data)));
        }
    }

    /**
     * Error carries only the formatted code and message, with no payload; a null callback means
     * nothing is reported.
     */
    protected void error(int resultCode, String data, JSCallback callBack) {
        if (null != callBack) {
            callBack.invoke(ElderoCallback.error(String.format("业务失败，结果码: %s,结果信息: %s", resultCode, data)));
        }
    }
}
