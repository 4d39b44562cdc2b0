// Stand-in for the Alipay face-verification SDK (a vendor service): the result callback.
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

public interface ICallback {
    void onResponse(Map<String, String> result);
}
