/*
 * Holds the integer request codes passed when starting activities, so each result can be matched
 * to the request that started it.
 */
package com.chinaums.dysmk.cons;

/**
 * UI处发起activity时用到的RequestCode
 * 
 */
public class ActivityRequestCons {

	public static final int GET_SCAN_INFO = 999;// 获取扫码信息
	public static final int SCAN_QR_REQUEST = 1001;// 条码扫描
	public static final int JUMP_TO_LOGIN_FROM_NET_CALL = 1002;// 网络调用后跳转登录界面
	public static final int UNIFY_PAY_NEAR_FIELD = 1003;// 近场统一支付

}
