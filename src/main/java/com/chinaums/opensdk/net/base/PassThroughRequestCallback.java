/*
 * Abstract callback that inherits DefaultRequestCallback's handling; its onNetError override only
 * forwards to the superclass.
 */
package com.chinaums.opensdk.net.base;

import android.content.Context;

public abstract class PassThroughRequestCallback extends DefaultRequestCallback {

	@Override
    public void onNetError(Context activity, String openAPICode, String errInfo,
                           final int statusCode) {
        super.onNetError(activity, openAPICode, errInfo, statusCode);
    }
}
