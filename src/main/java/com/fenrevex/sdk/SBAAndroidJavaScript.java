/*
 * Connects a web page to native code. registerAllHandler binds four JavaScript handler names to
 * methods that parse the page's JSON and then send an HTTP post, open the custom keypad, finish
 * the activity with a result, or launch an IC-card check. Results return through the call*Handler
 * methods, which post a Message to mHandler so the JavaScript callbacks requestCall,
 * showCustomKeyboardCall and authCheckCall run on the thread that built this object. The context
 * must be an Activity because several paths cast it. The header from authCheck is kept in a field
 * until the card result arrives.
 */
package com.fenrevex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjsonsccba.JSON;
import com.alibaba.fastjsonsccba.JSONObject;
import com.fenrevex.keyboard.KBPublicReqHead;
import com.fenrevex.keyboard.FenrevexKeyPad;
import com.fenrevex.keyboard.network.KBHttpClient;
import com.fenrevex.sdk.jsbridge.SBAWVJBHandler;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;
import com.fenrevex.sdk.jsbridge.SBAWebViewJsBridge;
import com.fenrevex.sdk.utils.SBACommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Package com.fenrevex.sdk
 * @Description: js调用android本地native方法的时候，都要通过这里的专门处理，目前注册的方法：request、showCustomKeyboard、webExit、authCheck
 */
public class SBAAndroidJavaScript {
	private final String TAG = "AndroidJavaScript";
	/**
	 * 响应网络请求就绪，回调JS的requestCall
	 */
	public final static int REQUEST_OVER = 1001;
	/**
	 * 键盘输入结束，回调JS的showCustomKeyboardCall
	 */
	public final static int SHOW_KEYBOARD = 1002;
	/**
	 * 鉴权结果返回，回调JS的authCheckCall
	 */
	public final static int AUTH_CHECK = 1003;
	private Context mContxt;
	private SBAWebViewJsBridge mJsBridge;
	// 将从js中过来的数据进行封装，在发起鉴权的时候再一起返回
	private JSONObject authCheckPluginHeader;

	/**
	 * 构造函数，js过来后要调用native方法，首先要把上下文和JsBridge传过来
	 * 
	 * @param contxt
	 *            上下文，需为Activity
	 * @param jsBirdge
	 */
	public SBAAndroidJavaScript(Context contxt, SBAWebViewJsBridge jsBirdge) {

		this.mContxt = contxt;
		this.mJsBridge = jsBirdge;
	}

	/**
	 * 注册所有 JavaScript回调原生 的方法
	 */
	public void registerAllHandler() {
		// jsCallback is not used here; the reply goes back later through requestCall.
		mJsBridge.registerHandler("request", new SBAWVJBHandler() {

			@Override
			public void handle(String data, SBAWVJBResponseCallback jsCallback) {
				request(data);
			}
		});

		mJsBridge.registerHandler("showCustomKeyboard", new SBAWVJBHandler() {

			@Override
			public void handle(String data, SBAWVJBResponseCallback jsCallback) {
				showKeyBoard(data, SBAAndroidJavaScript.this);
			}
		});

		mJsBridge.registerHandler("webExit", new SBAWVJBHandler() {

			@Override
			public void handle(String data, SBAWVJBResponseCallback jsCallback) {
				// The page's raw data string becomes the "result" extra, returned with RESULT_OK
				// to whoever started the activity for a result.
				Intent intent = new Intent();
				intent.putExtra("result", data);
				((Activity) mContxt).setResult(Activity.RESULT_OK, intent);
				((Activity) mContxt).finish();
			}
		});

		mJsBridge.registerHandler("authCheck", new SBAWVJBHandler() {

			@Override
			public void handle(String data, SBAWVJBResponseCallback jsCallback) {
				doAuthCheck(data);
			}
		});
	}

	/**
	 * app处理请求后，需要把结果返回给JS,这个方法就是用来给android协助调用的，调用此函数之后会发送信息到callback更新UI
	 * 
	 * @param obj
	 *            json字符串
	 */
	public void callRequestHandler(String obj) {
		// May be called from any thread; the message hands the bridge call to the Handler's
		// thread.
		Message msg = new Message();
		msg.what = REQUEST_OVER;
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}

	/**
	 * 更新WebView，触发JS回调键盘输入结果
	 * 
	 * @param obj
	 */
	public void callKeyBoardtHandler(String obj) {
		Message msg = new Message();
		msg.what = SHOW_KEYBOARD;
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}

	/**
	 * 更新WebView，触发JS回调鉴权结果
	 * 
	 * @param params
	 */
	public void callAuthCheckHandler(HashMap<String, String> params) {
		// Produces {"pluginHeader": header saved by doAuthCheck, "pluginBody": params}, so the
		// page can match the result to its request.
		JSONObject jsonData = new JSONObject();
		JSONObject pluginBody = new JSONObject();

		Iterator iterator = params.keySet().iterator();
		String key;
		while (iterator.hasNext()) {
			key = (String) iterator.next();
			pluginBody.put(key, params.get(key));
		}

		jsonData.put("pluginHeader", authCheckPluginHeader);
		jsonData.put("pluginBody", pluginBody);

		Message msg = new Message();
		msg.what = AUTH_CHECK;
		msg.obj = jsonData.toString();
		mHandler.sendMessage(msg);
	}

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 这里可以更新UI，执行JS回调通知WebView更新UI
			super.handleMessage(msg);
			switch (msg.what) {
			case REQUEST_OVER:
				// The page's reply to requestCall is only logged.
				mJsBridge.callHandler("requestCall", (String) msg.obj,
						new SBAWVJBResponseCallback() {

							@Override
							public void callback(String data) {
								Log.d(TAG, "requestCall get js data: " + data);
							}
						});
				break;

			case SHOW_KEYBOARD:
				mJsBridge.callHandler("showCustomKeyboardCall", (String) msg.obj,
						new SBAWVJBResponseCallback() {

							@Override
							public void callback(String data) {
								Log.d(TAG, "showCustomKeyboardCall get js data: "
										+ data);

							}
						});
				break;

			case AUTH_CHECK:
				mJsBridge.callHandler("authCheckCall", (String) msg.obj,
						new SBAWVJBResponseCallback() {

							@Override
							public void callback(String data) {

							}
						});
				break;

			default:
				break;
			}
		}

	};

	/**
	 * 处理js发过来的请求,后面javascript发送请求，输入请求地址和参数，这里会发送http请求
	 * 
	 * @param obj
	 */
	public void request(String obj) {
		// Expects {"pluginHeader":{"requestId","url"},"pluginBody":{"reqHead":{"opId"},…}}.
		// requestId must be a decimal integer string, or Integer.valueOf throws.
		com.alibaba.fastjsonsccba.JSONObject json = com.alibaba.fastjsonsccba.JSON
				.parseObject(obj);

		com.alibaba.fastjsonsccba.JSONObject pluginHeader = json
				.getJSONObject("pluginHeader");

		com.alibaba.fastjsonsccba.JSONObject pluginBody = json
				.getJSONObject("pluginBody");
		int rqId = Integer.valueOf(pluginHeader.getString("requestId"));
		String url = pluginHeader.getString("url");

		com.alibaba.fastjsonsccba.JSONObject reqHead = pluginBody
				.getJSONObject("reqHead");

		// 把从js中传的公共参数获取，并添加到公共参数中
		com.alibaba.fastjsonsccba.JSONObject publicReqHead = com.alibaba.fastjsonsccba.JSONObject
				.parseObject(KBPublicReqHead.getPublicParameter(mContxt)
						.toString());

		// The page's reqHead is replaced by the native public parameters plus bkId, and only opId
		// is copied from it, so any other head fields from the page are dropped.
		publicReqHead.put("bkId", FenrevexSDK.mBankID);
		publicReqHead.put("opId", reqHead.getString("opId"));
		
		pluginBody.put("reqHead", publicReqHead);

		// The callback receives this object and the page's header, so a response can be tied to
		// the original request.
		KBHttpClient httpClient = new KBHttpClient((Activity) mContxt,
				new MyHttpEventCallBack(this, pluginHeader));
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("jsonData", pluginBody.toString()));
		// Example: url "/q" posts to getBaseUrl(bank) + "/q" with one form field, jsonData,
		// holding the rewritten body.
		url = SBACommon.getBaseUrl(FenrevexSDK.mBankID) + url;
		httpClient.post(rqId, url, params);
	}

	/**
	 * js调用此函数将启动自定义键盘
	 * 
	 * @param obj
	 */
	public void showKeyBoard(final String obj, final SBAAndroidJavaScript aj) {

		com.alibaba.fastjsonsccba.JSONObject json = com.alibaba.fastjsonsccba.JSON
				.parseObject(obj);

		final com.alibaba.fastjsonsccba.JSONObject pluginHead = json
				.getJSONObject("pluginHeader");

		com.alibaba.fastjsonsccba.JSONObject pluginBody = json
				.getJSONObject("pluginBody");

		// inputState 0 maps to 0, 1 to 8009 and 2 to 9009; any other value leaves 0 but still sets
		// the flags below.
		int dialogIndex = 0;
		int inputState = Integer.valueOf(pluginBody.getString("inputState"));// 根据js传过来的状态值判断是显示哪个键盘
		switch (inputState) {
		case 0:
			dialogIndex = 0;
			break;
		case 1:
			dialogIndex = 8009;
			break;
		case 2:
			dialogIndex = 9009;
			break;

		default:
			break;
		}

		FenrevexKeyPad.getInstance().setNextBtnText("完成");
		FenrevexKeyPad.getInstance().setNumRandom(true);
		// Only state 2 opens the keypad as a non-first call with a close button. For example,
		// inputState 1 gives dialogIndex 8009, isFirstCall true and isShowClose false.
		boolean isFirstCall = inputState != 2;// inputState!=2
		boolean isShowClose = inputState == 2;// inputState==2
		FenrevexKeyPad.getInstance().showSDK(dialogIndex, isFirstCall,
				isShowClose, new FenrevexKeyPad.FenrevexKeyPadListener() {

					@Override
					public void dismiss(FenrevexKeyPad.DismissType dismissType,
							String pwdstr, int len, String did,
							String timeStamp, boolean b, boolean simplePsw,
							String errorMsg) {
						Log.e("carmack", "sdk dismiss");

						// Echoes the page's own pluginHeader next to the keypad result and posts
						// it through callKeyBoardtHandler, so it reaches showCustomKeyboardCall on
						// the Handler thread.
						com.alibaba.fastjsonsccba.JSONObject jsonData = new com.alibaba.fastjsonsccba.JSONObject();
						com.alibaba.fastjsonsccba.JSONObject pluginBody = new com.alibaba.fastjsonsccba.JSONObject();
						pluginBody.put("length", len);// 参数长度
						pluginBody.put("inputValue", pwdstr); // 输入值
						pluginBody.put("isEqualsNewPsw", b); // 新密码是否相等
						pluginBody.put("dId", did); // 终端设备ID
						pluginBody.put("timeStamp", timeStamp); // 加密时间戳
						pluginBody.put("simplePsw", simplePsw); // 简单密码
						pluginBody.put("errorMsg", errorMsg);
						jsonData.put("pluginHeader", pluginHead);
						jsonData.put("pluginBody", pluginBody);
						aj.callKeyBoardtHandler(jsonData.toString());

					}

					@Override
					public void inputChar(String s, int i) {

					}
				});
	}

	/**
	 * 
	 * @param data
	 *            激活IC卡的返回的参数
	 */
	public void doAuthCheck(String data) {
		com.alibaba.fastjsonsccba.JSONObject json = com.alibaba.fastjsonsccba.JSON
				.parseObject(data);

		authCheckPluginHeader = json.getJSONObject("pluginHeader");

		com.alibaba.fastjsonsccba.JSONObject pluginBody = json
				.getJSONObject("pluginBody");

		authCheckPluginHeader.getString("transType");
		String safeType = pluginBody.getString("safeType");
		// Only safeType "08" starts the IC activity; any other value returns without sending
		// authCheckCall to the page.
		if ("08".equals(safeType)) {
			try {
				// The action comes from the static setter. If no activity handles it, the
				// exception is caught and printed, and the page gets no reply.
				Intent intent = new Intent(FenrevexSDK.getICAction());
				intent.putExtra("from", "sdk");
				((Activity) mContxt).startActivityForResult(intent,
						FenrevexSDK.IC_RequestCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
