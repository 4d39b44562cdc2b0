/*
 * Routes pay requests from the host app to one of three channels chosen by payChannel, and reports
 * outcomes through a UnifyPayListener. A lazily created singleton holds a WeChat API handle and
 * binds QuickPayService through ServiceManager when it is constructed. sendPayRequest parses
 * payData, then sends a WeChat PayReq, opens the Alipay client with the last segment of a QR code,
 * or forwards a Bundle to the bound service, whose reply comes back through
 * PayOrderResultListener. Errors reach the listener as a code plus the text from
 * getUnifyErrMessage.
 */
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.chinaums.pppay.quickpay.service.UmsQuickPayResultListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class UnifyPayPlugin {

	private static final String TAG = "SdkManager";
	private static volatile UnifyPayPlugin mInstance;
	private static Object mLock = new Object();
	/**
	 * Static, so they are set by the single constructor run and shared with every later caller.
	 */
	private static Context mContext;
	private static IWXAPI api;
	private UnifyPayListener mListener;
	private WeixinPayHandler mWeixinPayHandler;
	private String mAppId;
	
	/**
	 * The application Context of the one passed on first use is kept in a static field for the
	 * process lifetime; later getInstance calls ignore their argument.
	 */
	private UnifyPayPlugin(Context context) {
		mContext = context.getApplicationContext();
		// Each request registers the app in sendPayRequest with the appid taken from payData, not
		// with mAppId.
		api = WXAPIFactory.createWXAPI(context, null);
		mWeixinPayHandler = new WeixinPayHandler(context.getApplicationContext());
		// Binding early gives the asynchronous connection time to finish before the first
		// channel-03 request.
		if(ServiceManager.getInstance().mUmsQuickPayService == null){
			ServiceManager.getInstance().bindQuickPayService(mContext);
		}
	}

	/**
	 * Double-checked locking on mLock; mInstance is volatile.
	 */
	public static UnifyPayPlugin getInstance(Context context) {
		if (mInstance == null) {
			synchronized (mLock) {
				if (mInstance == null) {
					mInstance = new UnifyPayPlugin(context);
				}
			}
		}
		return mInstance;
	}

	/**
	 * Unbinds only when a binder is held, because Android throws IllegalArgumentException when
	 * asked to unbind a connection that was never bound.
	 */
	public void clean() {
		if(ServiceManager.getInstance().mUmsQuickPayService != null){
			ServiceManager.getInstance().unbindQuickPayService(mContext);
		}
	}
	
	public String getAppId() {
		return mAppId;
	}

	public WXPayResultListener getWXListener() {
		return mWeixinPayHandler;
	}
	
	/**
	 * Only stores the id for getAppId; sendPayRequest does not read it.
	 */
	public void initialize(final String appid) {
		this.mAppId = appid;
	}
	
	
	/**
	 * Copies resultStatus and resultInfo from the service's Bundle to the current listener; if no
	 * listener is set, the result is dropped.
	 */
	class PayOrderResultListener implements UmsQuickPayResultListener {
		@Override
		public void umsServiceResult(Bundle bundle) {
			String resultStatus = bundle.getString("resultStatus");
			String resultInfo = bundle.getString("resultInfo");
			if (mListener != null) {
				mListener.onResult(resultStatus, resultInfo);
			}
		}
	}
	
	/**
	 * payData must be JSON. A missing key or malformed JSON raises JSONException, which is printed
	 * and reported to the listener as a parameter error.
	 */
	public void sendPayRequest(final UnifyPayRequest req) {
		try {
			JSONObject payParams = new JSONObject(req.payData);
			// A payChannel other than 01, 02 or 03 falls through and does nothing, with no
			// listener call; a null payChannel throws NullPointerException.
			if (req.payChannel.equals("01")) {
				PayReq request = new PayReq();
				// Each getString throws JSONException when its key is missing, so a partial
				// payload sends nothing and ends as code 1001.
				request.appId = payParams.getString("appid");
				request.partnerId = payParams.getString("partnerid");
				request.prepayId = payParams.getString("prepayid");
				request.packageValue = payParams.getString("package");
				request.nonceStr = payParams.getString("noncestr");
				request.timeStamp = payParams.getString("timestamp");
				request.sign = payParams.getString("sign");
		
				api.registerApp(payParams.getString("appid"));
				api.sendReq(request);
			} else if (req.payChannel.equals("02")) {
				String qrCode = payParams.getString("qrCode");
				// Only the text after the last slash is passed on: for "a/b/XYZ" elements is [a,
				// b, XYZ] and XYZ is used, while a string with no slash is passed whole.
				String[] elements = qrCode.split("/");
				
				if (UnifyUtils.hasInstalledAlipayClient(mContext)) {
					UnifyUtils.startAlipayClient(mContext, elements[elements.length-1]);
				} else {
					if (mListener != null) {
						String code = "1003";
						mListener.onResult(code, UnifyUtils.createResultInfo(getUnifyErrMessage(code), null, null));
					}
				}
			} else if (req.payChannel.equals("03")) {
				Bundle bundle = new Bundle();
				bundle.putString("merchantId", payParams.getString("merchantId"));
				bundle.putString("merchantUserId", payParams.getString("merchantUserId"));
				bundle.putString("merOrderId", payParams.getString("merOrderId"));
				bundle.putString("amount", payParams.getString("amount"));
				bundle.putString("mobile", payParams.getString("mobile"));
				bundle.putString("sign", payParams.getString("sign"));
				bundle.putString("mode", payParams.getString("mode"));
				bundle.putString("notifyUrl", payParams.getString("notifyUrl"));
				// These two values are fixed, not read from payData; agentMerchantId is the only
				// optional key.
				bundle.putBoolean("isProductEnv", false);
				bundle.putString("payChannel", "2");
				bundle.putString("orderId", payParams.getString("orderId"));
				if (payParams.has("agentMerchantId")) {
					bundle.putString("agentMerchantId", payParams.getString("agentMerchantId"));
				}
				bundle.putString("signType", payParams.getString("signType"));
				try {
					// If the binder is not ready yet, this call only starts binding; the order is
					// not sent and the caller gets an error result.
					if (ServiceManager.getInstance().mUmsQuickPayService == null) {
						ServiceManager.getInstance().bindQuickPayService(mContext);
						if (mListener != null) {
							String code = "9999";
							mListener.onResult(code, UnifyUtils.createResultInfo(getUnifyErrMessage(code), null, null));
						}
					} else {
						// The result arrives later through PayOrderResultListener, which reads
						// mListener at that time.
						ServiceManager.getInstance().mUmsQuickPayService.getService().payOrder(bundle, new PayOrderResultListener());
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			if (mListener != null) {
				String code = "1001";
				mListener.onResult(code, UnifyUtils.createResultInfo(getUnifyErrMessage(code), null, null));
			}
		}
	}
	
	/**
	 * Returns this so that calls can be chained, as in
	 * getInstance(ctx).setListener(l).sendPayRequest(req).
	 */
	public UnifyPayPlugin setListener(UnifyPayListener listener) {
		mWeixinPayHandler.setListener(listener);
		mListener = listener;
		return this;
	}
	
	/**
	 * Maps each known code to a fixed message by exact string match; any other code, including
	 * null, gets the default message.
	 */
	public static String getUnifyErrMessage(final String errCode) {
		if ("0000".equals(errCode)) {
			return "支付请求发送成功，商户订单是否成功支付应该以商户后台收到支付结果";
		} else if ("9999".equals(errCode)) {
			return "其他支付错误";
		} else if ("1001".equals(errCode)) {
			return "参数错误";
		} else if ("1003".equals(errCode)) {
			return "支付客户端未安装";
		} else if ("2001".equals(errCode)) {
			return "订单处理中，支付结果未知(有可能已经支付成功)，请通过后台接口查询订单状态";
		} else if ("2002".equals(errCode)) {
			return "订单号重复";
		} else if ("2003".equals(errCode)) {
			return "订单支付失败";
		} else if ("005".equals(errCode)) {
			return "认证被否决";
		} else if ("1000".equals(errCode)) {
			return "用户取消支付";
		} else if ("1002".equals(errCode)) {
			return "网络连接错误";
		} else if ("006".equals(errCode)) {
			return "不支持错误";
		} else if ("007".equals(errCode)) {
			return "被屏蔽所有操作，可能由于签名不正确或无权限";
		} else {
			return "未知错误";
		}
	}
}
