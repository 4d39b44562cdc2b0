/*
 * Cordova plugin whose execute, initialize and onActivityResult each pass the receiver and their
 * arguments to JniLib1555402549 with distinct selectors 484, 485 and 486. Only execute returns a
 * value: the boolean from cZ.
 */
package fenrevex.ebank.app.cordovaplugin;

import android.content.Intent;

import com.misarel.andJni.JniLib1555402549;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;

public class ContactsPlugin extends CordovaPlugin {

	private static final String TAG = "ContactsPlugin";

	/**
	 * None of the Java methods here read or write these fields directly.
	 */
	private String number;

	private StringBuilder sb ;

	//callback
    CallbackContext mCallbackContext ;

	@Override
	public boolean execute(String action, JSONArray args,
						   CallbackContext callbackContext) {
		return JniLib1555402549.cZ(this, action, args, callbackContext, 484);
	}

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		JniLib1555402549.cV(this, cordova, webView, 485);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		JniLib1555402549.cV(this, requestCode, resultCode, intent, 486);
	}
}
