/*
 * Cordova plugin that opens the shared FenrevexKeyPad singleton in several layouts. It reports
 * what the user typed either straight to the JavaScript callback or, for showCustomKeyboard, to
 * addHashInput keyed by element id. initialize copies the bank id and an environment code into the
 * keypad's static settings, which ActionRunnable reads before each action. Each show method sets
 * the button text and random digit order, then passes a listener: dismiss handles the result, and
 * inputChar mirrors typing into the page, often as asterisks written through a jQuery selector.
 * Request fields always come from the first object in the args array.
 */
package fenrevex.ebank.app.cordovaplugin;

import com.misarel.andJni.JniLib1555402549;
import com.fenrevex.keyboard.FenrevexKeyPad;
import com.fenrevex.keyboard.FenrevexKeyPad.DismissType;
import com.fenrevex.keyboard.FenrevexKeyPad.KeyPadStyle;
import com.fenrevex.keyboard.FenrevexKeyPad.NumPadStyle;
import com.fenrevex.keyboard.FenrevexKeyPad.FenrevexKeyPadListener;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.bean.HtmlInput;
import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.utils.Switch;
import fenrevex.ebank.base.utils.ToastUtil;

/**
 * 调用自定义键盘
 */
public class CustomKeyboardPlugin extends CordovaPlugin {
	private static final String TAG = "CustomKeyboardPlugin";
	//callback
	CallbackContext mCallbackContext ;

	/**
	 * Codes for the type field read by showCustomKeyboard; only "1", "2" and "3" open a keypad
	 * there.
	 */
	public static final String NORMALPWD = "1", DEALPWD = "2", MONEY = "3",NUM ="4",RATE = "5";

	/**
	 * Static map shared by every plugin instance. The Java methods shown do not touch it directly;
	 * the add, get and remove helpers forward to JniLib1555402549.
	 */
	public static HashMap<String,String> hashInput;

	/**
	 * Calls super first so that cordova and webView are set, then maps the current environment to
	 * the keypad's numeric code. For any unlisted environment, the default branch leaves
	 * FenrevexKeyPad.environment at whatever value it already had.
	 */
	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);

		FenrevexKeyPad.bankID = Integer.valueOf(Switch.bankID);
		switch(Switch.currentEnvir){
			case ENVIR_PRD:
				FenrevexKeyPad.environment = 2016;//生产环境
				break;
			case ENVIR_IT:
				FenrevexKeyPad.environment = 2001;//开发IT环境
				break;
			case ENVIR_ST:
				FenrevexKeyPad.environment = 2002;//系统测试环境
				break;
			case ENVIR_UAT:
				FenrevexKeyPad.environment = 2003;//验收测试环境
				break;
			case ENVIR_SIT:
				FenrevexKeyPad.environment = 2004;//系统集成测试环境
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the amount keypad. title is read with getString, which throws JSONException if it is
	 * absent, even though its value is discarded; inputId is required too.
	 */
	final void showMoneyKeyBoard(JSONArray args,CallbackContext callbackContext) throws JSONException{
		JSONObject j = args.getJSONObject(0);
		j.getString("title");
		final String inputId =j.getString("inputId");

		FenrevexKeyPad.getInstance().setNextBtnText("完成");
		FenrevexKeyPad.getInstance().setNumRandom(true);//数字随机排列
		FenrevexKeyPad.getInstance().show(NumPadStyle.NumPadStyle_Amount, KeyPadStyle.KeyPadStyle_123, false, "", "", false, new FenrevexKeyPadListener() {

			@Override
			public void dismiss(DismissType type, String value, int length, String CipherText, String CipherTextValue, boolean isSameResult, boolean isErrorOccurred, final String errorMsg) {
				SELog.e(TAG, "dismiss from: "+type.toString());
				DismissType nextType = DismissType.Dismiss_Type_Next;
				// JSONObject.quote escapes the value, so an entry of 12.5 yields {"value":"12.5"}.
				// The callback is answered on every dismiss, with no error check.
				callbackContext.success("{\"value\":"+JSONObject.quote(value)+"}");
				// An empty inputId skips the blur. Otherwise the page element loses focus; for
				// example, inputId amt sends $("#amt").blur().
				if(!"".equals(inputId)){
					webView.sendJavascript(jqSelector(inputId)+".blur()");
				}
			}

			@Override
			public void inputChar(String upperCaseValue, int length) {
				//字母和数字的交互
				JniLib1555402549.cV(this, upperCaseValue, length, 487);
			}
		});
	}

	/**
	 * Opens the masked trade-password keypad. title, htmlStr and isSame are mandatory, and only
	 * the exact string "1" for isSame asks the keypad to compare two entries.
	 */
	final void showTradePwdKeyBoard(JSONArray args,CallbackContext callbackContext) throws JSONException{
		JSONObject j = args.getJSONObject(0);
		String title = j.getString("title");
		final String htmlStr =j.getString("htmlStr");
		String _isSameResult = j.getString("isSame");
		String isCompareSimple = j.optString("checkOriginalSimplePwd","false");
		// checkOriginalSimplePwd defaults to "false". Only the exact text "true" calls
		// setCompareSimple(false); otherwise the keypad's current setting is left as it is.
		if(isCompareSimple.equals("true")){
			FenrevexKeyPad.getInstance().setCompareSimple(false);
		}
		final boolean isSameFlag = "1".equals(_isSameResult);

		FenrevexKeyPad.getInstance().setNextBtnText("完成");
		FenrevexKeyPad.getInstance().setNumRandom(true);//数字随机排列
		FenrevexKeyPad.getInstance().show(NumPadStyle.NumPadStyle_PSW, KeyPadStyle.KeyPadStyle_123, true, title, htmlStr, isSameFlag, new FenrevexKeyPadListener() {

			@Override
			public void dismiss(DismissType type, final String value, int length, String CipherText, String CipherTextValue, boolean isSameResult, boolean isErrorOccurred, final String errorMsg) {
				SELog.e(TAG, "dismiss from: "+type.toString());
				DismissType nextType = DismissType.Dismiss_Type_Next;
				// On error, the message is toasted on the UI thread because the toast touches
				// views. The callback is not invoked, so the page gets no reply for that attempt.
				if (isErrorOccurred) {
					//提示错误信息
					cordova.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.longToast(cordova.getActivity(), errorMsg);
						}
					});
				} else {
					// The length is sent as a string, so a six-digit entry whose second attempt
					// matched gives {"length":"6","pwd":"...","isSameResult":"1"}.
					String json = "{\"length\":\"" + length + "\",\"pwd\":" + JSONObject.quote(value) + ",\"isSameResult\":\"" + (isSameResult ? "1" : "0") + "\"}";
					callbackContext.success(json);
				}
			}

			@Override
			public void inputChar(String upperCaseValue, int length) {
				//字母和数字的交互
				JniLib1555402549.cV(this, upperCaseValue, length, 488);
			}
		});
	}

	/**
	 * Login-password keypad with letters. inputId is mandatory, while title and isSame are
	 * optional; optString gives "" when they are absent, which makes isSameFlag false.
	 */
	final void showLoginPwKeyBoard(JSONArray ja,CallbackContext callback) throws JSONException{
		JSONObject j = ja.getJSONObject(0);
		final String inputID =j.getString("inputId");

		HtmlInput htmlInput = new HtmlInput();
		htmlInput.setId(j.getString("inputId"));
		htmlInput.setTitle(j.optString("title"));

		String isSame = j.optString("isSame");
		final boolean isSameFlag = "1".equals(isSame);//两次输入是否相同

		FenrevexKeyPad.getInstance().setNextBtnText("完成");
		FenrevexKeyPad.getInstance().setNumRandom(true);//数字随机排列
		final StringBuffer sb = new StringBuffer();
		FenrevexKeyPad.getInstance().show(NumPadStyle.NumPadStyle_Abc, KeyPadStyle.KeyPadStyle_Char, false, "", "", isSameFlag, new FenrevexKeyPadListener() {

			@Override
			public void dismiss(DismissType type, final String value, int length, String CipherText, String CipherTextValue, boolean isSameResult, boolean isErrorOccurred, final String errorMsg) {
				SELog.e(TAG, "dismiss from: "+type.toString());
				DismissType nextType = DismissType.Dismiss_Type_Next;
				// On error, the toast runs on the UI thread and the page field is emptied and
				// blurred. No callback is sent for this attempt.
				if(isErrorOccurred){
					//提示错误信息
					cordova.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.shortToast(cordova.getActivity(), errorMsg);
						}
					});
					webView.sendJavascript(jqSelector(inputID)+".val('')");
					webView.sendJavascript(jqSelector(inputID)+".blur()");
				} else {
					callback.success("{\"length\":\""+length+"\",\"pwd\":"+JSONObject.quote(value)+",\"isSameResult\":\""+(isSameResult?"1":"0")+"\"}");
					if(!"".equals(inputID)){
						webView.sendJavascript(jqSelector(inputID)+".blur()");
					}
				}
			}

			@Override
			public void inputChar(String upperCaseValue, int length) {
				// 字母和数字的交互
				StringBuffer sb = new StringBuffer();

				// Only the count of typed characters reaches the page while typing: a length of 3
				// writes '***' into the field, and each keystroke rewrites the whole value.
				for (int i = 0; i < length; i++) {
					sb.append("*");
				}
				if(!"".equals(inputID)){
					webView.sendJavascript(jqSelector(inputID)+".val('"+sb.toString()+"')");
				}
			}
		});
	}

	/**
	 * Passes each entry of args, converted to a string key, to removeHashInput in order. The
	 * method returns true whatever the keys were.
	 */
	final boolean clearPassword(JSONArray args){
		for(int i = 0; i < args.length() ; i ++){
			String key = args.optString(i);
			removeHashInput(key);
		}
		return true;
	}

	/**
	 * Generic keypad for a page input, with id, type and title all required. Type 1 opens a letter
	 * keypad, 2 a masked numeric keypad titled with title, and 3 an amount keypad. Any other type,
	 * including NUM and RATE, shows nothing and never answers the callback.
	 */
	final void showCustomKeyboard(JSONArray ja,CallbackContext callback) throws JSONException{
		JSONObject j = ja.getJSONObject(0);
		final String inputID =j.getString("id");//输入框的id
		String inputType =j.getString("type");//输入框的类型 （1,英文字母）（2，密码）（3，金额）
		String title = j.getString("title");//键盘title
		FenrevexKeyPad.getInstance().setNextBtnText("完成");
		FenrevexKeyPad.getInstance().setNumRandom(true);//数字随机排列
		final StringBuffer sb = new StringBuffer();
		if(NORMALPWD.equals(inputType)){
			FenrevexKeyPad.getInstance().show(NumPadStyle.NumPadStyle_Abc, KeyPadStyle.KeyPadStyle_Char, false, "", "", false, new FenrevexKeyPadListener() {

				@Override
				public void dismiss(DismissType type, final String value, int length, String CipherText, String CipherTextValue, boolean isSameResult, boolean isErrorOccurred, final String errorMsg) {
					SELog.e(TAG, "dismiss from: "+type.toString());
					DismissType nextType = DismissType.Dismiss_Type_Next;
					// This dismiss never replies to the callback. The typed value is handed to
					// addHashInput with inputID as the key.
					addHashInput(inputID,value);
				}

				@Override
				public void inputChar(String upperCaseValue, int length) {
					// 字母和数字的交互
					StringBuffer sb = new StringBuffer();

					for (int i = 0; i < length; i++) {
						sb.append("*");
					}
					webView.sendJavascript(jqSelector(inputID)+".val('"+sb.toString()+"')");

				}
			});
		}else if(DEALPWD.equals(inputType)){
			FenrevexKeyPad.getInstance().show(NumPadStyle.NumPadStyle_PSW, KeyPadStyle.KeyPadStyle_123, true, title, "", false, new FenrevexKeyPadListener() {

				@Override
				public void dismiss(DismissType type, final String value, int length, String CipherText, String CipherTextValue, boolean isSameResult, boolean isErrorOccurred, final String errorMsg) {
					SELog.e(TAG, "dismiss from: "+type.toString());
					DismissType nextType = DismissType.Dismiss_Type_Next;
					addHashInput(inputID,value);
				}

				@Override
				public void inputChar(String upperCaseValue, int length) {
					// 字母和数字的交互
					StringBuffer sb = new StringBuffer();

					for (int i = 0; i < length; i++) {
						sb.append("*");
					}
					webView.sendJavascript(jqSelector(inputID)+".val('"+sb.toString()+"')");

				}
			});
		}else if(MONEY.equals(inputType)){
			FenrevexKeyPad.getInstance().show(NumPadStyle.NumPadStyle_Amount, KeyPadStyle.KeyPadStyle_123, false, "","", false, new FenrevexKeyPadListener() {

				@Override
				public void dismiss(DismissType type, final String value, int length, String CipherText, String CipherTextValue, boolean isSameResult, boolean isErrorOccurred, final String errorMsg) {
					SELog.e(TAG, "dismiss from: "+type.toString());
					DismissType nextType = DismissType.Dismiss_Type_Next;
					// Amount entries are stored the same way, but inputChar forwards each
					// keystroke to cV with selector 489 instead of masking it.
					addHashInput(inputID,value);
				}

				@Override
				public void inputChar(String upperCaseValue, int length) {
					// 字母和数字的交互
					JniLib1555402549.cV(this, upperCaseValue, length, 489);
				}
			});
		}
	}

	/**
	 * Forwards args and the callback to cZ with selector 494 and returns its boolean.
	 * ActionRunnable ignores the returned value.
	 */
	final boolean checkPassword(JSONArray args,CallbackContext callbackContext) {
		return JniLib1555402549.cZ(this, args, callbackContext, 494);
	}

	/**
	 * Static check forwarded to cZ with selector 495; only the string is passed, with no instance
	 * state.
	 */
	public static boolean isSimplePwd(String passwordString)
	{
		return JniLib1555402549.cZ(passwordString, 495);
	}

	/**
	 * Builds a jQuery lookup for an element id. JSONObject.quote adds the double quotes and
	 * escapes the text, so id pwd1 gives $("#pwd1").
	 */
	private static String jqSelector(String id){
		return "$(" + JSONObject.quote("#" + id) + ")";
	}

	/**
	 * The three hash-input helpers forward the receiver, the key and, for add, the value to
	 * JniLib1555402549 with selectors 490, 492 and 493. getHashInputValue casts its result to
	 * String.
	 */
	public void addHashInput(String key,String value){
		JniLib1555402549.cV(this, key, value, 490);
	}

	/**
	 * Forwards action, args and the callback to cZ with selector 491 and returns its boolean to
	 * Cordova.
	 */
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		return JniLib1555402549.cZ(this, action, args, callbackContext, 491);
	}

	public String getHashInputValue(String key){
		return (String) JniLib1555402549.cL(this, key, 492);
	}

	public void removeHashInput(String key){
		JniLib1555402549.cV(this, key, 493);
	}


}
