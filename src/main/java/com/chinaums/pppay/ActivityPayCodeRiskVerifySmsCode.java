/*
 * Drives the SMS check for a risk-flagged payment: on opening it asks the server to text a code to
 * the card's phone, then sends the code the user types back to the server for checking. Card and
 * phone details, plus a token, arrive as intent extras and feed both requests. The resend button's
 * countdown is restarted after each reply, and a text watcher reformats the input with spaces that
 * are stripped again before submission. Leaving happens either by cancelling the payment, which
 * reports code 1000, or by switching to the phone-number change screen.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.app.UserSession;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.GetIdVerifySmsCodeAction;
import com.chinaums.pppay.net.action.UploadPasswordAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.pppay.util.HandleDialogData;
import com.chinaums.pppay.util.StringUtil;
import com.chinaums.pppay.util.TimerButton;

public class ActivityPayCodeRiskVerifySmsCode extends BasicActivity implements View.OnClickListener{
	private TextView titleView;
	private ImageView returnButton;
	private TextView verifyCodePrompt;
	private TextView cardNumberPrompt;
	private TextView modifyPhoneNumberView;

	/**
	 * Built on the first successful check and reused for later ones; finish() cancels it and sets
	 * it to null.
	 */
	DialogUtil.DialogProgressbar progressDialog;

	TimerButton resendButton;
	Button nextButton;
	EditText verifyCodeInput;

	/**
	 * These four fields are filled once in onCreate from intent extras and hold "" when an extra
	 * is absent.
	 */
	private String cardPhoneNum;
	private String cardNum;
	private String dcType;
	private String token;

	/**
	 * The code as last submitted, with every space removed.
	 */
	private String verifyCode;

	@Override
	public void finish() {
		super.finish();

		// The dialog is cancelled here because it is tied to this activity's window, which is
		// going away.
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		if (R.id.uptl_return == id) {
			// The first handler is empty, so that choice only closes the dialog and the user stays
			// on this screen. The second reports cancellation with errCode 1000, once through a
			// broadcast and once through WelcomeActivity.broadcastResult, and then finishes.
			Common.showTwoButtonsDialog(this,
					getResources().getString(R.string.ppplugin_if_giveup_pay),
					getResources().getString(R.string.pay_again),
					getResources().getString(R.string.give_up_pay),
					getResources().getColor(R.color.orange_ea5a18),
					getResources().getColor(R.color.gray_96),
					Gravity.CENTER,
					60,
					false,
					new HandleDialogData() {
						@Override
						public void handle() {

						}
					},
					new HandleDialogData() {
						@Override
						public void handle() {
							final String CANCEL_ON_CLICK = ActivityPayCodeRiskVerifySmsCode.this.getResources().getString(R.string.param_cancel);
							Intent toErrorIntent = new Intent(WelcomeActivity.ACTION_PAY_RESULT);
							toErrorIntent.putExtra("errCode", "1000");
							toErrorIntent.putExtra("errInfo", CANCEL_ON_CLICK);

							ActivityPayCodeRiskVerifySmsCode.this.sendBroadcast(toErrorIntent);
							WelcomeActivity.broadcastResult("1000", CANCEL_ON_CLICK);
							ActivityPayCodeRiskVerifySmsCode.this.finish();
						}
					}
			);
		} else if (R.id.ppplugin_get_verifycode_again_btn == id) {
			// Resending needs a network connection; without one only a toast is shown and the
			// countdown is left as it is.
			if (Common.isNetworkConnected(this, true)) {
				requestSmsCode();
			} else {
				DialogUtil.showToast(this, getResources().getString(R.string.ppplugin_no_network_prompt));
				return;
			}
		} else if (R.id.ppplugin_input_verifycode_btn_next == id) {
			// The watcher inserts spaces for display, so they are removed before the checks. For
			// example, "123 456" becomes "123456", which passes the 6-character length check.
			verifyCode = verifyCodeInput.getText().toString().trim().replace(" ", "");
			if (TextUtils.isEmpty(verifyCode)) {
				DialogUtil.showToast(this, getResources().getString(R.string.ppplugin_verifycode_empty_prompt));
				return;
			}

			if (!Common.checkSmsCodeLength(this, verifyCode, 6)) {
				return;
			}

			String userName = verifyCode;

			UploadPasswordAction.Request request = new UploadPasswordAction.Request();
			// The token and phone number come from the intent and the account number from
			// UserSession; the typed code travels as authCode.
			request.msgType = "79902653";
			request.token = token;
			request.checkType = "1";
			request.accountNo = UserSession.getAccountNo();
			request.mobileNo = cardPhoneNum;
			request.authCode = userName;

			NetManager.request(ActivityPayCodeRiskVerifySmsCode.this, request, NetManager.TIMEOUT.SLOW, UploadPasswordAction.Response.class, false, new AbstractNetCallback() {

				@Override
				public void onTimeout(Context context) {
					super.onTimeout(context);
					// Timeouts, errors and rejected codes each reset the resend button with -1 and
					// pass the input field along, so the user can ask for a new code.
					resendButton.resetTime(ActivityPayCodeRiskVerifySmsCode.this, -1, verifyCodeInput, null);
				}

				@Override
				public void onSuccess(Context context, BaseResponse result) {
					UploadPasswordAction.Response response = ((UploadPasswordAction.Response) result);
					// An accepted code shows the progress dialog but does not finish this
					// activity.
					if (!response.hasError()) {
						Toast.makeText(ActivityPayCodeRiskVerifySmsCode.this, response.getErrorMsg(), Toast.LENGTH_LONG).show();
						if (progressDialog == null) {
							progressDialog = new DialogUtil.DialogProgressbar(context, getResources().getString(R.string.pay_code_order_state_paying_loading_title), false);
						}

						progressDialog.show();
					} else {
						//验证码错误
						resendButton.resetTime(ActivityPayCodeRiskVerifySmsCode.this, -1, verifyCodeInput, null);
						Toast.makeText(ActivityPayCodeRiskVerifySmsCode.this, "验证码输入错误",Toast.LENGTH_LONG).show();
					}
				}

				@Override
				public void onError(Context context, String errCode, String errInfo, BaseResponse result) {
					resendButton.resetTime(ActivityPayCodeRiskVerifySmsCode.this, -1, verifyCodeInput, null);
					Toast.makeText(ActivityPayCodeRiskVerifySmsCode.this, errInfo, Toast.LENGTH_LONG).show();
				}
			});
		} else if (R.id.tv_modify_phone_number == id) {
			// The broadcast tells receivers registered for this action that the flow is moving to
			// the phone change. FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target
			// to ActivityModifyPhoneNumber, which lets this screen finish straight away.
			Intent cancelIntent = new Intent("pay.code.enter.risk.verify");
			cancelIntent.putExtra("isSkipToModifyPhoneNumber", true);
			sendBroadcast(cancelIntent);

			Intent modifyPhoneIntent = new Intent(ActivityPayCodeRiskVerifySmsCode.this, ActivityModifyPhoneNumber.class);
			modifyPhoneIntent.putExtra("cardNum", cardNum);
			modifyPhoneIntent.putExtra("dcType", dcType);
			modifyPhoneIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

			startActivity(modifyPhoneIntent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pay_code_risk_verify_sms_code);

		// The "" defaults keep these fields non-null for the TextUtils checks and string
		// operations that follow.
		cardPhoneNum = getIntent().hasExtra("cardPhoneNum") ? getIntent().getStringExtra("cardPhoneNum") : "";
		cardNum = getIntent().hasExtra("cardNum") ? getIntent().getStringExtra("cardNum") : "";
		token = getIntent().hasExtra("stringToken") ? getIntent().getStringExtra("stringToken") : "";
		dcType = getIntent().hasExtra("dcType") ? getIntent().getStringExtra("dcType") : "";

		Log.d("debug", "mCardPhoneNum = " + cardPhoneNum);

		titleView = (TextView)findViewById(R.id.uptl_title);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setTextSize(16);
		titleView.setText(R.string.ppplugin_input_smscode_title);

		returnButton = (ImageView)findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(this);

		modifyPhoneNumberView = (TextView) findViewById(R.id.tv_modify_phone_number);
		modifyPhoneNumberView.setOnClickListener(this);

		verifyCodeInput = (EditText)findViewById(R.id.ppplugin_input_verifycode);
		resendButton = (TimerButton)findViewById(R.id.ppplugin_get_verifycode_again_btn);

		String tempCardNumber = "";

		cardNumberPrompt = (TextView)findViewById(R.id.ppplugin_input_card_number_prompt);
		if (!TextUtils.isEmpty(cardNum)) {
			// Keeps the first four and last four characters and masks the rest. For example,
			// "1234567890123456" is shown as "1234****3456".
			tempCardNumber = cardNum.substring(0, 4) + "****" + cardNum.substring(cardNum.length() - 4, cardNum.length());
			cardNumberPrompt.setText("支付卡号：" + tempCardNumber);
		}
		verifyCodePrompt = (TextView)findViewById(R.id.ppplugin_input_verifycode_prompt);
		verifyCodePrompt.setText(getResources().getString(R.string.ppplugin_smsphone_prompt_left)
				+ Common.changePhoneNumber(cardPhoneNum)
				+ getResources().getString(R.string.ppplugin_smsphone_prompt_right));
		nextButton = (Button)findViewById(R.id.ppplugin_input_verifycode_btn_next);
		nextButton.setOnClickListener(this);
		// The button stays unclickable with the inactive background until the watcher sees
		// non-blank text.
		nextButton.setClickable(false);
		nextButton.setBackgroundResource(R.drawable.button_initail);
		resendButton.setOnClickListener(this);

		verifyCodeInput.addTextChangedListener(new TextWatcher() {
			// Cursor position before the edit, and the start and length of the inserted text,
			// saved for afterTextChanged.
			int selectionStart;
			int changeCount;
			int changeStart;
			String lastText;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				selectionStart = verifyCodeInput.getSelectionStart();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				changeStart = start;
				changeCount = count;
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().trim().length() > 0) {
					nextButton.setClickable(true);
					nextButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
				} else {
					nextButton.setClickable(false);
					nextButton.setBackgroundResource(R.drawable.button_initail);
				}

				String cardNumberStr = s.toString();

				// Calling setText below fires this watcher again with the formatted text. That
				// text equals lastText, so this check ends the re-entry.
				if(lastText != null && lastText.equals(cardNumberStr)){
					return;
				}

				// lastText now holds the formatted form, with ' ' as the separator, ready to
				// compare against what the user typed.
				lastText = StringUtil.separateString(cardNumberStr, 3, 3, ' ');

				if (!lastText.equals(cardNumberStr)) {
					verifyCodeInput.setText(lastText);
					// The cursor is moved only for edits that begin at position 0. If the text is
					// one character shorter than the inserted count, the cursor goes to the end;
					// if the lengths match, it goes back to where it was before the edit.
					if(changeStart == 0){
						if(s.length() == changeCount-1) {
							verifyCodeInput.setSelection(lastText.length());
						} else if (s.length() == changeCount) {
							verifyCodeInput.setSelection(selectionStart);
						}
					}
				}
			}
		});

		// The first code is requested as soon as the screen opens, with no network check.
		requestSmsCode();
	}

	/**
	 * Asks for a code to cardPhoneNum under service SMS_SERVICE_6. A reply of "0000" restarts the
	 * resend button with 60 and shows a confirmation. Any other code resets the button with -1 and
	 * shows errInfo when it is non-empty. Network errors and timeouts show only a toast and leave
	 * the button unchanged.
	 */
	private void requestSmsCode() {
		GetIdVerifySmsCodeAction.Request request = new GetIdVerifySmsCodeAction.Request();
		request.mobileNo = cardPhoneNum;
		request.smsServiceId = GetIdVerifySmsCodeAction.Request.SMS_SERVICE_6;

		NetManager.request(ActivityPayCodeRiskVerifySmsCode.this, request, NetManager.TIMEOUT.SLOW, GetIdVerifySmsCodeAction.Response.class, new AbstractNetCallback() {
			@Override
			public void onError(Context context, String errCode, String errInfo, BaseResponse result) {
				DialogUtil.showToast(context, errInfo);
			}

			@Override
			public void onTimeout(Context context) {
				DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
			}

			@Override
			public void onSuccess(Context context, BaseResponse result) {
				GetIdVerifySmsCodeAction.Response response = (GetIdVerifySmsCodeAction.Response) result;
				if (response.errCode.equals("0000")) {
					resendButton.resetTime(ActivityPayCodeRiskVerifySmsCode.this, 60, verifyCodeInput, null);
					DialogUtil.showToast(context, context.getResources().getString(R.string.ppplugin_getsmscode_ok_prompt));
				} else {
					resendButton.resetTime(ActivityPayCodeRiskVerifySmsCode.this, -1, verifyCodeInput, null);
					if (!TextUtils.isEmpty(response.errInfo)) {
						DialogUtil.showToast(context, response.errInfo);
					}
				}
			}
		});
	}
}
