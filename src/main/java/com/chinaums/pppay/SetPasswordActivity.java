/*
 * Collects a six-digit payment password twice on a secure keypad, then fetches a one-time key from
 * the server and encrypts both entries with it. The encrypted entries go out either as a password
 * reset or as part of a card-binding request. onCreate copies Intent extras into fields that
 * bindCard later puts into its request, and pageFrom picks the path: "forgetPwd" resets, any other
 * value binds, and "accountActivate" also changes how back and return are handled. Neither server
 * call can be made until the key request succeeds, because both need the keyId it returns. After a
 * successful bind, the response sets the session, the stored card data and the next screen.
 */
package com.chinaums.pppay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.app.UserSession;
import com.chinaums.pppay.model.SeedItemInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.BindCardRequestAction;
import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.net.action.ResetPayPwdAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.quickpay.PayResultHolder;
import com.chinaums.pppay.quickpay.ScanCodePayActivity;
import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.chinaums.pppay.storage.PrefsStore;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.pppay.util.HandleDialogData;
import com.chinaums.securitykeypad.KeypadListner;
import com.chinaums.securitykeypad.SKEditText;
import com.chinaums.securitykeypad.SecurityKeypad;

import java.util.ArrayList;

public class SetPasswordActivity extends BasicActivity implements View.OnClickListener {

	/**
	 * Defaults to "bindCard" when the extra is absent. onClick, onKeyDown and the key callback
	 * compare it with "accountActivate" or "forgetPwd".
	 */
	String pageFrom;
	private TextView titleView;
	private ImageView returnButton;
	private Button nextButton;

	/**
	 * Bundle keys for the success result handed to QuickPayService after a quick payment.
	 */
	String resultStatusKey = "resultStatus";
	String resultInfoKey = "resultInfo";

	/**
	 * Filled from same-named Intent extras in onCreate. Each one is the empty string when its
	 * extra is absent, so later trim and equals calls see "" rather than a missing value.
	 */
	private String mobile;
	private String merchantId;
	private String merchantUserId;
	private String cardPhoneNum;
	private String cardType;
	private String cardNum;
	private String bankCode;
	private String userName;
	private String creditCardCvn2;
	private String debitCardPassword;
	private String licenseCode;
	private String authCode;
	private String certNo;
	private String cardExpire;
	private String statusCode;
	private String cardBoundChannel;

	/**
	 * Both inputs belong to one SecurityKeypad. Their text drives the next button, and
	 * getEncryptPassword turns their entries into ciphers once the server key arrives.
	 */
	SKEditText passwordEdit;
	SKEditText confirmPasswordEdit;

	/**
	 * Set in the key callback just before bindCard runs, because bindCard reads these fields
	 * rather than taking parameters. keyId is sent with the ciphers so the server can match them
	 * to its key.
	 */
	String acctCipher;
	String confirmAcctCipher;
	String encryptedPassword;
	protected String keyId;
	/**
	 * Passed unchanged from the launching Intent into the bind request: retInfo and expirationTime
	 * on different cardBoundChannel paths, cacheId on every path.
	 */
	public String retInfo;
	public String cacheId;
	public String expirationTime;

	/***
	 * 随机数键盘
	 */
	private SecurityKeypad securityKeypad = null;

	/**
	 * Reads every extra, wires the views and opens the keypad at once. The next button starts
	 * unclickable with the inactive background, and only passwordWatcher can enable it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_password);

		pageFrom = getIntent().hasExtra("pageFrom") ? getIntent()
				.getStringExtra("pageFrom") : "bindCard";

		licenseCode = getIntent().hasExtra("licenseCode") ? getIntent()
				.getStringExtra("licenseCode") : "";

		mobile = getIntent().hasExtra("mobile") ? getIntent().getStringExtra(
				"mobile") : "";

		merchantId = getIntent().hasExtra("merchantId") ? getIntent()
				.getStringExtra("merchantId") : "";

		merchantUserId = getIntent().hasExtra("merchantUserId") ? getIntent()
				.getStringExtra("merchantUserId") : "";

		cardPhoneNum = getIntent().hasExtra("cardPhoneNum") ? getIntent()
				.getStringExtra("cardPhoneNum") : "";

		cardType = getIntent().hasExtra("cardType") ? getIntent()
				.getStringExtra("cardType") : "";

		cardNum = getIntent().hasExtra("cardNum") ? getIntent()
				.getStringExtra("cardNum") : "";

		bankCode = getIntent().hasExtra("bankCode") ? getIntent()
				.getStringExtra("bankCode") : "";

		userName = getIntent().hasExtra("userName") ? getIntent()
				.getStringExtra("userName") : "";

		creditCardCvn2 = getIntent().hasExtra("creditCardCvn2") ? getIntent()
				.getStringExtra("creditCardCvn2") : "";

		debitCardPassword = getIntent().hasExtra("debitCardPassword") ? getIntent()
				.getStringExtra("debitCardPassword") : "";

		authCode = getIntent().hasExtra("authCode") ? getIntent()
				.getStringExtra("authCode") : "";

		certNo = getIntent().hasExtra("certNo") ? getIntent().getStringExtra(
				"certNo") : "";

		cardExpire = getIntent().hasExtra("cardExpire") ? getIntent()
				.getStringExtra("cardExpire") : "";

		statusCode = getIntent().hasExtra("statusCode") ? getIntent()
				.getStringExtra("statusCode") : "";

		// The extra key here is "key_cardBoundChannel", unlike the other extras, which use the
		// bare field name.
		cardBoundChannel = getIntent().hasExtra("key_cardBoundChannel") ? getIntent()
				.getStringExtra("key_cardBoundChannel") : "";

		expirationTime = getIntent().hasExtra("expirationTime") ? getIntent()
				.getStringExtra("expirationTime") : "";

		retInfo = getIntent().hasExtra("retInfo") ? getIntent()
				.getStringExtra("retInfo") : "";

		cacheId = getIntent().hasExtra("cacheId") ? getIntent()
				.getStringExtra("cacheId") : "";

		titleView = (TextView) findViewById(R.id.uptl_title);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setTextSize(16.0f);
		titleView.setText(R.string.ppplugin_set_password_title);
		returnButton = (ImageView) findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);

		passwordEdit = (SKEditText) findViewById(R.id.ppplugin_setpwd_edit);
		confirmPasswordEdit = (SKEditText) findViewById(R.id.ppplugin_confirmpwd_edit);

		nextButton = (Button) findViewById(R.id.ppplugin_setpwd_btn_next);

		returnButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		// Stays disabled until passwordWatcher sees two equal, non-empty entries.
		nextButton.setClickable(false);
		nextButton.setBackgroundResource(R.drawable.button_initail);

		passwordEdit.addTextChangedListener(passwordWatcher);
		confirmPasswordEdit.addTextChangedListener(passwordWatcher);

		// Moves focus to the touched field and returns false, so the touch is not consumed and the
		// view's normal handling still runs.
		passwordEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				passwordEdit.requestFocus();
				return false;
			}
		});
		// Same as the first field: the touch gives this field focus, and returning false leaves
		// the event to normal handling.
		confirmPasswordEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				confirmPasswordEdit.requestFocus();
				return false;
			}
		});

		// Every keypad callback is empty, so keypad events add nothing beyond what the fields and
		// passwordWatcher already do.
		securityKeypad = new SecurityKeypad();
		securityKeypad.setKeypadListner(new KeypadListner() {
			@Override
			public void onCancle() {
			}

			@Override
			public void onDelete(int digits) {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onClick(int digits) {
			}

		});
		// Both fields are registered before openKeyPad, so the one keypad serves either field.
		securityKeypad.addEditText(passwordEdit);
		securityKeypad.addEditText(confirmPasswordEdit);
		securityKeypad.openKeyPad(this);
	}

	/**
	 * Reports cancellation code "1000" twice: as a broadcast with WelcomeActivity's result action,
	 * and through WelcomeActivity.broadcastResult. Both use the same status text.
	 */
	private void sendCancelResult() {
		Intent intent0 = new Intent(WelcomeActivity.resultBroadcastAction);
		intent0.putExtra("errCode", "1000");
		intent0.putExtra("errInfo", getResources().getString(R.string.pos_pay_status_1000));
		sendBroadcast(intent0);
		WelcomeActivity.broadcastResult("1000", getResources().getString(R.string.pos_pay_status_1000));
	}

	/**
	 * Shared by both fields, so an edit in either one checks the pair again. Length is not checked
	 * here: "12" and "12" enable the button, and onClick then rejects them. "123456" and "12345"
	 * leave it disabled.
	 */
	TextWatcher passwordWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			String passwordStr = passwordEdit.getText().toString().trim();
			String confirmPasswordStr = confirmPasswordEdit.getText()
					.toString().trim();

			if (!TextUtils.isEmpty(passwordStr)
					&& !TextUtils.isEmpty(confirmPasswordStr)
					&& passwordStr.equals(confirmPasswordStr)) {
				nextButton.setClickable(true);
				nextButton
						.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
			} else {
				nextButton.setClickable(false);
				nextButton.setBackgroundResource(R.drawable.button_initail);
			}
		}
	};

	/**
	 * The return button sends the cancel result in the account-activation flow and finishes in
	 * every other flow. The next button validates the entries, checks the network and asks for a
	 * fresh key.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.uptl_return) {
			if (pageFrom.equals("accountActivate")) {
				sendCancelResult();
			} else {
				finish();
			}
		} else if (id == R.id.ppplugin_setpwd_btn_next) {
			// passwordFlag becomes true only when both trimmed entries are exactly six characters.
			// The first entry is checked first, so a short first entry shows the hint even if the
			// confirmation is empty. Whether the two entries match is not checked here;
			// passwordWatcher handles that.
			boolean passwordFlag = false;
			String passwordStr = passwordEdit.getText().toString().trim();
			if (TextUtils.isEmpty(passwordStr) || passwordStr.length() != 6) {
				DialogUtil.showToast(this, getResources().getString(
						R.string.ppplugin_set_pwd_hint));
			} else {
				String confirmPasswordStr = confirmPasswordEdit.getText()
						.toString().trim();
				if (TextUtils.isEmpty(confirmPasswordStr)) {
					DialogUtil.showToast(
							this,
							getResources().getString(
									R.string.ppplugin_confirm_pwd_empty_prompt));
				} else if (confirmPasswordStr.length() != 6) {
					DialogUtil.showToast(
							this,
							getResources().getString(
									R.string.ppplugin_confirm_pwd_length_prompt));
				} else {
					passwordFlag = true;
				}
			}
			if (!passwordFlag) {
				return;
			}

			// Stops before any request when the network check fails.
			if (!Common.isNetworkConnected(this, true)) {
				return;
			}

			// A new key is requested on every press, and the keypad version is sent with the
			// request.
			GetRandomKeyAction.Request request = new GetRandomKeyAction.Request();
			request.msgType = "71000085";
			request.keyboardVer = securityKeypad.getVersion();
			NetManager.request(this, request,
					NetManager.TIMEOUT.SLOW,
					GetRandomKeyAction.Response.class, new AbstractNetCallback() {
						@Override
						public void onSuccess(Context context,
								BaseResponse response) {

							// keyData and keyId come from this response. Both fields are encrypted
							// with the same key, so the server can compare the two ciphers.
							GetRandomKeyAction.Response realResponse = (GetRandomKeyAction.Response) response;
							keyId = realResponse.keyId;
							String password = realResponse.keyData;

							String accountNoCipherStr = passwordEdit
									.getEncryptPassword(password,
											SetPasswordActivity.this.keyId);
							String confirmAccountNoCipher = confirmPasswordEdit
									.getEncryptPassword(
											password,
											SetPasswordActivity.this.keyId);

							// The reset path passes the ciphers as arguments. The bind path stores
							// them in fields first, because bindCard reads them from there.
							if (pageFrom.equals("forgetPwd")) {
								resetPayPwd(accountNoCipherStr,
										confirmAccountNoCipher, keyId);
							} else {
								acctCipher = passwordEdit.getEncryptPassword(
										password, keyId);
								confirmAcctCipher = confirmPasswordEdit
										.getEncryptPassword(password, keyId);
								encryptedPassword = passwordEdit
										.getEncryptPassword(password, keyId);
								bindCard();
							}
						}

						// Errors and timeouts only show a toast. The button is not disabled, so
						// the user can press it again, which fetches a new key.
						@Override
						public void onError(Context context, String errorCode,
								String errorInfo, BaseResponse response) {
							DialogUtil.showToast(context, errorInfo);
						}

						@Override
						public void onTimeout(Context context) {
							DialogUtil.showToast(context,
									context.getResources().getString(
											R.string.connect_timeout));
						}
					});
		}

	}

	/**
	 * Sends the two ciphers with the customer id and account number from UserBasicInfo and the
	 * licenseCode from the Intent. On success it shows a confirmation toast, sets
	 * IdentityVerifyActivity.needResetSmsTimer, returns to AddCardActivity and finishes this
	 * activity.
	 */
	protected void resetPayPwd(String acctCipher, String confirmAcctCipher,
			String keyId) {

		ResetPayPwdAction.Request request = new ResetPayPwdAction.Request();
		request.msgType = "71000087";
		request.customerId = UserBasicInfo.USRSYSID;
		request.accountNo = UserBasicInfo.ACCOUNTNO;
		request.acctCipher = acctCipher;
		request.confirmAcctCipher = confirmAcctCipher;
		request.licenseCode = licenseCode;
		request.keyId = keyId;
		NetManager.request(this, request,
				NetManager.TIMEOUT.SLOW,
				ResetPayPwdAction.Response.class, new AbstractNetCallback() {
					@Override
					public void onSuccess(Context context,
                                          BaseResponse response) {
						DialogUtil.showToast(
								context,
								getResources().getString(
										R.string.ppplugin_resetpaypwd_ok));

						IdentityVerifyActivity.needResetSmsTimer = true;

						Intent intent = new Intent(SetPasswordActivity.this,
								com.chinaums.pppay.AddCardActivity.class);
						intent.putExtra("isFinishCurPage", true);
						// With CLEAR_TOP, an AddCardActivity already in the task is brought
						// forward and the activities above it are removed.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}

					// Failures only show a toast, so the screen stays open for another try.
					@Override
					public void onError(Context context, String errorCode,
							String errorInfo, BaseResponse response) {
						DialogUtil.showToast(context, errorInfo);
					}

					@Override
					public void onTimeout(Context context) {
						DialogUtil.showToast(context,
								context.getResources().getString(
										R.string.connect_timeout));
					}
				});
	}

	/**
	 * Builds the bind request from the Intent fields, WelcomeActivity's order values, device data
	 * and the ciphers. It relies on acctCipher, confirmAcctCipher and keyId having been set first,
	 * which the key callback in onClick does right before calling it.
	 */
	public void bindCard() {
		BindCardRequestAction.Request request = new BindCardRequestAction.Request();
		request.msgType = "79903688";
		request.customerId = UserBasicInfo.USRSYSID;
		request.cacheId = cacheId;
		request.mode = defaultCouponKind;
		request.agentMID = WelcomeActivity.agentMerchantId;
		request.merchantId = merchantId;
		request.merchantUserId = merchantUserId;
		request.mobileNo = WelcomeActivity.mobile;
		request.filter = WelcomeActivity.specifiedPaymentMedium;
		request.deviceId = Common.getDeviceId(this);
		request.deviceInfo = Common.getDeviceInfo(this);
		request.merOrderId = WelcomeActivity.merOrderId;
		request.notifyUrl = WelcomeActivity.notifyUrl;
		request.signType = WelcomeActivity.signType;
		request.statusCode = statusCode;
		// Sends "01" when UserBasicInfo.IDENTITYVALIDSTAT is null or empty.
		request.identityValidStat = TextUtils
				.isEmpty(UserBasicInfo.IDENTITYVALIDSTAT) ? "01"
				: UserBasicInfo.IDENTITYVALIDSTAT;
		// The inherited defaultCouponKind controls the extra order fields: amount is sent for
		// kinds "2" and "5", and orderId further down only for "5".
		if (defaultCouponKind.equals("2") || defaultCouponKind.equals("5")) {
			request.amount = WelcomeActivity.amount;
		}
		request.authCode = authCode;
		// Channel "99" sends licenseCode and expirationTime. Any other channel sends signClass,
		// bindFlag and retInfo instead. signClass is "00" for statusCode 0002, 0004, 0005 or 0007,
		// and "01" otherwise; for example "0003" or "" gives "01".
		if(cardBoundChannel.trim().equals("99")){
			request.licenseCode = licenseCode;
			request.expirationTime=expirationTime;
		}else{
			request.signClass = ("0002".equals(statusCode)
				|| "0004".equals(statusCode)
				|| "0005".equals(statusCode) || "0007"
							.equals(statusCode)) ? "00" : "01";
			request.bindFlag = "0";
			request.retInfo=retInfo;
		}
		request.acctCipher = acctCipher;
		request.confirmAcctCipher = confirmAcctCipher;
		request.keyId = keyId;
		request.sign =WelcomeActivity.sign;
		if (defaultCouponKind.equals("5")) {
			request.orderId = WelcomeActivity.orderId;
		}
		request.functionCode = "40010031";
		// Only onSuccess is overridden here, so network errors and timeouts are left to
		// AbstractNetCallback's own handling.
		NetManager.request(this, request,
				NetManager.TIMEOUT.VERY_SLOW,
				BindCardRequestAction.Response.class, new AbstractNetCallback() {
					@Override
					public void onSuccess(Context context,
                                          BaseResponse response) {

						BindCardRequestAction.Response realResponse = (BindCardRequestAction.Response) response;
						// errCode "0000" means the bind succeeded. Any other code goes to the
						// final else branch.
						if (realResponse.errCode.equals("0000")) {

							// When the inherited isNeedRefresh is set, success is only reported
							// through the result broadcast and broadcastResult. The method then
							// returns without touching the session or moving to another screen.
							if (isNeedRefresh) {
								Intent intent0 = new Intent(
										WelcomeActivity.resultBroadcastAction);
								intent0.putExtra("errCode", "0000");
								intent0.putExtra(
										"errInfo",
										getResources()
												.getString(
														R.string.ppplugin_bindcard_success_prompt));
								sendBroadcast(intent0);
								WelcomeActivity
										.broadcastResult(
												"0000",
												getResources()
														.getString(
																R.string.ppplugin_bindcard_success_prompt));
								return;
							} else {
								// Settings replace the inherited settingsControlInfo only when the
								// response carries them.
								Common.seedUserStatusUpdateBroadcast(getApplicationContext());
								if (realResponse.settings != null) {
									settingsControlInfo = realResponse.settings;
								}

								ArrayList<SeedItemInfo> list = realResponse.paymentMediaDetail;
								// Both userInfo and the card list are needed for what follows.
								// Without them only the "empty response" toast is shown, and
								// nothing below is saved.
								if (realResponse.userInfo == null
										|| list == null) {
									DialogUtil
											.showToast(
													context,
													context.getResources()
															.getString(
																	R.string.empty_response));
									return;
								}
								// The balance is computed from the card list before the session is
								// set, so the stored session includes it.
								realResponse.userInfo.acctBalance = Common
										.getAcctBalanceFromCardList(list);
								UserSession.setUserSession(
										realResponse.userInfo,
										realResponse.userInfo.loginName);
								Common.refreshUserBasicInfo(realResponse.userInfo);
								if (!TextUtils.isEmpty(realResponse.withoutPinAmt)) {
									defaultPayType = realResponse.withoutPinAmt;
									PrefsStore.saveWithoutPinAmt(context, defaultPayType);
								}
								if (!TextUtils.isEmpty(realResponse.withoutPinAmt)) {
									selectedSeedId = realResponse.withoutPinAmt;
									PrefsStore.savePasswordLessAmt(context, selectedSeedId);
								}

								// Saves the bound card list, the default pay card and the coupon
								// hex number for later screens.
								Common.saveBindSeedCardInfo(
										SetPasswordActivity.this,
										realResponse.userInfo,
										list,
										realResponse.defaultPayCard);

								//保存couponHexNo
								Common.saveNfcCouponInfo(SetPasswordActivity.this,
										realResponse.couponHexNo);

								// Coupon kinds "2" and "5" are the paths where a payment is made
								// along with the bind. The card list and the default pay info are
								// kept in the inherited history fields.
								if (defaultCouponKind.equals("2")
										|| defaultCouponKind
												.equals("5")) {
									historySeedItemList = list;
									historyDefaultPayInfo = Common
											.getQuickPayDefaultPayInfo(
													SetPasswordActivity.this,
													realResponse.userInfo,
													list,
													realResponse.defaultPayCard);

									if (!Common
											.isNullOrEmpty(realResponse.resultCode)
											&& "0000".equals(realResponse.resultCode)) {
										Log.d("ddebug", "支付成功 resultCode ="+realResponse.resultCode);
										// When a scan-code payment is waiting, the result goes
										// back through PayResultHolder and the flow returns to
										// AddCardActivity. If that send throws RemoteException,
										// the navigation still happens and the method returns.
										if(ScanCodePayActivity.requestInProgress){
											final Bundle resultInfo = new Bundle();
											resultInfo.putString("errCode", "0000");
											resultInfo.putString("errInfo", getResources()
													.getString(R.string.param_success));
											try {
												PayResultHolder.sendResult(resultInfo);
											} catch (RemoteException e) {
												e.printStackTrace();
											}

											Intent intent = new Intent(
													SetPasswordActivity.this,
													AddCardActivity.class);
											intent.putExtra("isFinishCurPage", true);
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(intent);
											finish();
											return;
										}
										Log.d("ddebug", "支付成功 111");
										// The discount dialog appears only when the original, paid
										// and discount amounts are all present. Otherwise the
										// plain quick-pay success dialog is shown.
										if (!Common.isNullOrEmpty(realResponse.origAmt)
												&& !Common.isNullOrEmpty(realResponse.payAmt)
												&& !Common.isNullOrEmpty(realResponse.discountAmt)) {
											String title = getResources().getString(
													R.string.quick_pay_success);
											String content = "您享受了"
													+ Common.moneyTran(
													realResponse.discountAmt, 1)
													+ "元立减优惠，\n"
													+ "应付"
													+ Common.moneyTran(
													realResponse.origAmt, 1)
													+ "元，实付"
													+ Common.moneyTran(
													realResponse.payAmt, 1)
													+ "元";

											// The confirm handler does what showQuickPaySuccess's
											// cancel handler does: it clears toastDialog, passes
											// the success bundle to QuickPayService and closes
											// every activity through AppManager2.
											Common.showSingleButtonsDialog(
													SetPasswordActivity.this,
													title, content,
													getResources().getString(
															R.string.confirm),
													Gravity.CENTER, 30, false,
													new HandleDialogData() {

														@Override
														public void handle() {

															if ((toastDialog != null)
																	&& toastDialog
																	.isShowing())
																toastDialog.dismiss();
															toastDialog = null;
															Bundle resultInfo = new Bundle();
															resultInfo.putString(
																	resultStatusKey,
																	"success");
															resultInfo.putString(
																	resultInfoKey,
																	getResources().getString(
																			R.string.param_success));
															Intent intent = new Intent(
																	SetPasswordActivity.this,
																	QuickPayService.class);
															intent.putExtra(
																	"pay_result",
																	resultInfo);
															startService(intent);

															AppManager2
																	.getInstance()
																	.finishAllActivities();
														}
													});
										} else {
											showQuickPaySuccess();
										}

									} else {
										// When the payment part did not return "0000", the order
										// details go in "extra_args" to DialogQuickPayActivity,
										// and this activity finishes.
										Log.d("ddebug", "支付失败 resultCode =" + realResponse.resultCode);
										Intent intent = new Intent(
												SetPasswordActivity.this,
												com.chinaums.pppay.quickpay.DialogQuickPayActivity.class);

										Bundle payInfo = new Bundle();
										payInfo.putString(
												"amount",
												WelcomeActivity.amount);
										payInfo.putString(
												"merchantId",
												merchantId);
										payInfo.putString(
												"merOrderId",
												WelcomeActivity.merOrderId);
										payInfo.putString(
												"merchantUserId",
												merchantUserId);
										payInfo.putString(
												"notifyUrl",
												WelcomeActivity.notifyUrl);
										payInfo.putString(
												"sign",
												WelcomeActivity.sign);
										if (defaultCouponKind.equals("5")) {
											payInfo.putString(
													"orderId",
													WelcomeActivity.orderId);
										}

										intent.putExtra(
												"extra_args",
												payInfo);
										intent.putExtra("pageFrom",
												SetPasswordActivity.class
														.getSimpleName());
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
										SetPasswordActivity.this.finish();
									}

								} else {

									// For other coupon kinds, "0000" plus a token check leads to
									// DisplayViewPayActivity with the token fields. Any other
									// result leads to DialogInputPwdActivity instead.
									if (!TextUtils.isEmpty(realResponse.resultCode)
											&& realResponse.resultCode.equals("0000")
											&& Common
											.verifyRegisterTokenInfo(realResponse)) {
										//跳转至支付结果也给用户以选择页面后，需要携带相关参数
										Intent intent = new Intent(
												SetPasswordActivity.this,
												com.chinaums.pppay.DisplayViewPayActivity.class);
										intent.putExtra("pageFrom", SetPasswordActivity.class
												.getSimpleName());
										intent.putExtra("isUseParamCode",true);
										intent.putExtra("cardNum", realResponse.userInfo.cardNo);
										intent.putExtra("paySn", realResponse.sn);
										intent.putExtra("payToken", realResponse.token);
										intent.putExtra("payTokenEndDate", realResponse.endDate);
										intent.putExtra("payTokenInvalidTime", realResponse.invalidTime);
										intent.putExtra("payOrderId", realResponse.orderId);
										startActivity(intent);
										finish();
									} else {

										Intent intent = new Intent(
												SetPasswordActivity.this,
												com.chinaums.pppay.DialogInputPwdActivity.class);
										intent.putExtra("pageFrom", SetPasswordActivity.class
												.getSimpleName());
										intent.putExtra("cardNum", realResponse.userInfo.cardNo);
										intent.putExtra("mobile", realResponse.userInfo.mobile);
										// Takes the bank name and card type from the first listed
										// card whose number equals userInfo.cardNo. If no card
										// matches, those two extras are not added.
										for (int i = 0; i < list.size(); i++) {
											if (list.get(i).bankCardNo
													.equals(realResponse.userInfo.cardNo)) {
												intent.putExtra("bankName", list.get(i)
														.bankName);
												intent.putExtra("cardType",list.get(i).cardType);
												break;
											}
										}
										startActivity(intent);
									}
								}
							}
						} else {
							// A non-empty error code other than "9999" shows errInfo, when
							// present, as a toast and closes the screen. "9999" or an empty code
							// shows errInfo in a dialog and keeps the screen open.
							if (!TextUtils.isEmpty(realResponse.errCode)
									&& !"9999".equals(realResponse.errCode
											.trim())) {
								if (!TextUtils.isEmpty(realResponse.errInfo)) {
									DialogUtil.showToast(context,
											realResponse.errInfo);
								}
								finish();
							} else {
								if (!TextUtils.isEmpty(realResponse.errInfo)) {
									Common.showDefaultSingleDialog(context,
											realResponse.errInfo);
								}
							}
						}
					}
				});
	}

	/**
	 * Static, so it is shared by every instance. The cancel listener, the discount dialog's
	 * handler and onDestroy each set it back to null.
	 */
	static Dialog toastDialog;// 快捷支付成功提示框

	/**
	 * Reuses the existing dialog or creates one. Because it can be cancelled by back or by an
	 * outside touch, any dismissal by the user reports success and closes all activities. The
	 * message text is set again on every call.
	 */
	public void showQuickPaySuccess() {

		if (toastDialog == null) {
			toastDialog = new Dialog(SetPasswordActivity.this,
					R.style.POSPassportDialog);
			toastDialog.setContentView(R.layout.dialog_seem_toast);
		}

		toastDialog.setCanceledOnTouchOutside(true);
		toastDialog.setCancelable(true);

		toastDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {

				if ((toastDialog != null) && toastDialog.isShowing())
					toastDialog.dismiss();
				toastDialog = null;
				Bundle resultInfo = new Bundle();
				resultInfo.putString(resultStatusKey, "success");
				resultInfo.putString(
						resultInfoKey,
						SetPasswordActivity.this.getResources().getString(
								R.string.param_success));
				Intent intent = new Intent(SetPasswordActivity.this,
						QuickPayService.class);
				intent.putExtra("pay_result", resultInfo);
				SetPasswordActivity.this.startService(intent);

				AppManager2.getInstance().finishAllActivities();
			}
		});

		final TextView textview = (TextView) toastDialog
				.findViewById(R.id.toast_dialog_content_textview);
		textview.setText(getResources().getString(R.string.quick_pay_success));
		toastDialog.show();
	}

	/**
	 * Clears both secure fields so no entered password stays in them, and dismisses and drops the
	 * static dialog so it does not outlive this activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (passwordEdit != null) {
			passwordEdit.clear();
		}
		if (confirmPasswordEdit != null) {
			confirmPasswordEdit.clear();
		}
		if (toastDialog != null) {
			if (toastDialog.isShowing())
				toastDialog.dismiss();
			toastDialog = null;
		}
	}

	/**
	 * In the account-activation flow, back sends the cancel result and returns true, which
	 * consumes the key so the default handling does not close the screen. In other flows back
	 * keeps its default behaviour.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (pageFrom.equals("accountActivate")) {
				sendCancelResult();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
