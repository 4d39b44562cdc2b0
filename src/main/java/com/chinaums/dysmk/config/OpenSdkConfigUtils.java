/*
 * Builds the key-to-value configuration map for the open-platform SDK, with getOpenConfigMap
 * choosing one of two private builders. When ConfigUtils.isDyOpenConfig() is true, the map is
 * filled from OpenSdkConfigParams entries. Otherwise a fixed set of endpoints and a key modulus is
 * used, but only when Common.currentEnvironment equals the production constant. Each call builds a
 * new HashMap, so a caller can change the result without affecting later calls.
 */
package com.chinaums.dysmk.config;

import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.ConfigManager;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.opensdk.cons.OpenConst;

import java.util.HashMap;
import java.util.Map;

/**
 * 开放平台配置工具类
 */
public class OpenSdkConfigUtils {

	/**
	 * Throwing here also stops reflective instantiation, so the class can only be used through its
	 * static method.
	 */
	private OpenSdkConfigUtils() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * The two branches differ in key set. The fixed branch yields 8 keys or none. The parameter
	 * branch always writes 17 keys, including exponents, verify keys, certificates and area URLs,
	 * which the fixed branch never sets.
	 */
	public static Map<String, String> getOpenConfigMap() {
		if (ConfigUtils.isDyOpenConfig()) {
			return getDyOpenConfig();
		} else {
			return getChinaumsOpenConfig();
		}
	}

	/**
	 * 开放平台环境配置，仅正式环境写入配置项
	 * 
	 * @return
	 */
	private static Map<String, String> getChinaumsOpenConfig() {
		Map<String, String> map = new HashMap<String, String>();

		// Outside production nothing is put, so callers get an empty map rather than test
		// endpoints.
		if (OpenConst.Environment.PROD.equals(Common.currentEnvironment)) {// 正式环境
			map.put("bcs.open.url", "https://api.paysvc.example/api-portal-phone");
			map.put("bcs.open.pk_mod",
					"B9B1CF1540958F0A9D281936C1CE7617F635EB667E001C2118BD1968D26966C352EB9574AF0983F5DF73895885AD81927C11E72C916632BE236AA147D0707B17AACB85353BF61E57251A1A80D1507A25182A22B67FA49BB0269CD815C7B693AAFDF87B21EEDB3D344FB6BBF2163C47F89A215A82793CFB0DF4E1268A57F421438F79B3F5553971ECB9CDAEDB144FCE98D1846D62564F923DCC5342B64991F1C35B91577A8BB486BC14958F8C645C11CB0C9506FE6B4E77EDD34F31DDCCF3A02FBD3654CAEF33C26AD301D540D277F7AB618E0CA9F66C10D588F6FBE50D775584B0D2EF32D51196B089CF06184D7B70C10A25977ADEF67BA8321F888B77813F69");
			// The URL is built from the system code "53005000" (the same value as
			// Consts.OpenConf.SYS_CODE), the OS type and the app version, giving
			// .../release/53005000/<os type>/<app version>/bizlist.zip. Both dynamic parts are
			// read again on every call.
			map.put("download.file.bizlist.url",
					"http://res.api.paysvc.example/bcsres/bizlist/release/53005000/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/bizlist.zip");
			map.put("download.file.category.url",
					"http://res.api.paysvc.example/bcsres/bizlist/release/53005000/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/category.zip");
			// Client-update files sit directly under the system-code folder, with no OS or version
			// segment.
			map.put("download.file.client.update.url",
					"http://res.api.paysvc.example/bcsres/bizlist/release/53005000/clientUpdate.zip");
			// Each .sign URL mirrors its .zip counterpart at the same path and differs only in the
			// file extension.
			map.put("download.file.bizlist.sign.url",
					"http://res.api.paysvc.example/bcsres/bizlist/release/53005000/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/bizlist.sign");
			map.put("download.file.category.sign.url",
					"http://res.api.paysvc.example/bcsres/bizlist/release/53005000/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/category.sign");
			map.put("download.file.client.update.sign.url",
					"http://res.api.paysvc.example/bcsres/bizlist/release/53005000/clientUpdate.sign");
		}
		return map;
	}

	/**
	 * 从 OpenSdkConfigParams 读取的开放平台配置
	 * 
	 * @return
	 */
	private static Map<String, String> getDyOpenConfig() {
		Map<String, String> map = new HashMap<String, String>();

		// This branch has no environment check, so all 17 keys are written whatever
		// Common.currentEnvironment holds.
		map.put("bcs.verify_key_exp", OpenSdkConfigParams.PARA_BCS_VERIFY_KEY_EXP.value());
		map.put("bcs.verify_key_mod", OpenSdkConfigParams.PARA_BCS_VERIFY_KEY_MOD.value());
		map.put("bcs.open.pk_exp", OpenSdkConfigParams.PARA_BCS_OPEN_PK_EXP.value());
		map.put("bcs.open.pk_mod", OpenSdkConfigParams.PARA_BCS_OPEN_PK_MOD.value());
		map.put("user.e.cer", OpenSdkConfigParams.PARA_USER_E_CER.value());
		map.put("user.n.cer", OpenSdkConfigParams.PARA_USER_N_CER.value());
		map.put("bcs.open.url", OpenSdkConfigParams.PARA_OPEN_PLATFORM_URL.value());
		map.put("download.file.bizlist.url", OpenSdkConfigParams.PARA_DOWNLOAD_FILE_BIZLIST_URL.value());
		// Logs the bizlist download URL right after it is stored, so the value taken from the
		// parameters can be seen at runtime.
		LogUtils.e(map.get("download.file.bizlist.url"));
		map.put("download.file.category.url", OpenSdkConfigParams.PARA_DOWNLOAD_FILE_CATEGORY_URL.value());
		map.put("download.file.client.update.url",
				OpenSdkConfigParams.PARA_DOWNLOAD_FILE_CLIENT_UPDATE_URL.value());
		map.put("download.file.bizlist.sign.url",
				OpenSdkConfigParams.PARA_DOWNLOAD_FILE_BIZLIST_SIGN_URL.value());
		map.put("download.file.category.sign.url",
				OpenSdkConfigParams.PARA_DOWNLOAD_FILE_CATEGORY_SIGN_URL.value());
		map.put("download.file.client.update.sign.url",
				OpenSdkConfigParams.PARA_DOWNLOAD_FILE_CLIENT_UPDATE_SIGN_URL.value());
		map.put("download.file.area.sign.url", OpenSdkConfigParams.PARA_DOWNLOAD_FILE_AREA_SIGN_URL.value());
		map.put("download.file.area.url", OpenSdkConfigParams.PARA_DOWNLOAD_FILE_AREA_URL.value());

		map.put("payfront.n.cer", OpenSdkConfigParams.PARA_PAYFRONT_N_CER.value());
		map.put("accountfront.n.cer", OpenSdkConfigParams.PARA_ACCOUNTFRONT_N_CER.value());
		return map;
	}

}
