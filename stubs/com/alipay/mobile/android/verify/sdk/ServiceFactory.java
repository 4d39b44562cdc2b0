// Stand-in for the Alipay face-verification SDK (a vendor service that can't run here): every
// verification ends as a system error ("4000").
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {

    public static ServiceFactory build() {
        return new ServiceFactory();
    }

    public void startService(Activity activity, JSONObject params, ICallback callback) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        callback.onResponse(result);
    }
}
