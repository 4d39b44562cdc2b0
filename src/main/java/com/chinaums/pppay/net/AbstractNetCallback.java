/*
 * Gives NetCallback implementations default failure handling: errors show the server's message as
 * a toast and timeouts show the connect_timeout string, so subclasses only have to write
 * onSuccess.
 */
package com.chinaums.pppay.net;

import android.content.Context;

import com.chinaums.pppay.R;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.DialogUtil;

public abstract class AbstractNetCallback implements NetCallback {
	@Override
	public void onError(Context context, String code, String msg, BaseResponse response) {
		DialogUtil.showToast(context, msg);
	}

	@Override
	public void onTimeout(Context context) {
		DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
	}
}
