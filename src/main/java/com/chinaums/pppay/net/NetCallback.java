/*
 * Declares the three outcomes a network call reports back, each with the Context needed to act on
 * it in the UI.
 */
package com.chinaums.pppay.net;

import android.content.Context;

import com.chinaums.pppay.net.base.BaseResponse;

public interface NetCallback {
	public void onSuccess(Context context, BaseResponse response);

	public void onError(Context context, String code, String msg, BaseResponse response);

	public void onTimeout(Context context);
}
