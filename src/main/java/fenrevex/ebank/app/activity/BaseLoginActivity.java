/*
 * Base login screen that a subclass finishes by calling loginSuccess: it records the login state,
 * may rewrite the cached login response, then passes that response to a registered listener and to
 * the web layer before closing. Subclasses set the protected from field, and a face login value
 * there makes face the current login channel. The static loginListener is shared by every instance
 * and is only called when it is non-null. The activity supplies no layout of its own and calls
 * onResume again once all requested permissions are granted.
 */
package fenrevex.ebank.app.activity;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.bean.AppStatus;
import fenrevex.ebank.app.bean.DataCache;
import fenrevex.ebank.app.bean.LoginListener;
import fenrevex.ebank.app.util.CommonUtils;
import fenrevex.ebank.app.util.LoginUtil;
import fenrevex.ebank.base.activity.SEBaseBankActivity;
import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.utils.SPUtil;
import fenrevex.ebank.base.utils.Switch;

/**
 * 这个是登录页面
 */
public class BaseLoginActivity extends SEBaseBankActivity{
	private final String TAG = "BaseLoginActivity"; 

	protected String from = null;
	public static final String FROM="from";
	public static final String FROM_FACELOGIN="from_facelogin";//刷脸登录过来
	static LoginListener loginListener;
	/**
	 * Order matters here: the login flag and LoginUtil run first, then the cached response may be
	 * edited, and only then is the same DataCache.loginRspData sent to the listener and to H5.
	 * Both therefore receive the edited JSON.
	 */
	protected void loginSuccess(){
		
		if(FROM_FACELOGIN.equals(from)){
			AppStatus.currentLoginChannel=AppStatus.LoginChannel.FACE;
		}
		DataCache.hasLogined = true;
		LoginUtil.loginSuccess(this);
		if("802".equals(Switch.bankID)){
			//如果手势、指纹和人脸开关都关闭了就把手势引导关了
			String faceOn = (String)SPUtil.get(this, "faceOn", "false");
			String fingerOn = (String)SPUtil.get(this, "fingerOn", "false");
			String isGestureTip = (String)SPUtil.get(this, DataCache.accountNo+"_gestureTip", "0");
			String gestureOn = (String)SPUtil.get(getApplicationContext(), "gestureOn", "false");
			// isGestureTip is forced to "0" in the cached response only when all three are true:
			// the gesture, face and finger switches are all off, the gestureOn preference is
			// "false", and the per-account key accountNo+"_gestureTip" is not "1". A response that
			// fails to parse stays unchanged, because the exception is only printed.
			if(!CommonUtils.isGestureOn(this)&&faceOn.equals("false")&&fingerOn.equals("false")&&!isGestureTip.equals("1")&&gestureOn.equals("false")){
				try {
					JSONObject json = new JSONObject(DataCache.loginRspData);
					json.put("isGestureTip", "0");
					DataCache.loginRspData=json.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if(loginListener!=null){
				loginListener.sendLoginResp(DataCache.loginRspData);
		}
		// The login JSON is spliced inside a single-quoted JS string, so backslashes and single
		// quotes in the response are escaped first.
		String loginJs = String.valueOf(DataCache.loginRspData).replace("\\", "\\\\").replace("'", "\\'");
		BaseCordovaActivity.sendJsToH5("NativeHandleForWeb('{\"type\":\"login\",\"value\":"+ loginJs+"}')", true);
		finish();
	}
	
	@Override
	protected CheckPermissionInterface getCheckPermissionInterface() {
		return new CheckPermissionInterface() {
			
			@Override
			public void isAllGranted(boolean isAllGranted) {
				// If any permission is denied, nothing happens.
				if (isAllGranted) {
					onResume();
				}
			}
		};
	}
	@Override
	protected View getLayout() {
		 return null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SELog.e(TAG, "BaseLoginActivity: onResume:from " + from );
	}

}
