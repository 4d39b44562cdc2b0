/*
 * Abstract callback whose default failure handling shows the error text as a hint, except that
 * certain HTTP 412 responses go to the process delegate's user-invalid handling.
 */
package com.chinaums.opensdk.net.base;

import android.content.Context;

import com.chinaums.opensdk.cons.OpenConst;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.manager.OpenDialogManager;
import com.chinaums.opensdk.util.UmsLog;

public abstract class DefaultRequestCallback implements IRequestCallback {


   @Override
   public void onNetError(Context activity, String openAPICode, String errInfo, final int statusCode) {

	  // Only status 412 with open API code 2000 or 2100 reaches processUserInvalid, and its
	  // exceptions are logged; 412 with code 3000 just shows the hint.
	  if (statusCode == 412 && (
			  "2000".equals(openAPICode)
					  || "2100".equals(openAPICode))) {
		 try {
			OpenDelegateManager.getProcessDelegate().processUserInvalid(activity);
		 } catch (Exception e) {
			UmsLog.e("", e);
		 }
	  } else {
		 OpenDialogManager.getInstance().showHint(activity, errInfo);
	  }
   }

   @Override
   public void onError(Context context, String openAPICode, String errInfo, BaseResponse result) {
	  OpenDialogManager.getInstance().showHint(context, errInfo);
   }

   @Override
   public void onTimeout(Context context) {
	  OpenDialogManager.getInstance().showHint(context, OpenConst.Message.CONNECT_TIMEOUT);
   }

}
