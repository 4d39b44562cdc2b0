/*
 * Runs a two-step face check. It posts a name and an ID number to a configured endpoint to get a
 * verification URL and a certify id. It then passes both to the verify SDK, started on the held
 * Activity, and maps the SDK's resultStatus to success or to a user-facing failure message. A
 * failure at either step ends at AutherServiceCallBack.onFail with a message only.
 */
package com.chinaums.dysmk.module.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.utils.Constant;

import java.util.Map;

public class AuthWithFaceModel {

    /**
     * Internal result of the URL request. onFail gets -1 for empty, flagged or unparsable
     * responses, and otherwise the HTTP layer's own code.
     */
    private interface AutherRequestCallBack {
        void onSuccess(String aliUrl, String certifyId);

        void onFail(int code, String msg);
    }

    public interface AutherServiceCallBack {
        void onSuccess(Map<String, String> result, String certifyId);

        void onFail(String errMsg);
    }

    /**
     * May be null. In that case handleIntent returns before starting the SDK, and the caller's
     * callback is never invoked.
     */
    private Activity activity;

    public AuthWithFaceModel(Activity activity) {
        this.activity = activity;
    }

    /**
     * Chains requestAliUrl into handleIntent. The numeric code from the first step is dropped,
     * because AutherServiceCallBack.onFail takes only a message.
     */
    public void authWithFace(String userName, String idCard, AutherServiceCallBack autherServiceCallBack) {
        requestAliUrl(userName, idCard, new AutherRequestCallBack() {
            @Override
            public void onSuccess(String aliUrl, String certifyId) {
                handleIntent(certifyId, aliUrl, autherServiceCallBack);
            }

            @Override
            public void onFail(int code, String msg) {
                autherServiceCallBack.onFail(msg);
            }
        });
    }

    private void handleIntent(String certifyId, String aliUrl, AutherServiceCallBack callback) {
        JSONObject params = new JSONObject();
        params.put("url", aliUrl);
        params.put("certifyId", certifyId);
        // The params are built first but are unused on this early return. Neither onSuccess nor
        // onFail fires here, so a caller waiting for a result hears nothing.
        if (activity == null) {
            return;
        }
        ServiceFactory authService = ServiceFactory.build();
        authService.startService(activity, params, new ICallback() {
            @Override
            public void onResponse(Map<String, String> result) {
                String resultCode = result.get("resultStatus");
                // Only "9000" counts as success. Its certifyId is read from the SDK result map,
                // not taken from the request step. Any status not listed, for example "5000",
                // falls to the generic failure message.
                switch (resultCode) {
                    case "9000":
                        callback.onSuccess(result, result.get("certifyId"));
                        break;
                    case "4000":
                        callback.onFail("系统异常");
                        break;
                    case "6002":
                        callback.onFail("网络异常");
                        break;
                    case "6001":
                        callback.onFail("您已取消扫脸");
                        break;
                    default:
                        callback.onFail("扫脸异常");
                        break;
                }
            }
        });
    }

    private void requestAliUrl(String username,
                               String idcard, final AutherRequestCallBack callBack) {
        HttpUtils.post(Constant.ALIPAY_PARAM_URL)
                .upForms("name", username)
                .upForms("idcard", idcard)
                .execute(new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(String response) {
                        // Checked before parsing. A body containing the text errorCode anywhere,
                        // even inside a value, is treated as failure.
                        if (response == null || "".equals(response) || response.contains("errorCode")) {
                            callBack.onFail(-1, "获取支付宝地址失败");
                            return;
                        }
                        try {
                            JSONObject resultObject = JSONObject.parseObject(response);
                            // Only the exact string "false" in result fails. A body with no result
                            // field takes the success branch, where data and certifyId may be
                            // null.
                            if ("false".equals(resultObject.getString("result"))) {
                                callBack.onFail(-1, resultObject.getString("msg"));
                            } else {
                                String aliUrl = resultObject.getString("data");
                                String certifyId = resultObject.getString("certifyId");
                                callBack.onSuccess(aliUrl, certifyId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSON parse error reports the same message as an empty response.
                            callBack.onFail(-1, "获取支付宝地址失败");
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // HTTP-level failures pass through with their original code and message.
                        callBack.onFail(code, message);
                    }
                });
    }
}
