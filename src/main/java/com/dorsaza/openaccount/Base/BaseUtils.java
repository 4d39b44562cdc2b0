/*
 * Sets up utility objects from a Context: its own HttpUtils from HttpClientFactory, separate from
 * BaseManager's, plus a BitmapUtils. It also opens the plain and secured preference stores with
 * their editors and writes them into AppConfig's static fields. BaseManager's constructor calls
 * init.
 */
package com.dorsaza.openaccount.Base;

import android.content.Context;

import com.dorsaza.openaccount.util.config.AppConfig;
import com.dorsaza.openaccount.util.tool.HttpClientFactory;
import com.dorsaza.xutils.BitmapUtils;
import com.dorsaza.xutils.HttpUtils;
import com.dorsaza.xutils.SecuredPreferenceStore;

/**
 * Initialization class for utils
 */
public class BaseUtils {
	private static HttpUtils httpUtils;
	private static BitmapUtils bitmapUtils;

	public static void init(Context context) {
		initUtils(context);
	}

	private static void initUtils(Context context) {
		httpUtils = HttpClientFactory.create();
		bitmapUtils = new BitmapUtils(context);

		AppConfig.preferences = context.getSharedPreferences(AppConfig.channelCodeB,
				Context.MODE_PRIVATE);
		AppConfig.preferencesEditor = AppConfig.preferences.edit();
		AppConfig.secureStore = SecuredPreferenceStore.getSharedInstance(context,
				AppConfig.channelCodeS);
		AppConfig.secureStoreEditor = AppConfig.secureStore.edit();
	}

	public static HttpUtils getHttpUtils() {
		return httpUtils;
	}

	public static BitmapUtils getBitmapUtils() {
		return bitmapUtils;
	}
}
