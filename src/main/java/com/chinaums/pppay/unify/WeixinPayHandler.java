/*
 * Receives the WXAPI payment response, converts its errCode to a unified code and reports it to
 * the listener, with the whole response serialized as JSON in the extra field.
 */
package com.chinaums.pppay.unify;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WeixinPayHandler implements WXPayResultListener {

	private Context mContext;
	private UnifyPayListener mListener;
	
	public WeixinPayHandler(Context context) {
		mContext = context;
	}
	
	public void setListener(UnifyPayListener listener) {
		mListener = listener;
	}
	
	@Override
	public void onResponse(Context context, BaseResp baseResp) {
		String extra = UnifyUtils.toJson(baseResp, BaseResp.class);
		String joinedCode = getUnifyErrCode(baseResp.errCode);
		if (mListener != null) {
			mListener.onResult(joinedCode, UnifyUtils.createResultInfo(UnifyPayPlugin.getUnifyErrMessage(joinedCode), null, extra));
		}
	}
	
	/**
	 * Only 0, -2 and -3 get distinct codes ("0000", "1000", "1002"); every other value, listed or
	 * not, becomes "9999", so -4 gives "9999".
	 */
	private String getUnifyErrCode(int wxCode) {
		String unifyCode;
		switch (wxCode) {
		case 0:
			unifyCode = "0000";
			break;
		case -1:
			unifyCode = "9999";
			break;
		case -2:
			unifyCode = "1000";
			break;
		case -3:
			unifyCode = "1002";
			break;
		case -4:
			unifyCode = "9999";
			break;
		case -5:
			unifyCode = "9999";
			break;
		case -6:
			unifyCode = "9999";
			break;
		default:
			unifyCode = "9999";
			break;
		}
		return unifyCode;
	}
	
}
