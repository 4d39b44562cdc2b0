/*
 * Holds an activity context and the HeadManager for that activity, and sends the important-notice
 * change request; both the instance lookup and the request are handed to JniLib1555402549 calls.
 */
package fenrevex.ebank.app.manager;

import android.app.Activity;
import android.content.Context;

import com.misarel.andJni.JniLib1555402549;

import fenrevex.ebank.base.network.FenrevexCallback;

/**
 * 处理非标准通讯栈的request请求。
 */
public class NativeRequestManager {
	
	private Context mContext = null;
	
	private HeadManager mHeaderManager = null;
	
	/**
	 * Private, so other classes cannot call it directly; the HeadManager is fetched once, for the
	 * same activity.
	 */
	private NativeRequestManager(Activity context) {
		mContext = context;
		mHeaderManager = HeadManager.getIntance(context);
	}
	
	private static NativeRequestManager instance;
	
	/**
	 * Synchronized on the class, so concurrent callers run the lookup one at a time.
	 */
	public synchronized static NativeRequestManager getInstance(Activity c) {
		return (NativeRequestManager) JniLib1555402549.cL(c, 771);
	}
	
	
	
	/**
	 * 重大通知变更请求。
	 * @param activity 使用该方法的上下文
	 * @param contentId 重大通知的id号
	 * @param contentType 通知类型
	 * @param callback 请求回调
	 */
	public void doImportantNoticeUpdate(Activity activity, String contentId, String contentType, FenrevexCallback callback) {
		JniLib1555402549.cV(this, activity, contentId, contentType, callback, 770);
	}
	
}
