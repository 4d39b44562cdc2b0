/*
 * Checks the "extra_args" bundle from the launching intent, loads the scan-code page in a
 * ScanCodePayWebView at a URL built from those arguments, and lets in-page navigation go only to
 * URL prefixes chosen by the current environment. Failed checks, the back key and the return
 * button each end by sending an errCode/errInfo Bundle to QuickPayService through startService and
 * finishing. On going back, the result stored by PayResultHolder.sendResult is reused when
 * complete; otherwise errCode 1000 is sent. Page titles replace the title bar text.
 */
package com.chinaums.pppay.quickpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.pppay.BasicActivity;
import com.chinaums.pppay.EnvironmentConfig;
import com.chinaums.pppay.R;
import com.chinaums.pppay.app.ServerConfig;
import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.StringUtil;

public class ScanCodePayWebViewActivity extends BasicActivity {

	ImageView returnButton;
	TextView titleView;
	private String scanCodeUrl = "";
	private String merchantUserId = "";
	public String mobile = "";
	/**
	 * Public static, so these caller values stay readable outside the activity after onCreate sets
	 * them; each launch overwrites them.
	 */
	public static String merchantId;
	public static String bundleName;
	public static String callerAppName;
	private Bundle argsBundle; // 请求参数
	ScanCodePayWebView webView;

	/**
	 * 返回结果到服务
	 */
	private void returnResultToService(Bundle result) {
		// The result travels as the "pay_result" extra; finish() does not return early, so the
		// caller's code keeps running after this.
		Intent serviceIntent = new Intent(this, QuickPayService.class);
		serviceIntent.putExtra("pay_result", result);
		startService(serviceIntent);
		this.finish();
	}

	/**
	 * Both keys must be present with non-empty values; for example, a stored bundle with errCode
	 * set but errInfo empty falls through to the 1000 result.
	 */
	final void handleBackAction() {
		// 返回时需要返回支付结果
		Bundle extraArgs = PayResultHolder.getLastResult();
		if (extraArgs != null
				&& extraArgs.containsKey("errCode")
				&& extraArgs.containsKey("errInfo")
				&& !TextUtils.isEmpty(extraArgs.getString("errCode"))
				&& !TextUtils.isEmpty(extraArgs.getString("errInfo"))) {
			returnResultToService(extraArgs);
		} else {
			// 返回时需要返回支付结果
			Bundle cancel = new Bundle();
			cancel.putString("errCode", "1000");
			cancel.putString("errInfo", getResources().getString(
					R.string.pos_pay_status_1000));
			returnResultToService(cancel);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_scancode_pay_webview);

		returnButton = (ImageView) findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);
		
		returnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBackAction();
			}
		});

		titleView = (TextView) findViewById(R.id.uptl_title);

		webView = (ScanCodePayWebView) findViewById(R.id.web_view);
		// The custom WebView receives messageHandler and this activity before the settings below
		// are applied.
		webView.init(messageHandler, false, this);
		WebSettings seting = webView.getSettings();
		seting.setAllowFileAccess(true);
		seting.setBuiltInZoomControls(false);
		seting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// With this mode cached resources are used even when expired, and the network only when no
		// cached copy exists.
		seting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // webview在什么情况下可以使用缓存
		seting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM); // 设置默认的缩放比例
		seting.setSavePassword(false);
		// Appends a plugin marker and the app version to the default user agent string, so loaded
		// pages see it on every request.
		String ua = seting.getUserAgentString();
		ua += " qmf_pp_pay_unify_plugin/" + ServerConfig.getAppVersion();
		seting.setUserAgentString(ua);

		webView.setChromeClient(new TitleChromeClient());
		// Returning true cancels the navigation and falling through to super lets it load; the
		// empty branches are the allowed cases. In PROD five prefixes pass, outside PROD four dev
		// and test prefixes pass, so a URL under a PROD-only prefix is blocked in other
		// environments.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 只允许加载白名单内的地址，其他地址拦截不加载
				if (Common.currentEnvironment
						.equals(EnvironmentConfig.Environment2.PROD)) {
					if (StringUtil.isSpecifiedUrl(url,
							"http://pos.prod-pay.example/bills/")
							|| StringUtil.isSpecifiedUrl(url,
									"https://qr.pay-gateway.example/bills/")
							|| StringUtil.isSpecifiedUrl(url,
									"https://qr.pay-gateway.example/netpay-portal/")) {

					} else if (StringUtil.isSpecifiedUrl(url,
							"https://qr-test1.pay-gateway.example/")) {

					} else if (!StringUtil.isSpecifiedUrl(url,
							"https://qr.95516.com/")) {
						// Reached only when the URL matches none of the five PROD prefixes.
						return true;
					}
				} else {
					if (StringUtil.isSpecifiedUrl(url,
							"http://pay.dev-vendor.example/bills/")
							|| StringUtil.isSpecifiedUrl(url,
									"https://qr-test1.pay-gateway.example/")
							|| StringUtil.isSpecifiedUrl(url,
									"http://npfdev.dev-vendor.example/bills/")) {
					} else if (StringUtil.isSpecifiedUrl(url,
							"https://qr-test2.pay-gateway.example/")) {
					} else {
						// Reached when the URL matches none of the four non-PROD prefixes.
						return true;
					}
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

		});

		// A missing functioncode defaults to 1001, so only an explicit other value fails. When the
		// intent has no extra_args this check is skipped and the null branch further down sends
		// the error instead.
		Bundle receivedData = getIntent().getBundleExtra("extra_args");
		if (receivedData != null) {
			int functionCode = receivedData.getInt("functioncode", 1001);
			Bundle pluginResult = new Bundle();

			boolean passCheck = true;
			String printStr = Common.printBundle(receivedData);

			// The scanCodeUrl prefix lists here match those in shouldOverrideUrlLoading, so a
			// start URL is accepted only if in-page navigation would also allow it.
			if (functionCode != 1001
					|| !receivedData.containsKey("scanCodeUrl")
					|| !receivedData.containsKey("merchantUserId")
					|| !receivedData.containsKey("mobile")
					|| TextUtils.isEmpty(receivedData
							.getString("scanCodeUrl"))
					|| TextUtils.isEmpty(receivedData
							.getString("merchantUserId"))
					|| TextUtils.isEmpty(receivedData.getString("mobile"))
					|| (Common.currentEnvironment
							.equals(EnvironmentConfig.Environment2.PROD) ? (!StringUtil
							.isSpecifiedUrl(
									receivedData.getString("scanCodeUrl"),
									"http://pos.prod-pay.example/bills/")
							&& !StringUtil.isSpecifiedUrl(
									receivedData.getString("scanCodeUrl"),
									"https://qr.pay-gateway.example/bills/")
							&& !StringUtil.isSpecifiedUrl(
									receivedData.getString("scanCodeUrl"),
									"https://qr.pay-gateway.example/netpay-portal/")
							&& !StringUtil.isSpecifiedUrl(
									receivedData.getString("scanCodeUrl"),
									"https://qr-test1.pay-gateway.example/")
							&& !StringUtil.isSpecifiedUrl(
									receivedData.getString("scanCodeUrl"),
									"https://qr.95516.com/")) :
							 // 在prod环境下上述条件都不满足才不支持
								 
								(!StringUtil.isSpecifiedUrl(receivedData.getString("scanCodeUrl"),
								"http://pay.dev-vendor.example/bills/")
								&& !StringUtil.isSpecifiedUrl(
										receivedData.getString("scanCodeUrl"),
										"https://qr-test1.pay-gateway.example/")
								&& !StringUtil.isSpecifiedUrl(
										receivedData.getString("scanCodeUrl"),
										"http://npfdev.dev-vendor.example/bills/")
								&& !StringUtil.isSpecifiedUrl(
										receivedData.getString("scanCodeUrl"),
										"https://qr-test2.pay-gateway.example/")))) {
				// Unlike the later 2000 results, errInfo here carries the printed bundle after the
				// resource text.
				pluginResult.putString("errCode", "2000");
				pluginResult.putString("errInfo", getResources().getString(
						R.string.param_fault) + printStr);
				returnResultToService(pluginResult);
				passCheck = false;
			}
			// finish() does not end onCreate, so this return is what stops the page setup after a
			// rejected request.
			if (!passCheck) {
				return;
			}
		}

		// Beyond the fields checked above, merchantId, bundleName and callerAppName must also be
		// non-empty; the static fields are assigned before that test, so they hold the new values
		// even when it fails.
		Bundle extra_args = getIntent().getBundleExtra("extra_args");
		if (extra_args != null) {
			argsBundle = extra_args;
			scanCodeUrl = argsBundle.getString("scanCodeUrl");
			merchantUserId = argsBundle.getString("merchantUserId");
			mobile = argsBundle.getString("mobile");
			merchantId = argsBundle.getString("merchantId");
			bundleName = argsBundle.getString("bundleName");
			callerAppName = argsBundle.getString("callerAppName");

			if (!Common.isNullOrEmpty(scanCodeUrl)
					&& !Common.isNullOrEmpty(merchantUserId)
					&& !Common.isNullOrEmpty(mobile)
					&& ! Common.isNullOrEmpty(merchantId)
					&& ! Common.isNullOrEmpty(bundleName)
					&& ! Common.isNullOrEmpty(callerAppName)) {

				// Parameters are joined with '&' straight onto scanCodeUrl and appended as given,
				// so they form a query only if scanCodeUrl already contains '?'; e.g.
				// "…/bills/pay?id=7" with mobile "138" yields
				// "…/bills/pay?id=7&merchantUserId=…&mobile=138&…".
				StringBuffer buffer = new StringBuffer();
				buffer.append(scanCodeUrl);
				buffer.append("&merchantUserId=");
				buffer.append(merchantUserId);
				buffer.append("&mobile=");
				buffer.append(mobile);
				buffer.append("&merchantId=");
				buffer.append(merchantId);
				buffer.append("&bundleName=");
				buffer.append(bundleName);
				buffer.append("&callerAppName=");
				buffer.append(callerAppName);
				String url = buffer.toString();
				webView.loadUrl(url);
			} else {
				Bundle pluginResult = new Bundle();
				pluginResult.putString("errCode", "2000");
				pluginResult.putString("errInfo", getResources().getString(R.string.param_fault));
				returnResultToService(pluginResult);
			}
		} else {
			// Reached only when the intent carries no extra_args, since a present bundle either
			// passed or returned at the check above.
			Bundle pluginResult = new Bundle();
			pluginResult.putString("errCode", "2000");
			pluginResult.putString("errInfo", getResources().getString(R.string.param_fault));
			returnResultToService(pluginResult);
		}

		// Runs even after the error branches above have called finish; once a page loads,
		// TitleChromeClient replaces this text with the page title.
		titleView.setText(getResources().getString(
				R.string.enter_scancode_web_page_title));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Consuming the back key on ACTION_DOWN makes it report a result through handleBackAction
		// instead of going to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			handleBackAction();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Given to the WebView in onCreate; its switch has only a default case, so every message is
	 * ignored.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};

	/**
	 * 将网页标题显示到标题栏
	 */
	protected final class TitleChromeClient extends WebChromeClient {

		@Override
		public final void onReceivedTitle(WebView view, String title) {
			// A null or empty title is ignored, so the title set in onCreate stays shown.
			if (!Common.isNullOrEmpty(title)) {
				titleView.setText(title);
			}
		}

	}
}
