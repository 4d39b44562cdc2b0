/*
 * Base activity that ties each screen to the shared BaseManager state and gives subclasses
 * toolbar, toast, progress, message-dialog and POST-request helpers. onCreate makes sure a
 * BaseManager exists, pushes the activity onto its stack and registers a timeout receiver;
 * onDestroy undoes the receiver and dialogs, then either exits the app or drops this activity from
 * the stack. Every key or touch event stamps AppConfig.lastOperateTime. postRequest parses,
 * validates and decrypts replies, then calls the overridable hooks onRequestSuccess or
 * onRequestError; onDialogConfirm and onDialogCancel are the message dialog's hooks.
 */
package com.dorsaza.openaccount.Base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsaza.openaccount.Activity.OSignActivateActivity;
import com.dorsaza.openaccount.R;
import com.dorsaza.openaccount.UI.ProgressDialog;
import com.dorsaza.openaccount.UI.XToast;
import com.dorsaza.openaccount.util.config.AppConfig;
import com.dorsaza.openaccount.constants.ParamKeys;
import com.dorsaza.openaccount.util.tool.CryptoUtils;
import com.dorsaza.openaccount.verify.ResponseValidator;
import com.dorsaza.xutils.exception.HttpException;
import com.dorsaza.xutils.http.RequestParams;
import com.dorsaza.xutils.http.ResponseInfo;
import com.dorsaza.xutils.http.callback.RequestCallBack;
import com.dorsaza.xutils.http.client.HttpRequest;

import org.json.JSONObject;

/**
 * Base activity with toolbar, request and dialog helpers.
 */
public class BaseAppCompatActivity extends Activity {
	/**
	 * Created and registered in onCreate, unregistered in onDestroy, so each live activity holds
	 * exactly one receiver.
	 */
	private TimeoutReceiver receiver;
	/**
	 * Holds the message dialog built by showMessageDialog; it is replaced on each call and
	 * dismissed (but kept) by dismissDialog.
	 */
	private Dialog loadingDialog;
	/**
	 * Set true when showMessageDialog opens a dialog and false in dismissDialog.
	 */
	private boolean dialogShowing;

	protected TextView tvTitle;
	protected LinearLayout lyLeft;
	protected ImageView imgLeft;
	protected LinearLayout lyRight;
	protected ImageView imgRight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// OSignActivateActivity always builds a fresh BaseManager, replacing the singleton's user
		// info, agreement info, HTTP client and params; other activities build one only if none
		// exists yet. The static activity stack is not reset by re-init, so earlier activities
		// stay counted.
		if (this instanceof OSignActivateActivity
				|| BaseManager.getInstance() == null) {
			BaseManager.init(getApplication());
		}
		BaseManager.getInstance().pushActivity(this);

		registerTimeoutReceiver();
	}

	/**
	 * register TimeoutReceiver
	 */
	protected void registerTimeoutReceiver() {
		IntentFilter mFilter = new IntentFilter(
				getString(R.string.common_timeout));

		receiver = new TimeoutReceiver();
		this.registerReceiver(receiver, mFilter);
	}

	@Override
	protected void onDestroy() {
		// Receiver and dialogs are released before super.onDestroy so no window or receiver
		// outlives the activity.
		unregisterReceiver(receiver);
		ProgressDialog.closeProgress();
		dismissDialog();

		super.onDestroy();

		// If this is the last activity on the stack, exitApp also stops the timer service;
		// otherwise only this activity is removed from the stack.
		if (BaseManager.getInstance().getActivityCount() == 1) {
			BaseManager.getInstance().exitApp();
		} else {
			BaseManager.getInstance().finishActivity2(this);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Shared static timestamp, updated before the event is dispatched so even consumed events
		// count as activity.
		AppConfig.lastOperateTime = System.currentTimeMillis();
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		AppConfig.lastOperateTime = System.currentTimeMillis();
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Must run after setContentView with a layout holding the toolbar ids, or the casts below get
	 * null views. rLeftId of -1 keeps the layout's left icon, 0 uses the grey back icon, any other
	 * value is used as the resource; rRightId of -1 keeps the layout's icon. With canClickRight
	 * the subclass must implement View.OnClickListener, because this activity is cast to one.
	 */
	protected void setupToolbar(String title, int rLeftId, int rRightId,
			boolean canClickLeft, boolean canClickRight) {
		tvTitle = (TextView) findViewById(R.id.iou_common_toolbar_tv_title);
		lyLeft = (LinearLayout) findViewById(R.id.iou_common_toolbar_ly_left);
		imgLeft = (ImageView) findViewById(R.id.iou_common_toolbar_im_left);
		lyRight = (LinearLayout) findViewById(R.id.iou_common_toolbar_ly_right);
		imgRight = (ImageView) findViewById(R.id.iou_common_toolbar_im_right);

		tvTitle.setText(title);
		if (-1 != rLeftId) {
			if (rLeftId == 0) {
				imgLeft.setImageResource(R.mipmap.osign_ic_back_gray_36);
			} else {
				imgLeft.setImageResource(rLeftId);
			}
		}
		if (-1 != rRightId) {
			imgRight.setImageResource(rRightId);
		}
		if (canClickLeft) {
			lyLeft.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					closeActivity();
				}

			});
		}
		if (canClickRight) {
			lyRight.setOnClickListener((View.OnClickListener) this);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pressed on the only stacked activity exits the whole app and consumes the key
		// instead of just finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& BaseManager.getInstance().getActivityCount() == 1) {
			BaseManager.getInstance().exitApp();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * start activity with animation
	 * 
	 * @param intent
	 */
	public void startActivityWithAnim(Intent intent) {
		startActivity(intent);
		// The transition must follow startActivity to apply to that launch.
		overridePendingTransition(R.anim.activity_start_enter,
				R.anim.activity_start_fadeout);
	}

	/**
	 * start activity for result with animation
	 * 
	 * @param intent
	 * @param requestCode
	 */
	public void startActivityForResultWithAnim(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.activity_start_enter,
				R.anim.activity_start_fadeout);
	}

	/**
	 * finish this activity
	 */
	public void closeActivity() {
		Log.d("long", "closing");
		Log.d("osignSDK", this.getLocalClassName()
				+ " is finished on BaseAppCompatActivity!");
		finish();
		// Called after finish so the closing animation replaces the default one.
		overridePendingTransition(R.anim.activity_finish_enter,
				R.anim.activity_finish_fadeout);
	}

	/**
	 * show toast
	 * 
	 * @param info
	 */
	protected void showToast(String info) {
		XToast.makeText(this, info, 1500).show();
	}

	/**
	 * show http error toast
	 */
	protected void showHttpErrorToast() {
		showToast(getString(R.string.common_http_fail));
	}

	/**
	 * show error info toast
	 * 
	 * @param errorCode
	 */
	protected void onRequestError(int requestCode, String errorCode,
			String errorInfo) {
		// Default handler only toasts the server message; subclasses override to react per
		// requestCode.
		showToast(errorInfo);
	}

	/**
	 * show verify fail toast
	 */
	protected void showVerifyFailToast() {
		showToast(getString(R.string.common_http_verifyFail));
	}

	/**
	 * show loading process dialog
	 * 
	 * @param info
	 */
	protected void showProgress(String info) {
		ProgressDialog.init(this, info);
	}

	/**
	 * hide loading process dialog
	 */
	protected void hideProgress() {
		ProgressDialog.closeProgress();
	}

	/**
	 * post request
	 * 
	 * @param methodName
	 * @param requestParams
	 * @param requestCode
	 */
	protected void postRequest(final String methodName,
			final RequestParams requestParams, final int requestCode) {
		// Replies must hold head and body objects; only after ResponseValidator accepts them is
		// the response code read. Every failure path closes the progress dialog, but the success
		// path leaves it for onRequestSuccess to close.
		BaseManager.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				methodName, requestParams, new RequestCallBack<String>() {
					// Resends left after a connection reset, as many as the agreement download's
					// retries.
					private int retryCount = 2;

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							JSONObject head = jsonObject
									.getJSONObject(ParamKeys.HEAD);
							JSONObject body = jsonObject
									.getJSONObject(ParamKeys.BODY);

							if (ResponseValidator.validate(head, body)) {
								// Only code "0000" counts as success; the encrypted RESPONSE_INFO
								// string is decrypted with ParamKeys.ENCRY and reparsed as the
								// JSON handed to onRequestSuccess.
								if (head.getString(ParamKeys.RESP_CODE).equals("0000")) {
									jsonObject = new JSONObject(
											CryptoUtils.decrypt(
													body.getString(ParamKeys.RESPONSE_INFO),
													ParamKeys.ENCRY));
									// Any exception thrown inside onRequestSuccess is caught below
									// too and shows the HTTP error toast.
									onRequestSuccess(requestCode, jsonObject);
								} else {
									hideProgress();
									onRequestError(
											requestCode,
											head.getString(ParamKeys.RESP_CODE),
											head.getString(ParamKeys.RESP_MSG));
								}
							} else {
								hideProgress();
								showVerifyFailToast();
							}
						} catch (Exception e) {
							hideProgress();
							e.printStackTrace();
							showHttpErrorToast();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.d("long", "s:" + msg);
						Log.d("long", "e:" + error.getExceptionCode());
						// A connection reset is resent with the same parameters, at most twice; a
						// further reset, like any other failure, shows the generic HTTP error toast.
						if (msg.equals("java.net.SocketException: Connection reset") && retryCount-- > 0) {
							// The same callback object is passed again, so retryCount is shared
							// across attempts: 2 gives a resend, 1 gives a resend, 0 fails the
							// check and falls to the toast.
							BaseManager.getHttpUtils().send(HttpRequest.HttpMethod.POST,
									methodName, requestParams, this);
						} else {
							error.printStackTrace();
							hideProgress();
							showHttpErrorToast();
						}
					}
				});
	}

	/**
	 * show dialog
	 * 
	 * @param requestCode
	 * @param title
	 * @param content
	 * @param confirm
	 * @param cancel
	 */
	protected void showMessageDialog(final int requestCode, String title,
			String content, String confirm, String cancel) {
		// Only one message dialog exists at a time; any previous one is dismissed first.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		dialogShowing = true;

		loadingDialog = new Dialog(this, R.style.loading_dialog);
		// Not cancelable, so the back key cannot close it; only the buttons' hooks can.
		loadingDialog.setCancelable(false);
		// Shown before setContentView, and the views below are looked up in the dialog's own
		// content.
		loadingDialog.show();
		loadingDialog
				.setContentView(LayoutInflater.from(this).inflate(
						R.layout.osign_ui_dialog_showmsg, null));
		// A null or AppConfig.NULL text leaves the layout's default text in place.
		if (title != null && !title.equals(AppConfig.NULL)) {
			((TextView) loadingDialog.findViewById(R.id.dialog_showmsg_tv_title))
					.setText(title);
		}
		if (content != null && !content.equals(AppConfig.NULL)) {
			((TextView) loadingDialog
					.findViewById(R.id.dialog_showmsg_tv_content))
					.setText(content);
		}
		if (confirm != null && !confirm.equals(AppConfig.NULL)) {
			((TextView) loadingDialog
					.findViewById(R.id.dialog_showmsg_tv_confirm))
					.setText(confirm);
			
			// The cancel text is only examined when a confirm text is given; without cancel the
			// cancel button is hidden and confirm takes the single-button bottom background.
			// Without confirm both buttons stay visible with layout text.
			if (cancel != null && !cancel.equals(AppConfig.NULL)) {
				((TextView) loadingDialog
						.findViewById(R.id.dialog_showmsg_tv_cancle))
						.setText(cancel);
			}else {
				loadingDialog.findViewById(R.id.dialog_showmsg_tv_cancle).setVisibility(View.GONE);
				loadingDialog.findViewById(R.id.dialog_showmsg_tv_confirm).setBackgroundResource(R.drawable.shape_r5_skyblue_bottom);
			}
		}

		loadingDialog.findViewById(R.id.dialog_showmsg_tv_confirm)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The default onDialogConfirm does nothing, so the dialog stays open until
						// the subclass dismisses it.
						onDialogConfirm(requestCode);
					}
				});
		loadingDialog.findViewById(R.id.dialog_showmsg_tv_cancle)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onDialogCancel(requestCode);
					}
				});
	}

	/**
	 * override to customize method
	 * 
	 * @param requestCode
	 */
	protected void onDialogConfirm(int requestCode) {
	}

	/**
	 * override to customize method
	 * 
	 * @param requestCode
	 */
	protected void onDialogCancel(int requestCode) {
		// Default cancel only closes the dialog; overriding without calling dismissDialog leaves
		// it open.
		dismissDialog();
	}

	/**
	 * dismiss current dialog
	 */
	protected void dismissDialog() {
		// The dialog reference is kept after dismissing; showMessageDialog discards it on the next
		// call.
		dialogShowing = false;
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * override to customize method
	 * 
	 * @param info
	 */
	protected void onRequestSuccess(int requestCode, JSONObject info) {
	}

	/**
	 * Each registered activity receives the timeout broadcast, shows the timeout toast and calls
	 * exitApp, which stops the timer service and finishes every stacked activity.
	 */
	class TimeoutReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					getResources().getString(R.string.common_timeout))) {
				showToast(getString(R.string.common_timeout_msg));
				BaseManager.getInstance().exitApp();
			}
		}
	}
}
