/*
 * Shows a page in a WebView under the common title bar, with a back button that finishes the
 * activity. Only webViewCode 100 loads anything: it sets the coupon title and opens an event
 * detail page for the couponNo extra, choosing the host by Common.currentEnvironment. Any other
 * code, including the default 0, leaves the title and the page blank.
 */
package com.chinaums.pppay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.pppay.util.StringUtil;

public class WebViewActivity extends BasicActivity {
	WebView webView;
	ImageView returnButton;
	TextView titleView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		returnButton = ((ImageView) findViewById(R.id.uptl_return));
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleView = (TextView) findViewById(R.id.uptl_title);
		webView = (WebView) findViewById(R.id.web_view);
		WebSettings webSettings = webView.getSettings();

		// File access and password saving are off while JavaScript is on; the page is laid out as
		// a single column at medium zoom, without zoom controls.
		webSettings.setAllowFileAccess(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setCacheMode(1); // use cached content when available, else network
		webSettings.setDefaultZoom(ZoomDensity.MEDIUM);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(false);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (StringUtil.isObjectUrl(url)) {
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		int code = getIntent().getIntExtra("webViewCode", 0);
		if (code == 100) {
			titleView.setText(getResources().getString(
					R.string.ppplugin_webview_title_coupon));
			String couponNo = "";
			if (getIntent().hasExtra("couponNo")) {
				couponNo = getIntent().getStringExtra("couponNo");
			}

			// A missing or empty couponNo shows a toast instead of loading a page; the TEST
			// environment swaps only the host and keeps the same path and cno query.
			if (!Common.isNullOrEmpty(couponNo)) {
				String URL = "http://m.shop.example/index.php/mp/eventdetail?cno="
						+ couponNo;
				if (EnvironmentConfig.Environment2.TEST.equals(Common.currentEnvironment)) {
					URL = "http://203.0.113.53:25614/index.php/mp/eventdetail?cno="
							+ couponNo;
				}

				webView.loadUrl(URL);
			} else {
				DialogUtil.showToast(this, "优惠券信息缺失！");
			}
		}
	}
}
