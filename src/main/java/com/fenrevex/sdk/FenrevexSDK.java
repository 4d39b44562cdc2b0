/*
 * Static init or initPay stores the bank id, environment, package name and a URL suffix in static
 * fields and sets initSuccess. show and showForResult start this activity only when that flag is
 * set. onCreate reads those statics to set up the keypad singleton and inflate a layout looked up
 * by name. It then places a web fragment loaded from a base URL plus the stored suffix. Back
 * presses go to the fragment's history first, and an OK result for IC_RequestCode is passed as a
 * string map to the fragment's JavaScript bridge. Because the state is static, an init call must
 * come before show, and a later init call overwrites the earlier one.
 */
package com.fenrevex.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.webkit.WebView;
import android.widget.Toast;

import com.fenrevex.keyboard.BankConfigInterface;
import com.fenrevex.keyboard.KBMResource;
import com.fenrevex.keyboard.KBPublicReqHead;
import com.fenrevex.keyboard.FenrevexKeyPad;
import com.fenrevex.sdk.utils.SBACommon;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class FenrevexSDK extends FragmentActivity implements SBAWebFragment.WebFragmentDelegate,
		BankConfigInterface {
	private final String TAG = "FenrevexActivity";
	private final int SSL_ERROR = 1001;
	public static int mBankID = 0;
	private static boolean initSuccess = false;
	private static String param_url = "";
	private Context mContext;
	public static String mPkgName;
	// 发布环境号
	private static int mEnvir;
	private static boolean isPay = false;
	private SBAWebFragment mFragment;
	private static String action_IC_check = "";
	private static String action_fingerprint_check = "";
	// WebFragment地址
	private final static String BASE_WEB_PATH = "https://203.0.113.10:5802/ArtFinance/dbankh5/entrust/web/";
	public static final int RequestCode_PAY = 8008;
	public static final int IC_RequestCode = 9009;

	// Runs on the thread that created the activity and shows a long toast only for messages whose
	// what equals SSL_ERROR; other codes are ignored.
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == SSL_ERROR) {
				Toast.makeText(mContext, "此页面的安全证书存在问题，请谨慎操作！",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * 
	 * @param sourceActivity
	 *            启动来源的Context
	 * @param bankId
	 *            银行ID
	 * @param envir
	 *            发布环境号
	 */
	public static void init(Activity sourceActivity, int bankId, int envir,
			String path) {

		// Only records values for the next onCreate. isPay is cleared so that onCreate appends
		// path to the fixed web base path rather than to the bank URL.
		mPkgName = sourceActivity.getPackageName();
		mBankID = bankId;
		mEnvir = envir;
		isPay = false;
		param_url = path;
		initSuccess = true;
	}

	// Builds {"reqHead":…, "reqData":…} and stores its encrypted text as a query string that
	// onCreate appends to getBaseUrl(bankId). If a JSONException occurs, initSuccess becomes false
	// and show refuses to launch, but the statics already assigned keep their new values.
	public static void initPay(Activity sourceActivity, int bankId, int envir,
			String baseUrl, String rqId,
			HashMap<String, String> reqHeadParams,
			HashMap<String, String> reqDataParams) {
		try {
			mPkgName = sourceActivity.getPackageName();
			mBankID = bankId;
			mEnvir = envir;
			isPay = true;
			JSONObject jsonData = new JSONObject();
			JSONObject reqHead = KBPublicReqHead
					.getPublicParameter(sourceActivity);
			reqHead.put("bkId", String.valueOf(bankId));
			reqHead.put("stime",  SBACommon.getStime());
			// These puts come after bkId and stime, so a caller key with the same name replaces
			// them; for example, reqHeadParams {"stime":"x"} sends "x".
			Iterator iterator = reqHeadParams.keySet().iterator();
			String key;
			while (iterator.hasNext()) {
				key = (String) iterator.next();
				reqHead.put(key, reqHeadParams.get(key));
			}
			jsonData.put("reqHead", reqHead);

			JSONObject reqData = new JSONObject();
			iterator = reqDataParams.keySet().iterator();
			while (iterator.hasNext()) {
				key = (String) iterator.next();
				reqData.put(key, reqDataParams.get(key));
			}
			jsonData.put("reqData", reqData);

			// Example: rqId "A1" yields "?rqId=A1&jsonData=<encrypted text>". The flag passed to
			// encryptJSon is true only when mEnvir equals 2016.
			param_url = baseUrl
					+ "?"
					+ "rqId="
					+ rqId
					+ "&"
					+ "jsonData="
					+ SBACommon.encryptJSon(sourceActivity,
							mEnvir == 2016,
							jsonData.toString());
			initSuccess = true;
		} catch (JSONException e) {
			e.printStackTrace();
			initSuccess = false;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Must run before the fragment is created, using the statics from the last init call; if
		// no init ran they keep their defaults (bank 0, environment 0, null package name).
		FenrevexKeyPad.getInstance().initKeypad(this, mBankID, mPkgName, mEnvir,
				isPay);
		setContentView(KBMResource.getIdByName(mPkgName, "layout",
				"activity_fenrevex"));

		// Without a successful init the activity shows a toast and stays open with an empty
		// container.
		if (initSuccess) {
			String url = isPay ? SBACommon.getBaseUrl(mBankID)
					: BASE_WEB_PATH;
			mFragment = SBAWebFragment.newInstance(url
					+ param_url, mPkgName);
			mFragment.setDelegate(this);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			// The container id is resolved by name from the host package. commitAllowingStateLoss
			// keeps the commit from throwing if the state was already saved.
			trans.replace(KBMResource.getIdByName(mPkgName, "id",
					"webview_container"), mFragment, getClass().getName());
			trans.commitAllowingStateLoss();
		} else {
			Toast.makeText(mContext, "尚未进行初始化！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 本地化使用时，可通过该函数设置接入代码
	 * 
	 * @param action
	 */
	public static void setICAction(String action) {
		action_IC_check = action;
	}

	/**
	 * 本地化使用时，可通过该函数设置接入代码
	 * 
	 * @param action
	 */
	public static void setFingerprintAction(String action) {
		action_fingerprint_check = action;
	}

	/**
	 * 获取IC卡校验的Action
	 * 
	 * @return action 字符串
	 */
	public static String getICAction() {
		return action_IC_check;
	}

	/**
	 * 获取指纹校验的Action
	 * 
	 * @return FingerprintAction 字符串
	 */
	public static String getFingerprintAction() {
		return action_fingerprint_check;
	}

	/**
	 * 调用该函数即可弹出此界面
	 * 
	 * @param context
	 */
	public static void show(Context context) {

		if (!initSuccess) {
			Toast.makeText(context, "尚未进行初始化！", Toast.LENGTH_LONG).show();
			return;
		}

		// Launched without extras; everything onCreate needs comes from the static fields.
		Intent intent = new Intent(context, FenrevexSDK.class);
		context.startActivity(intent);
	}

	public static void showForResult(Activity act) {

		if (!initSuccess) {
			Toast.makeText(act, "尚未进行初始化！", Toast.LENGTH_LONG).show();
			return;
		}

		Intent intent = new Intent(act, FenrevexSDK.class);
		// RequestCode_PAY lets the caller recognise the result that the bridge's webExit handler
		// sets before it finishes this activity.
		act.startActivityForResult(intent, RequestCode_PAY);
	}

	@Override
	public void onBackPressed() {
		// The activity closes only when there is no fragment or the fragment reports it had no
		// page to go back to.
		if (mFragment == null || !mFragment.goBack()) {
			super.onBackPressed();
		}
	}

	@Override
	public boolean shouldInterceptWebViewRequest(WebView view, String url) {
		// 返回false不拦截，该拦截值交由WebView去处理
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 回调IC卡
		if (resultCode == Activity.RESULT_OK
				&& requestCode == FenrevexSDK.IC_RequestCode) {
			// This is reached after the bridge's authCheck handler starts the IC activity with
			// IC_RequestCode. Each listed extra is copied as a string, so a missing one becomes a
			// null value. The map is handed to the bridge, which pairs it with the saved plugin
			// header.
			Bundle extras = data.getExtras();

			HashMap<String, String> map = new HashMap<>();
			map.put("checkState", extras.getString("checkState"));
			map.put("INM-F55-LENGTH", extras.getString("INM-F55-LENGTH"));
			map.put("ARQC", extras.getString("ARQC"));
			map.put("INM-CRD-NO", extras.getString("INM-CRD-NO"));
			map.put("INM-CRD-SEQ-NO", extras.getString("INM-CRD-SEQ-NO"));
			map.put("INM-CRD-EC-BAL", extras.getString("INM-CRD-EC-BAL"));
			map.put("ICFlag", extras.getString("ICFlag"));

			mFragment.getAndroidJs().callAuthCheckHandler(map);
		}
	}
}
