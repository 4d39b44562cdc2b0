/*
 * A WebView that, on init, disables caching and wipes its cache and cookies, then turns on
 * JavaScript, DOM storage, zoom and geolocation and exposes JavaScriptPlugin to page scripts as
 * "plugin". init must run before a page loads, since the settings and bridge are applied only
 * there; the other setters are thin wrappers over WebView and view methods.
 */
package com.chinaums.pppay.quickpay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class ScanCodePayWebView extends WebView
{
	public PayResultHolder payOrderResult;

	private Context context;
	private Handler handler;



	public ScanCodePayWebView(Context context) {
		super(context);
		this.context = context;
	}


	public ScanCodePayWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	};

	/**
	 * Creates the CookieSyncManager instance before CookieManager is used, then removes every
	 * cookie held by the app's shared cookie store, not just this view's.
	 */
	private static void clearCookies(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}

	private Bitmap cachedBitmap;

	@Override
	public void destroy() {
		super.destroy();
		// Checking for null and an already recycled bitmap makes repeated destroy calls harmless.
		if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
	}

	/**
	 * Uses the context captured in the constructor; the handler is stored first because the plugin
	 * registration below reads this.handler.
	 */
	public void init(Handler handler, boolean platUrl){
		this.handler = handler;
		// Start with no caching and an emptied cache and cookie store so the page is fetched
		// fresh.
		this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存
		this.getSettings().setAppCacheEnabled(false);//不打开缓存
		this.clearCache(true);
		this.clearCookies(context);
		this.getSettings().setDomStorageEnabled(true);// 启动localStorage
		this.getSettings().setDatabaseEnabled(true);// 启动数据库

		// Colour 0 is fully transparent, so whatever is behind the view shows through.
		this.setBackgroundColor(0);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;

		WebSettings settings = this.getSettings();// 获取设置

		settings.setJavaScriptEnabled(true);// 支持JavaScript
		settings.setDefaultTextEncodingName("UTF-8");// 设置默认字符编码
		settings.setSupportZoom(true);// 启用对缩放的支持
		settings.setBuiltInZoomControls(true);// 启用内置的缩放控制
		settings.setUseWideViewPort(true);// 将图片调整到适合屏幕大小
		settings.setLoadWithOverviewMode(true);// 根据大小调整图片缩放大小
		settings.setDatabaseEnabled(true);// 启用数据库缓存
		// Mode 0 is MODE_PRIVATE; getDir creates the app-private directory if absent, and its path
		// becomes the geolocation database location.
		final String dirStr = context.getDir("database", 0).getPath();

		settings.setGeolocationEnabled(true); // 使用地理位置
		settings.setGeolocationDatabasePath(dirStr);

		settings.setDomStorageEnabled(true);
		try {
			// Page scripts reach the plugin as window.plugin; if registration throws, the error is
			// only printed and the view stays usable without the bridge.
			this.addJavascriptInterface(JavaScriptPlugin.getInstance(context, this.handler, ScanCodePayWebView.this), "plugin");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Same steps as the two-argument init, but first replaces the stored context, so cookie
	 * clearing, the database directory and the plugin all use the passed context.
	 */
	public void init(Handler handler, boolean platUrl, Context context){
		this.context = context;
		this.handler = handler;
		this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存
		this.getSettings().setAppCacheEnabled(false);//不打开缓存
		this.clearCache(true);
		this.clearCookies(context);
		this.getSettings().setDomStorageEnabled(true);// 启动localStorage
		this.getSettings().setDatabaseEnabled(true);// 启动数据库

		this.setBackgroundColor(0);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;

		WebSettings settings = this.getSettings();// 获取设置

		settings.setJavaScriptEnabled(true);// 支持JavaScript
		settings.setDefaultTextEncodingName("UTF-8");// 设置默认字符编码
		settings.setSupportZoom(true);// 启用对缩放的支持
		settings.setBuiltInZoomControls(true);// 启用内置的缩放控制
		settings.setUseWideViewPort(true);// 将图片调整到适合屏幕大小
		settings.setLoadWithOverviewMode(true);// 根据大小调整图片缩放大小
		settings.setDatabaseEnabled(true);// 启用数据库缓存
		final String dirStr = context.getDir("database", 0).getPath();

		settings.setGeolocationEnabled(true); // 使用地理位置
		settings.setGeolocationDatabasePath(dirStr);

		settings.setDomStorageEnabled(true);
		try {
			this.addJavascriptInterface(JavaScriptPlugin.getInstance(context, this.handler, ScanCodePayWebView.this), "plugin");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	public void setChromeClient(WebChromeClient chromeClient){
		this.setWebChromeClient(chromeClient);
	}

	public void setClient(WebViewClient webClient, WebChromeClient chromeClient){
		this.setWebViewClient(webClient);
		this.setWebChromeClient(chromeClient);

	}

	public void setCustomLayout(){
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

}
