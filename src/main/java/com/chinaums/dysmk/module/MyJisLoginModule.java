/*
 * Weex login bridge that takes a JSON token from script, looks up the user's profile on the server
 * and caches it in the "USERINFO" preferences before answering the callback and posting an RxBus
 * login event. Update reuses the login path, and logout posts an event and then wipes the same
 * preferences.
 */
package com.chinaums.dysmk.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.chinaums.dysmk.model.EventMessage.GestureLoginEvent;
import com.chinaums.dysmk.module.utils.RxBus;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.ElderoJSSDKUtil;
import com.eldero.android.weexlib.jislogin.JisLoginModule;
import com.taobao.weex.bridge.JSCallback;

import org.json.JSONObject;

public class MyJisLoginModule extends JisLoginModule {

  @Override
  protected void requestLogin(String loginInfo, JSCallback callBack) {
    // The callback is not answered here, so script receives no reply without a context.
    if (mWXSDKInstance.getContext() == null) {
      return;
    }
    try {
      JSONObject object = new JSONObject(loginInfo);
      // Missing keys fall back to an empty token and type 1; malformed JSON goes to the outer
      // catch and is reported with code 0.
      String token = object.optString("token", "");
      final int usertype = object.optInt("usertype", 1);  //1:普通用户  2：企业用户

      SharedPreferences sp = mWXSDKInstance.getContext()
          .getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
      // 调用我们自己接口，换取该用户的所有信息
      requestUserInfo(token, usertype).execute(new RequestCallBack<String>() {
        @Override
        public void onSuccess(String response) {
          try {
            JSONObject object = new JSONObject(response);
            Log.e("TestSMS", response);
            // An absent "data" key stores an empty string, replacing any previously cached
            // profile.
            String data = object.optString("data", "");

            sp.edit().putString("userinfo", data).apply();  // 用户信息核心字段
            sp.edit().putInt("usertype", usertype).apply(); // 用户类型

            // Only posted when the response parses; a parse failure is shown as a failure message
            // and no event is sent.
            RxBus.getInstace().post(GestureLoginEvent.LOG_IN, null);
            // Script receives the whole response body, not only the stored "data" part.
            success(0, "", response, callBack);
          } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("获取用户信息失败！！");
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

  @Override
  protected void requestUpdate(String loginInfo, JSCallback callBack) {
    // Refreshing therefore re-fetches, overwrites the cache and posts LOG_IN again.
    requestLogin(loginInfo, callBack);
  }

  @Override
  public void logout() {
    if (mWXSDKInstance.getContext() == null) {
      return;
    }
    // Listeners are notified before the cached profile is cleared.
    RxBus.getInstace().post("logout", null);
    SharedPreferences sp = mWXSDKInstance.getContext()
        .getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
    sp.edit().clear().apply();
  }

  //组装请求报文
  private PostRequest requestUserInfo(String token, int usertype) throws Exception {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("token", token);
    // Type 1 selects findOutsideUserByToken; any other value, such as 2, selects
    // findCorUserByToken.
    return ElderoJSSDKUtil.postJisInterface(usertype == 1 ? "findOutsideUserByToken"
        : "findCorUserByToken", jsonObject.toString(), false);
  }
}
