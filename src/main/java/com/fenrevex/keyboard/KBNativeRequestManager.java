/*
 * Offers one static method that returns nothing and passes the activity, flag and
 * KBHttpEventCallBack to JniLib1553161028 with index 9.
 */
package com.fenrevex.keyboard;

import android.app.Activity;

import com.misarel.andJni.JniLib1553161028;
import com.fenrevex.keyboard.network.KBHttpEventCallBack;

/**
 * 网络请求管理类
 * 
 */
public class KBNativeRequestManager implements BankConfigInterface {

	public final static int GET_RANDOM_NO = 1001;

	/**
	 * 获取随机数
	 * 
	 * @param mContext
	 *            上下文
	 * @param wListener
	 *            回调
	 */
	public static void getRandomNo(Activity mContext, boolean wFlag,
			KBHttpEventCallBack wListener) {

		JniLib1553161028.cV(mContext, wFlag, wListener, 9);
	}
}
