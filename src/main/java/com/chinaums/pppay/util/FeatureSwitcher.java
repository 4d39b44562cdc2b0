/*
 * Reports offline as unsupported only when the BaseConfig string "unSuportOffline" equals "1".
 */
package com.chinaums.pppay.util;

import com.chinaums.pppay.storage.BaseConfig;

public class FeatureSwitcher extends BaseConfig{

	public static boolean isUnSuportOffline() {
		if (getString("unSuportOffline").equals("1")) return true;
		return false;
	}
}
