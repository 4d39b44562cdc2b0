/*
 * Shows a help or agreement page inside a WebView, choosing the page and the title from the
 * integer extra "helpCode" in the starting Intent. onCreate makes the return button close the
 * screen and sets up the WebView with JavaScript, DOM storage and cache-first loading. It installs
 * a client that keeps link navigation inside the view, then loads the chosen page.
 */
package com.chinaums.pppay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

/** 获取帮助说明 */
public class HelpActivity extends BasicActivity {
	TextView				titleView;
	ImageView				returnButton;
	WebView					webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_protocal);
		returnButton = (ImageView) findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		titleView = (TextView) findViewById(R.id.uptl_title);
		titleView.setTextSize(17);
		webView = (WebView) findViewById(R.id.help_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Cache-first mode serves a stored copy of a page when one exists and goes to the network
		// only otherwise, so a page seen before can open offline but may be stale.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setSavePassword(false);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
			{
				// Cancelling aborts the load on any certificate error, so such a page is not
				// rendered.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Loading the link here and returning true keeps every followed link inside this
				// WebView rather than handing it to another app.
				view.loadUrl(url);
				return true;
			}

		});

		Intent intent = getIntent();
		// 查看具体操作类型
		int type = intent.getIntExtra("helpCode", 0);
		// A missing extra yields 0, which matches no case, so the title keeps its layout text and
		// nothing loads. Codes 100 and 101 open the same page under different titles, while 102
		// and 103 share a title but load different pages.
		switch (type)
		{
			case 100:
				titleView.setText(getResources().getString(R.string.ppplugin_user_agreement_prompt));
				webView.loadUrl("https://www.payplugin.example/static/kjzf.html");
				break;
			case 101:
				titleView.setText(getResources().getString(R.string.ppplugin_quickpay_agreement_prompt));
				webView.loadUrl("https://www.payplugin.example/static/kjzf.html");
				break;
			case 102:
				titleView.setText(getResources().getString(R.string.ppplugin_payhelp_title));
				webView.loadUrl("https://www.payplugin.example/Info/2887616");
				break;
			case 103:
				titleView.setText(getResources().getString(R.string.ppplugin_payhelp_title));
				webView.loadUrl("https://www.payplugin.example/Info/2882703");
				break;
			case 104:
				titleView.setText(getResources().getString(R.string.ppplugin_input_agreement_link_prompt));
				webView.loadUrl("https://www.payplugin.example/Info/3695656");
				break;
			case 105:
				titleView.setText(getResources().getString(R.string.ppplugin_input_agreement_link_prompt_ums_private));
				webView.loadUrl("https://www.payplugin.example/Info/3695702");
				break;
			case 106:
				titleView.setText(getResources().getString(R.string.ppplugin_input_agreement_link_prompt_qmf_account_pay));
				webView.loadUrl("https://www.payplugin.example/Info/3695834");
				break;
			case 107:
				titleView.setText(getResources().getString(R.string.ppplugin_input_agreement_link_prompt_customer_equity));
				webView.loadUrl("https://www.payplugin.example/Info/3695732");
			// Code 107 runs on into default, which only breaks, so it ends like the other cases.
			default:

				break;
		}

	}
}
