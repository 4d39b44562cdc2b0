/*
 * Runs the entry screen of a payment flow. onCreate reads the caller's parameters, either from a
 * strictly checked "extra_args" bundle or from plain intent extras, into public static fields and
 * registers a receiver for the result broadcast. Half a second after onResume, the code checks
 * location (all modes but "2" and "5") or the app version. It then fetches a timestamp, and a
 * non-empty timestamp triggers doLogin; handleLoginResult routes the login response through
 * navigateTo, which holds every jump until a message fires 2 seconds after creation. Results go
 * back through setResult, or in modes "2" and "5" by starting QuickPayService with a "pay_result"
 * bundle.
 */
package com.chinaums.pppay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.app.UserSession;
import com.chinaums.pppay.EnvironmentConfig.Environment2;
import com.chinaums.pppay.model.SeedItemInfo;
import com.chinaums.pppay.model.SettingsControlInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.model.UserInfo;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.GetTimeStampAction;
import com.chinaums.pppay.net.action.TokenLoginAction;
import com.chinaums.pppay.net.action.TokenLoginAction.ResponseToken;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.quickpay.DialogQuickPayActivity;
import com.chinaums.pppay.quickpay.ScanCodePayActivity;
import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.chinaums.pppay.storage.BaseConfig;
import com.chinaums.pppay.storage.EnvInitializer;
import com.chinaums.pppay.storage.PrefsStore;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.pppay.util.HandleDialogData;
import com.chinaums.pppay.util.UpdateManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 该类为程序启动时的欢迎界面，会先校验用户入参，然后检测版本更新，并根据登录返回的状态码执行相应的界面跳转。
 */
public class WelcomeActivity extends BasicActivity {
	/**
	 * Caller parameters live in static fields so they outlive this instance. onCreate sets each
	 * string field from here through specifiedAddtionMode back to "" on every launch before
	 * reading the new intent, so a value left out by the caller never carries over from an earlier
	 * launch.
	 */
	public static String merOrderId = "";
	public static String amount = "";
	public static String merchantId = "";
	public static String mobile = "";
	public static String notifyUrl = "";
	public static String agentMerchantId = "";
	public static String specifiedPaymentMedium = "";
	public static String specifiedAddtionMode = "";
	/** 未通过extra_args传入时，调用方给出的mode */
	public static String entryMode = "";
	/**
	 * The bundle whose parameters were accepted. It stays null when "extra_args" fails its checks
	 * or the intent has no extras, and doLogin then reports error "2000" with params_empty_prompt.
	 */
	private Bundle extras;
	/** 商户用户ID */
	public static String merchantUserId = "";
	public static String sign = "";
	/**
	 * When this is "RSA", doLogin sends notifyUrl, merOrderId and agentMID as separate request
	 * fields instead of building appendField.
	 */
	public static String signType = "";
	/**
	 * In the "extra_args" path this comes from the "orderId" key; in the plain-extras path it is
	 * copied from "merOrderId". It is sent to the server and to DialogQuickPayActivity only in
	 * mode "5".
	 */
	public static String orderId;
	/**
	 * Set only in the "extra_args" path, and passed on to DialogQuickPayActivity.
	 */
	public static String timeOut;
	public static String clickEventMerchantId;
	/** 为true时丢弃下一次网络回调 */
	public static boolean isHttpRequestIncompletedBeforeDestroy;
	/**
	 * The same action string serves as the action the receiver listens for, the broadcast sent by
	 * returnOnErrorResultByWeixinPay, and the action of the result intents. The aliases below
	 * start with the same value.
	 */
	public static String WEIXINPAY_RESULT = "qmfPayResult";
	/** 支付结果广播：由本页接收并返回给调用方 */
	public static String ACTION_PAY_RESULT = WEIXINPAY_RESULT;
	public static String RESULT_BROADCAST_ACTION = WEIXINPAY_RESULT;
	public static String broadcastAction = WEIXINPAY_RESULT;
	public static String resultAction = WEIXINPAY_RESULT;
	public static String resultBroadcastAction = WEIXINPAY_RESULT;
	/** 调用方给出的模式 */
	public static String mode = "";
	public static String bindCardMode;
	/** 商户类型：台牌功能开通情况 */
	public static String merchantType = "";
	/**
	 * Updated from a "0000" login response, and saved to preferences, only when the stored
	 * accountNo matches the response user.
	 */
	public static String PASSWORD_LESS_AMOUNT = "";
	/**
	 * Saved to preferences on every successful login response that carries a non-empty
	 * withoutPinAmt.
	 */
	public static String PREFER_WITHOUT_PIN_AMOUNT = "";
	/**
	 * Set together with temDefaultCardList on the routes that hand card data to the binding or
	 * selection screens. In entry mode "1" on a device with HCE support it becomes the negation of
	 * PrefsStore.isDefaultUserMatchingSession.
	 */
	public static boolean IS_NEED_REFRESH_BANK_CARD = false;
	/**
	 * Card list from the latest login response. onCreate clears it to null.
	 */
	public static ArrayList<SeedItemInfo> temDefaultCardList;
	/** 有版本更新时为true，此时不再继续支付流程 */
	public static boolean cancelRequested = false;
	/**
	 * A navigation target saved when navigateTo runs before jumps are allowed. Only the latest
	 * call is kept, and jumpPendingActivity replays it.
	 */
	private java.lang.Class<?> mNextActivity;
	private String mFrom;
	private String mCode;
	/**
	 * When true, onCreate takes the environment from the "isProductEnv" extra, falling back to
	 * whether the current one is PROD.
	 */
	private boolean productEnvOverride = false;
	/**
	 * Keys of the result bundle handed to QuickPayService.
	 */
	private String resultStatusKey = "resultStatus";
	private String resultInfoKey = "resultInfo";
	/**
	 * Jump gate. It stays false until the REQUEST_FOR_WELCOME message arrives; needJumpActivity
	 * records that a jump was held back in the meantime.
	 */
	private boolean isActivityCanJumped = false;
	private boolean needJumpActivity = false;
	private boolean hasCreated = false;
	/**
	 * Set when the user opens system settings from the network dialog. The next onResume clears it
	 * and checks the network again instead of running the normal start sequence.
	 */
	private boolean intoSettingOnClick = false;
	/**
	 * Becomes true once a login response arrives. After that, onResume starts no new timestamp
	 * request and doLogin sends no new request.
	 */
	protected boolean requestInProgress = false;
	/**
	 * The dialog and timer back the 60-second auto-cancel of the save-user prompt for status
	 * "0003". cancelTimer stops both, and onDestroy calls it.
	 */
	Dialog themeDialog;
	TimerTask task;
	Timer timer;
	private final int REQUEST_FOR_WELCOME = 1111;
	private final long timeDelay = 150;
	/**
	 * Milliseconds before navigation is allowed. For example, a login that resolves 800 ms after
	 * onCreate has its route stored and started when the message fires at 2000 ms.
	 */
	private final long DELAY_TIME = 2000;
	/**
	 * Set by the first getTimeStamp call. The location path starts a timestamp request only while
	 * this is still false.
	 */
	boolean hasGetTimeStamp = false;

	/** 接收支付结果的广播 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(WEIXINPAY_RESULT)) {
				String errCode = intent.getExtras().getString("errCode");
				String errInfo = intent.getExtras().getString("errInfo");
				onPayResultReceived(errCode, errInfo);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Opens the jump gate, then replays at most one held-back jump. needJumpActivity is
			// cleared first so the replay cannot run twice.
			case REQUEST_FOR_WELCOME:
				isActivityCanJumped = true;
				if (needJumpActivity) {
					needJumpActivity = false;
					jumpPendingActivity();
				}
				break;
			case 1000:
				getTimeStamp();
				break;
			default:
				break;
			}
		};
	};

	/** 把支付结果经由QuickPayService返回给调用方 */
	public static void broadcastResult(String resultStatus, String resultInfo) {
		Context context = AppManager2.getAppContext();
		if (context == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("resultStatus", resultStatus);
		bundle.putString("resultInfo", resultInfo);
		Intent intent = new Intent(context, QuickPayService.class);
		intent.putExtra("pay_result", bundle);
		context.startService(intent);
	}

	public static void notifyResult(String resultStatus, String resultInfo) {
		broadcastResult(resultStatus, resultInfo);
	}

	/** 通过服务返回支付结果 */
	private void returnResult(Bundle bundle) {
		// Starts the service and then finishes this activity, so callers must not navigate
		// afterwards.
		Intent intent1 = new Intent(WelcomeActivity.this,
				QuickPayService.class);
		intent1.putExtra("pay_result", bundle);
		startService(intent1);
		finish();
	}

	/**
	 * Routes a successful login by its statusCode. "0000" needs both user and card list and picks
	 * binding, direct display pay, card selection, a save-user prompt or the quick-pay dialog.
	 * "0001", "0002", "0004", "0005" and "0007" each map to one verification, registration or
	 * password screen. "0003" picks binding, a timed prompt or getResponseToken. Any other code
	 * returns error "2000". Every field is read null-safely at the start, but some branches below
	 * use response directly.
	 */
	private void handleLoginResult(final ResponseToken response) {
		String statusCode = null;
		if (response != null) {
			statusCode = response.statusCode;
		}
		UserInfo user = null;
		if (response != null) {
			user = response.userInfo;
		}
		ArrayList<SeedItemInfo> cardList = null;
		if (response != null) {
			cardList = response.paymentMediaDetail;
		}
		String payCard = null;
		if (response != null) {
			payCard = response.defaultPayCard;
		}
		String passwordLessAmt = null;
		if (response != null) {
			passwordLessAmt = response.passwordLessAmt;
		}
		String couponHexNo = null;
		if (response != null) {
			couponHexNo = response.couponHexNo;
		}
		// A success response without settings is handled as if unSuportOffline were not "1".
		boolean enableWithoutPwd = response != null
				&& (response.settings == null || !"1".equals(response.settings.unSuportOffline));

		// A null response or a null statusCode falls through every branch: the screen navigates
		// nowhere and returns no result.
		if (statusCode != null) {
			if (statusCode.equals("0000")) {
				// A "0000" response without user or card list ends in error "2000" with
				// empty_response below. Otherwise the balance is derived from the cards before the
				// user is cached.
				if (user != null && cardList != null) {
					user.acctBalance = Common.getAcctBalanceFromCardList(cardList);
					/* 缓存账户信息 */
					UserSession.saveUser(user, user.loginName);
					Common.refreshUserBasicInfo(user);
					// isNeedRefresh is read from the "bindCard" extra only in onCreate's
					// plain-extras path. When it is set, it sends the user to binding before any
					// card checks run.
					if (isNeedRefresh) {
						navigateTo(AddCardActivity.class, "bindCard", statusCode);
						return;
					}
					/* 免密功能的打开 */
					String accountNo = Common.getUniqueUserInfo(
							WelcomeActivity.this, "accountNo");
					if (!TextUtils.isEmpty(passwordLessAmt)
							&& accountNo.equals(user.accountNo)) {
						PASSWORD_LESS_AMOUNT = passwordLessAmt;
						PrefsStore.savePasswordLessAmt(WelcomeActivity.this,
								PASSWORD_LESS_AMOUNT);
					}
					if (!TextUtils.isEmpty(couponHexNo)
							&& accountNo.equals(user.accountNo)) {
						PrefsStore.setCouponHexNo(
								WelcomeActivity.this.getApplicationContext(),
								couponHexNo);
					}
					// A default card of "-1", or no displayable card at all, skips this block and
					// takes the bind-first-card routes after it.
					if (!"-1".equals(payCard) && Common.isHaveDisplayCard(cardList)) {
						if (!mode.equals("2") && !mode.equals("5")) {
							if (cardList != null
									&& Common.isShouldBindCardFromCardList(cardList)
									|| !Common.isHaveDisplayCard(cardList)) { // 绑第一张卡
								IS_NEED_REFRESH_BANK_CARD = true;
								temDefaultCardList = cardList;
								setRefreshBankCardData(user, cardList, payCard, true);
								navigateTo(AddCardActivity.class, "bindFirstCard",
										statusCode);
								return;
							}
							// In entry mode "1" the user goes straight to DisplayViewPayActivity
							// with the payment token. sn, token and orderId must all be non-empty;
							// otherwise a toast is shown and the activity finishes without a
							// result.
							if (entryMode.equals("1")) {
								if (Common.isSupportHCE(WelcomeActivity.this
										.getApplicationContext())) {
									IS_NEED_REFRESH_BANK_CARD = !PrefsStore
											.isDefaultUserMatchingSession(WelcomeActivity.this
													.getApplication());
								} else {
									IS_NEED_REFRESH_BANK_CARD = true;
								}
								if (response.userInfo != null) {
									UserSession.saveUser(response.userInfo,
											response.userInfo.loginName);
									Common.refreshUserBasicInfo(response.userInfo);
								}
								if (!Common.isNullOrEmpty(response.defaultPayCard)) {
									tempDefaultPayInfo = Common.getTempDefaultPayInfo(
											WelcomeActivity.this,
											response.userInfo,
											response.paymentMediaDetail,
											response.defaultPayCard);
								} else {
									tempDefaultPayInfo = Common.getTempDefaultPayInfo(
											WelcomeActivity.this,
											response.userInfo,
											response.paymentMediaDetail, "0");
								}
								temDefaultCardList = response.paymentMediaDetail;
								// 保存信息
								if (!TextUtils.isEmpty(response.sn)
										&& !TextUtils.isEmpty(response.token)
										&& !TextUtils.isEmpty(response.orderId)) {
									Common.saveUpdateBindSeedCardInfo(
											WelcomeActivity.this,
											response.paymentMediaDetail,
											response.defaultPayCard);
									Intent intent = new Intent(
											WelcomeActivity.this,
											DisplayViewPayActivity.class);
									intent.putExtra("pageFrom",
											WelcomeActivity.class.getSimpleName());
									intent.putExtra("isUseParamCode", true);
									intent.putExtra("cardNum", tempDefaultPayInfo.cardNum);
									intent.putExtra("paySn", response.sn);
									intent.putExtra("payToken", response.token);
									intent.putExtra("payOrderId", response.orderId);
									intent.putExtra("payTokenInvalidTime",
											response.invalidTime);
									intent.putExtra("passwordLessAmt",
											response.passwordLessAmt);
									intent.putExtra("merchantUserId", merchantUserId);
									startActivity(intent);
									return;
								}
								Toast.makeText(WelcomeActivity.this, "参数不完整",
										Toast.LENGTH_LONG).show();
								finish();
								return;
							}
							// 判断是否使用此手机支付
							ArrayList<UserPayItemInfo> list = Common
									.getAllBindCardInfo(WelcomeActivity.this
											.getApplicationContext());
							// The code goes straight to card selection when the stored account
							// matches and cards are already bound locally, when HCE is not
							// supported, or when offline is disabled. Otherwise it asks whether to
							// keep the user on this phone. For example, an HCE device holding a
							// different account with offline allowed gets the dialog.
							if (accountNo.equals(user.accountNo) && list.size() != 0
									|| !Common.isSupportHCE(WelcomeActivity.this
											.getApplicationContext())
									|| !enableWithoutPwd) {
								temDefaultCardList = cardList;
								setRefreshBankCardData(user, cardList, payCard, true);
								navigateTo(SelectBankCardActivity.class,
										WelcomeActivity.class.getSimpleName(), "");
							} else if (response != null) {
								final ResponseToken result = response;
								String content = getResources().getString(
										R.string.ppplugin_save_userinfo_prompt);
								String sureStr = getResources().getString(
										R.string.confirm);
								String unsureStr = getResources().getString(
										R.string.cancel);
								Common.showTwoButtonsDialog(WelcomeActivity.this,
										content, sureStr, unsureStr,
										getResources().getColor(R.color.bg_red),
										getResources().getColor(
												R.color.color_blue_light_3295E8),
										Gravity.CENTER, 30, false,
										new HandleDialogData() {
											@Override
											public void handle() {
												// On confirm, merchant types "1" and "6" store card
												// and coupon data locally and go to card selection.
												// Any other type clears the session and goes to
												// identity verification with code "0000".
												if (!Common.isNullOrEmpty(merchantType)
														&& ("1".equals(merchantType) || "6"
																.equals(merchantType))) {
													Common.saveBindSeedCardInfo(
															WelcomeActivity.this,
															result.userInfo,
															result.paymentMediaDetail,
															result.defaultPayCard);
													Common.saveNfcCouponInfo(
															WelcomeActivity.this,
															result.couponHexNo);
													setRefreshBankCardData(
															result.userInfo,
															result.paymentMediaDetail,
															result.defaultPayCard,
															true);
													navigateTo(
															SelectBankCardActivity.class,
															WelcomeActivity.class
																	.getSimpleName(),
															"");
												} else {
													getApplicationContext();
													UserSession.clearUser();
													navigateTo(
															IdentityVerifyActivity.class,
															WelcomeActivity.class
																	.getSimpleName(),
															"0000");
												}
											}
										}, new HandleDialogData() {
											@Override
											public void handle() {
												// On cancel, the session is kept and the user goes
												// to card selection with the refresh flag set.
												IS_NEED_REFRESH_BANK_CARD = true;
												temDefaultCardList = result.paymentMediaDetail;
												setRefreshBankCardData(
														result.userInfo,
														result.paymentMediaDetail,
														result.defaultPayCard,
														true);
												navigateTo(
														SelectBankCardActivity.class,
														WelcomeActivity.class
																.getSimpleName(),
														"");
											}
										});
								return;
							}
							return;
						}
						// In modes "2" and "5" the card data fills historyDefaultPayInfo, because
						// hasCard is false.
						historySeedItemList = cardList;
						setRefreshBankCardData(user, cardList, payCard, false);
						// With one card or none, the user goes to binding. Two or more lead to the
						// quick-pay dialog below.
						if (cardList.size() <= 1) {
							if (specifiedAddtionMode != null
									&& specifiedAddtionMode.equals("NAN")) {
							}
							navigateTo(AddCardActivity.class, "bindFirstCard",
									statusCode); // 跳转至银行卡绑定界面
							return;
						}
						// 跳转至快捷支付界面
						Intent intent = new Intent(WelcomeActivity.this,
								DialogQuickPayActivity.class);
						Bundle bd = new Bundle();
						bd.putString("amount", amount);
						bd.putString("merchantId", merchantId);
						bd.putString("merOrderId", merOrderId);
						bd.putString("merchantUserId", merchantUserId);
						bd.putString("notifyUrl", notifyUrl);
						bd.putString("sign", sign);
						bd.putString("timeOut", timeOut);
						if (mode.equals("5")) {
							bd.putString("orderId", orderId);
						}
						intent.putExtra("extra_args", bd);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						finish();
						return;
					}
					// No displayable card, or a default card of "-1": both mode groups end at
					// bind-first-card, but only modes other than "2" and "5" set the refresh flag
					// and fill tempDefaultPayInfo.
					if (!mode.equals("2") && !mode.equals("5")) {
						IS_NEED_REFRESH_BANK_CARD = true;
						temDefaultCardList = cardList;
						setRefreshBankCardData(user, cardList, payCard, true);
						navigateTo(AddCardActivity.class, "bindFirstCard", statusCode);
						return;
					}
					historySeedItemList = cardList;
					setRefreshBankCardData(user, cardList, payCard, false);
					navigateTo(AddCardActivity.class, "bindFirstCard", statusCode);
					return;
				}
				returnOnErrorResult("2000",
						getResources().getString(R.string.empty_response));
				return;
			} else if (statusCode.equals("0001")) {
				// For "0001" the user object is optional. Without isNeedRefresh the route is
				// identity verification.
				if (user != null) {
					Common.refreshUserBasicInfo(user);
				}
				if (isNeedRefresh) {
					navigateTo(AddCardActivity.class, "bindCard", statusCode);
					return;
				}
				navigateTo(IdentityVerifyActivity.class, "", statusCode);
			} else if (statusCode.equals("0002")) {
				// 用户未注册or未实名
				navigateTo(AddCardActivity.class, "registerOrRealName", statusCode);
			} else if (statusCode.equals("0003")) {
				// For "0003", with a null user, UserSession.saveUser receives null for both
				// arguments.
				if (user != null && cardList != null) {
					user.acctBalance = Common.getAcctBalanceFromCardList(cardList);
				}
				if (isNeedRefresh) {
					UserSession.saveUser(user, user == null ? null : user.loginName);
					Common.refreshUserBasicInfo(user);
					navigateTo(AddCardActivity.class, "bindCard", statusCode);
					return;
				}
				// Parsed as (card list asks to bind and user present) or (card list with no
				// displayable card) or payCard "-1". For example, a null card list with payCard
				// "-1" still goes to binding.
				if (cardList != null && Common.isShouldBindCardFromCardList(cardList)
						&& user != null
						|| cardList != null && !Common.isHaveDisplayCard(cardList)
						|| "-1".equals(payCard)) {
					UserSession.saveUser(user, user == null ? null : user.loginName);
					Common.refreshUserBasicInfo(user);
					IS_NEED_REFRESH_BANK_CARD = true;
					temDefaultCardList = cardList;
					setRefreshBankCardData(user, cardList, payCard, true);
					navigateTo(AddCardActivity.class, "bindFirstCard", statusCode);
					return;
				}
				// Other modes on an HCE device with offline allowed get the timed save-user
				// prompt. Without HCE, or with offline disabled, the flow goes directly to
				// getResponseToken.
				if (!mode.equals("2") && !mode.equals("5")) {
					boolean offlineSupported = response.settings == null
							|| !"1".equals(response.settings.unSuportOffline);
					if (Common.isSupportHCE(WelcomeActivity.this.getApplicationContext())
							&& offlineSupported) {
						// A Timer cannot be rescheduled after cancel, so a new one is made for
						// each prompt. Its task runs on the timer's own thread, and on expiry it
						// takes the same path as the cancel button.
						timer = new Timer();
						task = new TimerTask() {
							@Override
							public void run() {
								cancelTimer();
								if (themeDialog != null && themeDialog.isShowing()) {
									themeDialog.dismiss();
								}
								getResponseToken(response);
							}
						};
						// 60秒内未选择时按取消处理
						timer.schedule(task, 60000L);
						// The dialog is built once per instance; a later "0003" response shows the
						// same dialog again.
						if (themeDialog == null) {
							themeDialog = Common.showTwoButtonsDialog(
									WelcomeActivity.this,
									getResources().getString(
											R.string.ppplugin_save_userinfo_prompt),
									getResources().getString(R.string.confirm),
									getResources().getString(R.string.cancel),
									getResources().getColor(R.color.bg_red),
									getResources().getColor(
											R.color.color_blue_light_3295E8),
									Gravity.CENTER, 30, false,
									new HandleDialogData() {
										@Override
										public void handle() {
											// On confirm, the timer is stopped, the session is
											// cleared and the user goes to identity verification
											// with "0003".
											cancelTimer();
											Common.refreshUserBasicInfo(response.userInfo);
											getApplicationContext();
											UserSession.clearUser();
											navigateTo(IdentityVerifyActivity.class,
													"", "0003");
										}
									}, new HandleDialogData() {
										@Override
										public void handle() {
											cancelTimer();
											getResponseToken(response);
										}
									});
						}
						themeDialog.show();
						return;
					}
					getResponseToken(response);
					return;
				}
				// In modes "2" and "5", a "0003" response always leads to identity verification.
				Common.refreshUserBasicInfo(user);
				navigateTo(IdentityVerifyActivity.class, "", statusCode);
				return;
			} else if (statusCode.equals("0004")) {
				navigateTo(AddCardActivity.class, "registerOrRealName", statusCode);
			} else if (statusCode.equals("0005")) {
				navigateTo(AddCardActivity.class, "registerOrRealName", statusCode);
			} else if (statusCode.equals("0007")) {
				// "0007" needs a user. Without isNeedRefresh the route is SetPasswordActivity for
				// "accountActivate"; a null user gives error "2000".
				if (user != null) {
					Common.refreshUserBasicInfo(user);
					if (isNeedRefresh) {
						navigateTo(AddCardActivity.class, "bindCard", statusCode);
					} else {
						navigateTo(SetPasswordActivity.class, "accountActivate",
								statusCode);
					}
				} else {
					returnOnErrorResult("2000",
							getResources().getString(R.string.empty_response));
				}
			} else {
				// Any unlisted status code ends with error "2000" and statuecode_error_prompt.
				returnOnErrorResult("2000",
						getResources().getString(R.string.statuecode_error_prompt));
			}
		}
	}

	/**
	 * Mirrors the first half of returnOnErrorResult for broadcast results. If either value is
	 * empty, modes other than "2" and "5" answer "2000" with server_exception, and modes "2" and
	 * "5" answer "fail" with param_fault. For example, errCode "0000" with an empty errInfo
	 * becomes "2000".
	 */
	private void onPayResultReceived(String errCode, String errInfo) {
		if (!mode.equals("2") && !mode.equals("5")) {
			Intent intent = new Intent();
			if (!TextUtils.isEmpty(errCode) && !TextUtils.isEmpty(errInfo)) {
				intent.putExtra("errCode", errCode);
			} else {
				intent.putExtra("errCode", "2000");
				errInfo = getResources().getString(R.string.server_exception);
			}
			intent.putExtra("errInfo", errInfo);
			setResult(RESULT_OK, intent);
			finish();
			return;
		}
		Bundle bundle = new Bundle();
		if (!TextUtils.isEmpty(errCode) && !TextUtils.isEmpty(errInfo)) {
			bundle.putString(resultStatusKey, errCode);
		} else {
			bundle.putString(resultStatusKey, "fail");
			errInfo = getResources().getString(R.string.param_fault);
		}
		bundle.putString(resultInfoKey, errInfo);
		returnResult(bundle);
	}

	/**
	 * hasCard matters only outside modes "2" and "5". Those modes always fill historyDefaultPayInfo, and
	 * the others fill tempDefaultPayInfo only when hasCard is true. An empty defaultCard is passed on as
	 * "0".
	 */
	final void setRefreshBankCardData(UserInfo user,
			ArrayList<SeedItemInfo> cards, String defaultCard, Boolean hasCard) {
		if (!mode.equals("2") && !mode.equals("5")) {
			if (hasCard) {
				if (Common.isNullOrEmpty(defaultCard)) {
					tempDefaultPayInfo = Common.getTempDefaultPayInfo(WelcomeActivity.this,
							user, cards, "0");
					return;
				}
				tempDefaultPayInfo = Common.getTempDefaultPayInfo(WelcomeActivity.this,
						user, cards, defaultCard);
			}
			return;
		}
		// Modes "2" and "5" use getQuickPayDefaultPayInfo rather than getTempDefaultPayInfo, and
		// here hasCard plays no part.
		if (Common.isNullOrEmpty(defaultCard)) {
			historyDefaultPayInfo = Common.getQuickPayDefaultPayInfo(WelcomeActivity.this,
					user, cards, "0");
			return;
		}
		historyDefaultPayInfo = Common.getQuickPayDefaultPayInfo(WelcomeActivity.this,
				user, cards, defaultCard);
	}

	/**
	 * Used for "0003" after cancel, timeout, or when no prompt is needed. It needs both userInfo
	 * and card list, and passes defaultPayCard on as is, without the "0" fallback of
	 * setRefreshBankCardData. In mode "1" the card selection becomes the password dialog. Without
	 * data it reports "2000" with empty info, which returnOnErrorResult turns into
	 * server_exception.
	 */
	private void getResponseToken(ResponseToken result) {
		ArrayList<SeedItemInfo> cardList = result.paymentMediaDetail;

		if (result.userInfo != null && cardList != null) {
			/* 缓存账户信息 */
			UserSession.saveUser(result.userInfo, result.userInfo.loginName);
			Common.refreshUserBasicInfo(result.userInfo);
			String defaultCard = result.defaultPayCard;
			IS_NEED_REFRESH_BANK_CARD = true;
			temDefaultCardList = cardList;
			tempDefaultPayInfo = Common.getTempDefaultPayInfo(this, result.userInfo,
					cardList, defaultCard);
			navigateTo(SelectBankCardActivity.class,
					WelcomeActivity.class.getSimpleName(), "");
			return;
		}
		returnOnErrorResult("2000", "");
		finish();
	}

	/**
	 * Before the gate opens, only the latest target is stored and nothing starts. The pageFrom
	 * extra goes to binding, selection and password screens. statusCode is added only when
	 * non-empty, and mobile and merchant IDs are always added.
	 */
	final void navigateTo(Class<?> nextActivity, String from, String code) {
		if (!isActivityCanJumped) {
			mNextActivity = nextActivity;
			mFrom = from;
			mCode = code;
			needJumpActivity = true;
			return;
		}
		Intent intent = new Intent(WelcomeActivity.this, nextActivity);
		if (nextActivity == AddCardActivity.class
				|| nextActivity == SelectBankCardActivity.class) {
			intent.putExtra("pageFrom", from);
			// In mode "1" a SelectBankCardActivity target is replaced by the password dialog, and
			// the prepared intent with its statusCode and merchant extras is never started.
			// tempDefaultPayInfo must already be set, as setRefreshBankCardData or getResponseToken do
			// before navigating.
			if (mode.equals("1")
					&& nextActivity == SelectBankCardActivity.class) {
				Intent i = new Intent(this, DialogInputPwdActivity.class);
				i.putExtra("pageFrom", WelcomeActivity.class.getSimpleName());
				i.putExtra("accBalance", UserBasicInfo.ACCOUNTBALANCE);
				i.putExtra("paymentMedium", tempDefaultPayInfo.paymentMedium);
				i.putExtra("cardNum", tempDefaultPayInfo.cardNum);
				i.putExtra("mobile", tempDefaultPayInfo.mobile);
				i.putExtra("bankName", tempDefaultPayInfo.bankName);
				i.putExtra("bankCode", tempDefaultPayInfo.bankCode);
				i.putExtra("cardType", tempDefaultPayInfo.cardType);
				startActivity(i);
				return;
			}
		}
		if (nextActivity == SetPasswordActivity.class) {
			intent.putExtra("pageFrom", from);
		}
		if (!TextUtils.isEmpty(code)) {
			intent.putExtra("statusCode", code);
		}
		intent.putExtra("mobile", mobile);
		intent.putExtra("merchantId", merchantId);
		intent.putExtra("merchantUserId", merchantUserId);

		startActivity(intent);
		// In mode "1" this activity stays open under the started screen; in other modes it
		// finishes.
		if (mode.equals("1")) {
			return;
		}
		finish();
	}

	/**
	 * The first button opens system settings and sets intoSettingOnClick so that onResume checks
	 * the network again. Any exception from starting settings is caught and ignored. The second
	 * button exits the app.
	 */
	private void showCheckNetworkDialog(String message) {
		Common.showTwoButtonsDialog(this, message,
				getResources().getString(R.string.ppplugin_gotoset_network_prompt),
				getResources().getString(R.string.ppplugin_notdeal_network_prompt),
				Gravity.CENTER, 60, false,
				new HandleDialogData() {
					@Override
					public void handle() {
						try {
							Intent intent;
							// Above API level 10 the general settings screen opens; otherwise the
							// wireless settings component is started by name.
							if (Build.VERSION.SDK_INT > 10) {
								intent = new Intent(
										android.provider.Settings.ACTION_SETTINGS);
							} else {
								intent = new Intent();
								ComponentName comp = new ComponentName(
										"com.android.settings",
										"com.android.settings.WirelessSettings");
								intent.setComponent(comp);
								intent.setAction("android.intent.action.VIEW");
							}
							intoSettingOnClick = true;
							startActivity(intent);
						} catch (Exception e) {
						}
					}
				}, new HandleDialogData() {
					@Override
					public void handle() {
						AppManager2.getInstance().exitApp();
					}
				});
	}

	/**
	 * 通过广播返回错误结果并退出
	 */
	public static void returnOnErrorResultByWeixinPay(String errorcode, String errorinfo) {
		// The broadcast is limited to this app's package, so this activity's receiver can get it
		// while registered. The app exits right after sending.
		Intent intent = new Intent(WEIXINPAY_RESULT);
		intent.setPackage(AppManager2.getAppContext().getPackageName());
		intent.putExtra("errCode", errorcode);
		intent.putExtra("errInfo", errorinfo);
		AppManager2.getAppContext().sendBroadcast(intent);
		AppManager2.getInstance().exitApp();
	}

	/**
	 * Modes other than "2" and "5" answer through setResult and finish, replacing an empty code or
	 * info with "2000" and server_exception. Modes "2" and "5" broadcast the original values, then
	 * return the bundle through the service. For example, mode "2" with "1006" and "" broadcasts
	 * "1006" and "", and the bundle carries "fail" with param_fault.
	 */
	final void returnOnErrorResult(String errCode, String errInfo) {
		if (!mode.equals("2") && !mode.equals("5")) {
			Intent intent = new Intent();
			if (!TextUtils.isEmpty(errCode) && !TextUtils.isEmpty(errInfo)) {
				intent.putExtra("errCode", errCode);
			} else {
				intent.putExtra("errCode", "2000");
				errInfo = getResources().getString(R.string.server_exception);
			}
			intent.putExtra("errInfo", errInfo);
			setResult(RESULT_OK, intent);
			finish();
			return;
		}
		Bundle bundle = new Bundle();
		if (!TextUtils.isEmpty(errCode) && !TextUtils.isEmpty(errInfo)) {
			bundle.putString(resultStatusKey, errCode);
			bundle.putString(resultInfoKey, errInfo);
		} else {
			bundle.putString(resultStatusKey, "fail");
			bundle.putString(resultInfoKey,
					getResources().getString(R.string.param_fault));
		}
		returnOnErrorResultByWeixinPay(errCode, errInfo);
		returnResult(bundle);
	}

	/** 若请求已被标记为放弃，则清除标记并返回true */
	private static boolean isRequestAbandoned() {
		// The flag is one-shot: it is consumed here, so only the first callback to check it is
		// dropped.
		if (isHttpRequestIncompletedBeforeDestroy) {
			isHttpRequestIncompletedBeforeDestroy = false;
			return true;
		}
		return false;
	}

	/**
	 * Both calls can run repeatedly and on a task or timer that has already fired.
	 */
	final void cancelTimer() {
		if (task != null) {
			task.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	private void jumpPendingActivity() {
		// A deferred jump replays only if from and code were non-null; callers pass "" rather than
		// null for an empty value.
		if (mNextActivity != null && mFrom != null && mCode != null) {
			navigateTo(mNextActivity, mFrom, mCode);
		}
	}

	/**
	 * Cancel result "1000" goes through setResult whatever the mode. It is used when the user
	 * turns down a location prompt.
	 */
	private void returnCancelResult() {
		Intent intent = new Intent(WEIXINPAY_RESULT);
		intent.putExtra("errCode", "1000");
		intent.putExtra("errInfo",
				getResources().getString(R.string.pos_pay_status_1000));
		setResult(RESULT_OK, intent);
		finish();
	}

	private void checkVersionUpdate() {
		// Version checks are skipped when Common.isPPPluginSDK is set.
		if (!Common.isPPPluginSDK) {
			new UpdateManager(WelcomeActivity.this, mHandler).checkVersionUpdate();
		}
	}

	private void checkLocation() {
		/* 本地设置开启检测 */
		if (Common.checkLocationDataSettings(WelcomeActivity.this,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						returnCancelResult();
					}
				})) {
			/* 经纬度获取检测 */
			Common.checkLocationDataGet(WelcomeActivity.this,
					new Handler(new Handler.Callback() {
						@Override
						public boolean handleMessage(Message msg) {
							DialogUtil.cancelLoading();
							// Message 9010 means the location was obtained. The code then checks
							// the version and starts the timestamp request unless one has already
							// run. Any other message shows a dialog that opens GPS settings and
							// cancels.
							if (msg.what == 9010) {
								checkVersionUpdate();
								if (!hasGetTimeStamp) {
									getTimeStamp();
								}
							} else {
								DialogUtil.showConfirmDialog(
										WelcomeActivity.this,
										getResources().getString(
												R.string.location_get_fail_title),
										getResources().getString(
												R.string.location_get_fail_prompt),
										Gravity.CENTER,
										null,
										getResources().getString(R.string.confirm),
										null,
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Common.openGPS(WelcomeActivity.this);
												returnCancelResult();
											}
										});
							}
							return false;
						}
					}));
		}
	}

	/** 校验入参后发起登录 */
	private void doLogin() {
		// Fields are checked in a fixed order and the first failure ends the flow. An empty mobile
		// is 1001, but only in modes "2" and "5". A malformed mobile is 1002, empty merchantId
		// 1003, empty merchantUserId 1004 and empty sign 1005.
		if (extras != null) {
			if (TextUtils.isEmpty(mobile) && (mode.equals("2") || mode.equals("5"))) {
				returnOnErrorResult("1001",
						getResources().getString(R.string.mobile_empty_prompt));
				return;
			}
			if (!TextUtils.isEmpty(mobile) && !Common.isPhoneNum(mobile)) {
				returnOnErrorResult("1002",
						getResources().getString(R.string.mobile_error_prompt));
				return;
			}
			if (TextUtils.isEmpty(merchantId)) {
				returnOnErrorResult("1003",
						getResources().getString(R.string.merchantId_empty_prompt));
				return;
			}
			if (TextUtils.isEmpty(merchantUserId)) {
				returnOnErrorResult("1004",
						getResources().getString(R.string.merchantUserId_empty_prompt));
				return;
			}
			if (TextUtils.isEmpty(sign)) {
				returnOnErrorResult("1005",
						getResources().getString(R.string.sign_empty_prompt));
				return;
			}
			// Once a login response has arrived, later calls do nothing, return no result and show
			// no loading dialog.
			if (!requestInProgress) {
				int defaultStyle;
				if (Common.isShowSplash) {
					defaultStyle = DialogUtil.dialogLoadingTransparentRotationBottonStyleCode;
				} else {
					defaultStyle = DialogUtil.dialogLoadingRotationStyleCode;
				}
				DialogUtil.showLoading(WelcomeActivity.this, R.string.connect_internet,
						false, defaultStyle);

				TokenLoginAction.Request req = new TokenLoginAction.Request();
				req.sign = sign;
				if (!Common.isNullOrEmpty(mobile))
					req.mobile = mobile;
				req.mode = mode;
				if (mode.equals("2") || mode.equals("5")) {
					req.amount = amount;
				}
				if (mode.equals("5")) {
					if (!Common.isNullOrEmpty(notifyUrl))
						req.notifyUrl = notifyUrl;
				}
				// The RSA request carries notifyUrl and merOrderId whenever they are set, and
				// agentMID only in modes "2" and "5".
				if (!Common.isNullOrEmpty(signType) && "RSA".equals(signType)) {
					if (!Common.isNullOrEmpty(notifyUrl))
						req.notifyUrl = notifyUrl;
					if (!Common.isNullOrEmpty(merOrderId)) {
						req.merOrderId = merOrderId;
					}
					if (mode.equals("2") || mode.equals("5")) {
						if (!Common.isNullOrEmpty(agentMerchantId))
							req.agentMID = agentMerchantId;
					}
				} else {
					if (!mode.equals("5")) {
						// Each segment starts with "&", and the first one is removed below. For
						// example, mode "2" gives "merOrderId=A&amount=1&mode=2&notifyUrl=" when
						// notifyUrl is empty. If nothing was added the field is "".
						StringBuilder sb = new StringBuilder();
						if (mode.equals("2")) {
							sb.append("&merOrderId=");
							if (!Common.isNullOrEmpty(merOrderId)) {
								sb.append(merOrderId);
							}
							sb.append("&amount=");
							if (!Common.isNullOrEmpty(amount)) {
								sb.append(amount);
							}
							sb.append("&mode=2");
							sb.append("&notifyUrl=");
							if (!Common.isNullOrEmpty(notifyUrl)) {
								sb.append(notifyUrl);
							}
						} else {
							if (!Common.isNullOrEmpty(entryMode)) {
								sb.append("&mode=");
								sb.append(entryMode);
							}
							if (!Common.isNullOrEmpty(notifyUrl)) {
								sb.append("&notifyUrl=");
								sb.append(notifyUrl);
							}
						}
						if (sb.length() > 1) {
							req.appendField = sb.substring(1).toString();
						} else {
							req.appendField = "";
						}
					}
					// Outside mode "2", merOrderId travels as its own field; mode "2" already
					// carries it inside appendField.
					if (!Common.isNullOrEmpty(merOrderId) && !mode.equals("2")) {
						req.merOrderId = merOrderId;
					}
				}
				// mode is assigned again here with the same value it got above.
				req.deviceId = Common.getDeviceId(WelcomeActivity.this);
				req.merchantId = merchantId;
				req.merchantUserId = merchantUserId;
				req.deviceInfo = Common.getDeviceInfo(WelcomeActivity.this);
				req.mode = mode;
				if (!Common.isNullOrEmpty(specifiedPaymentMedium)) {
					req.filter = specifiedPaymentMedium;
				}
				req.channelId = Common.pluginChannel;
				if (mode.equals("5")) {
					req.orderId = orderId;
				}
				NetManager.request(WelcomeActivity.this, req, NetManager.TIMEOUT.SLOW,
						ResponseToken.class, false, new AbstractNetCallback() {
							@Override
							public void onError(Context context, String errorCode,
									String alertMsg, BaseResponse response) {
								if (!isRequestAbandoned()) {
									// Server codes "8002" and "8003" are passed through unchanged;
									// any other error collapses to "2000" with the server's
									// message.
									if (!errorCode.equals("8002") && !errorCode.equals("8003")) {
										returnOnErrorResult("2000", alertMsg);
									} else {
										returnOnErrorResult(errorCode, alertMsg);
									}
								}
							}

							@Override
							public void onSuccess(Context context, BaseResponse baseResponse) {
								DialogUtil.cancelLoading();
								// The flag is set before the abandonment check, so even a dropped
								// response blocks further login requests.
								requestInProgress = true;
								if (isRequestAbandoned()) {
									return;
								}
								ResponseToken response = (ResponseToken) baseResponse;
								if (!TextUtils.isEmpty(response.withoutPinAmt)) {
									PREFER_WITHOUT_PIN_AMOUNT = response.withoutPinAmt;
									PrefsStore.saveWithoutPinAmt(context,
											PREFER_WITHOUT_PIN_AMOUNT);
								}
								if (!TextUtils.isEmpty(response.passwordLessAmt)) {
									PASSWORD_LESS_AMOUNT = response.passwordLessAmt;
								}
								if (!TextUtils.isEmpty(response.merchantType)) {
									merchantType = response.merchantType;
								}
								if (response.settings != null) {
									settingsControlInfo = response.settings;
									BaseConfig.persistObject(settingsControlInfo,
											SettingsControlInfo.class);
								}
								ArrayList<SeedItemInfo> cardList = response.paymentMediaDetail;
								// Only errCode "0000" reaches status routing. Other codes follow
								// the same 8002/8003 rule as onError.
								if (response.errCode.equals("0000")) {
									if (!TextUtils.isEmpty(response.statusCode)) {
										String statusCode = response.statusCode;
									}
									handleLoginResult(response);
									return;
								}
								if (!response.errCode.equals("8002")
										&& !response.errCode.equals("8003")) {
									returnOnErrorResult("2000", response.errInfo);
									return;
								}
								returnOnErrorResult(response.errCode, response.errInfo);
							}

							@Override
							public void onTimeout(Context context) {
								// A timeout is reported as 1006 with connect_timeout, unless the
								// request was abandoned.
								if (!isRequestAbandoned()) {
									returnOnErrorResult("1006",
											getResources().getString(R.string.connect_timeout));
								}
							}
						});
				return;
			}
		} else {
			returnOnErrorResult("2000",
					getResources().getString(R.string.params_empty_prompt));
		}
	}

	/** 获取时间戳，成功后发起登录 */
	public final synchronized void getTimeStamp() {
		if (!hasGetTimeStamp) {
			hasGetTimeStamp = true;
		}
		int defaultStyle;
		if (Common.isShowSplash) {
			defaultStyle = DialogUtil.dialogLoadingTransparentRotationBottonStyleCode;
		} else {
			defaultStyle = DialogUtil.dialogLoadingRotationStyleCode;
		}
		DialogUtil.showLoading(this, R.string.connect_internet_special, false,
				defaultStyle);
		NetManager.request(this, new GetTimeStampAction.Request(),
				NetManager.TIMEOUT.SLOW, GetTimeStampAction.Response.class, false,
				new AbstractNetCallback() {
					@Override
					public void onError(Context context, String errorCode,
							String alertMsg, BaseResponse response) {
						DialogUtil.cancelLoading();
						if (isRequestAbandoned()) {
							return;
						}
						returnOnErrorResult("2000", alertMsg);
					}

					@Override
					public void onSuccess(Context context, BaseResponse response) {
						DialogUtil.cancelLoading();
						if (isRequestAbandoned()) {
							return;
						}
						GetTimeStampAction.Response timestampResult = (GetTimeStampAction.Response) response;
						if (!TextUtils.isEmpty(timestampResult.timestamp)) {
							doLogin();
							return;
						}
						if (!TextUtils.isEmpty(timestampResult.errInfo)) {
							returnOnErrorResult("2000", timestampResult.errInfo);
						}
					}

					@Override
					public void onTimeout(Context context) {
						DialogUtil.cancelLoading();
						if (isRequestAbandoned()) {
							return;
						}
						returnOnErrorResult("1006",
								context.getResources().getString(R.string.connect_timeout));
					}
				});
	}

	/**
	 * Resets state, arms the 2-second jump gate, and reads parameters from "extra_args" if
	 * present, otherwise from plain extras. Environment setup and the network check run only for
	 * accepted parameters, and the result receiver is registered in every case.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Common.isShowSplash)
			setContentView(R.layout.activity_welcome);
		else {
			this.setTheme(R.style.myTransparent);
			setContentView(R.layout.activity_welcome_empty);
		}

		// These flags and lists are reset because static and inherited state may remain from an
		// earlier launch.
		historySeedItemList = null;
		temDefaultCardList = null;
		isActivityCanJumped = false;
		needJumpActivity = false;
		hasCreated = true;

		mHandler.sendEmptyMessageDelayed(REQUEST_FOR_WELCOME, DELAY_TIME);
		merchantId = "";
		agentMerchantId = "";
		merchantUserId = "";
		merOrderId = "";
		mobile = "";
		amount = "";
		notifyUrl = "";
		sign = "";
		specifiedPaymentMedium = "";
		specifiedAddtionMode = "";
		entryMode = "";
		signType = "";
		extras = null;
		mode = "1";

		UserInfo clearUser = new UserInfo();
		// A blank UserInfo clears the basic user data before a new login fills it.
		Common.refreshUserBasicInfo(clearUser);
		ScanCodePayActivity.requestInProgress = false;
		boolean paramsValid = true;
		Bundle extraArgs = getIntent().getBundleExtra("extra_args");
		if (extraArgs != null) {
			// functioncode defaults to 1000, and any other value is rejected. notifyUrl must be
			// present as a key but may be empty. sign need not be present as a key, yet an absent
			// or empty sign still fails, because getString returns null. A rejection returns
			// "fail" with param_fault plus the printed bundle and finishes.
			int functioncode = extraArgs.getInt("functioncode", 1000);
			Bundle bundle = new Bundle();
			String list_params = Common.printBundle(extraArgs);
			if (functioncode != 1000
					|| !extraArgs.containsKey("merchantId")
					|| !extraArgs.containsKey("merchantUserId")
					|| !extraArgs.containsKey("mobile")
					|| !extraArgs.containsKey("merOrderId")
					|| !extraArgs.containsKey("amount")
					|| !extraArgs.containsKey("mode")
					|| !extraArgs.containsKey("notifyUrl")
					|| TextUtils.isEmpty(extraArgs.getString("merchantId"))
					|| TextUtils.isEmpty(extraArgs.getString("merchantUserId"))
					|| TextUtils.isEmpty(extraArgs.getString("merOrderId"))
					|| TextUtils.isEmpty(extraArgs.getString("mobile"))
					|| TextUtils.isEmpty(extraArgs.getString("amount"))
					|| TextUtils.isEmpty(extraArgs.getString("mode"))
					|| TextUtils.isEmpty(extraArgs.getString("sign"))) {
				bundle.putString(resultStatusKey, "fail");
				bundle.putString(resultInfoKey,
						getResources().getString(R.string.param_fault)
								+ list_params);
				returnResult(bundle);
				paramsValid = false;
			} else {
				extras = extraArgs;
				merchantId = extras.getString("merchantId");
				if (extras.containsKey("agentMerchantId")) {
					agentMerchantId = extras.getString("agentMerchantId");
				} else {
					agentMerchantId = "";
				}
				merchantUserId = extras.getString("merchantUserId");
				merOrderId = extras.getString("merOrderId");
				mobile = extras.getString("mobile");
				amount = extras.getString("amount");
				// mode falls back to "1" only when the key is missing. A present but empty mode
				// has already been rejected above.
				mode = extras.getString("mode", "1");
				sign = extras.getString("sign");
				if (extras.containsKey("signType")) {
					signType = extras.getString("signType");
				} else {
					signType = "";
				}
				notifyUrl = extras.getString("notifyUrl");
				if (extras.containsKey("specifiedPaymentMedium")) {
					specifiedPaymentMedium = extras.getString("specifiedPaymentMedium");
				} else {
					specifiedPaymentMedium = "";
				}
				if (extras.containsKey("specifiedAddtionMode")) {
					specifiedAddtionMode = extras.getString("specifiedAddtionMode");
				} else {
					specifiedAddtionMode = "";
				}
				if (extras.containsKey("timeOut")) {
					timeOut = extras.getString("timeOut");
				} else {
					timeOut = "";
				}
				if (extras.containsKey("orderId")) {
					orderId = extras.getString("orderId");
				} else {
					orderId = "";
				}
			}
		} else {
			// In the plain-extras path every key is optional and missing ones become "". The
			// caller's mode is kept in entryMode while mode stays "1", so results go through
			// setResult.
			extras = getIntent().getExtras();
			if (extras != null) {
				if (extras.containsKey("merOrderId")) {
					merOrderId = extras.getString("merOrderId");
				} else {
					merOrderId = "";
				}

				if (extras.containsKey("mode")) {
					entryMode = extras.getString("mode");
				} else {
					entryMode = "";
				}
				mode = "1";
				if (extras.containsKey("mobile")) {
					mobile = extras.getString("mobile");
				} else {
					mobile = "";
				}
				if (extras.containsKey("merchantId")) {
					merchantId = extras.getString("merchantId");
				} else {
					merchantId = "";
				}

				if (extras.containsKey("merchantUserId")) {
					merchantUserId = extras
							.getString("merchantUserId");
				} else {
					merchantUserId = "";
				}

				if (extras.containsKey("sign")) {
					sign = extras.getString("sign");
				} else {
					sign = "";
				}
				if (extras.containsKey("signType")) {
					signType = extras.getString("signType");
				} else {
					signType = "";
				}

				if (extras.containsKey("notifyUrl")) {
					notifyUrl = extras.getString("notifyUrl");
				} else {
					notifyUrl = "";
				}

				if (extras.containsKey("specifiedPaymentMedium")) {
					specifiedPaymentMedium = extras.getString("specifiedPaymentMedium");
				} else {
					specifiedPaymentMedium = "";
				}

				if (extras.containsKey("specifiedAddtionMode")) {
					specifiedAddtionMode = extras.getString("specifiedAddtionMode");
				} else {
					specifiedAddtionMode = "";
				}

				// "bindCard" sets isNeedRefresh, which makes most login statuses go to binding.
				// The "extra_args" path leaves the value unchanged.
				if (extras.containsKey("bindCard")) {
					isNeedRefresh = extras.getBoolean("bindCard");
				} else {
					isNeedRefresh = false;
				}
				if (extras.containsKey("merOrderId")) {
					orderId = extras.getString("merOrderId");
				} else {
					orderId = "";
				}
			}
		}

		if (paramsValid) {
			/**
			 * 配置基本环境
			 **/
			EnvInitializer.init();
			EnvInitializer.init(extras);
			if (productEnvOverride) {
				Common.currentEnvironment = extras.getBoolean("isProductEnv",
						Common.currentEnvironment.equals(Environment2.PROD)) ? Environment2.PROD
						: Environment2.TEST;
			}

			// Without network, modes "2" and "5" show the plain no-network prompt. Other modes
			// show the disconnect dialog after 1 second if the stored default card text contains
			// both "cardNum" and "usrsysid", and the first-visit prompt otherwise.
			if (!Common.isNetworkConnected(getApplicationContext(), false)) {
				if (mode.equals("2") || mode.equals("5")) {
					showCheckNetworkDialog(getResources().getString(R.string.ppplugin_no_network_prompt));
				} else {
					String defaultPayInfo = PrefsStore.getDefaultUserCard(this);
					if (!TextUtils.isEmpty(defaultPayInfo) && defaultPayInfo.contains("cardNum") && defaultPayInfo.contains("usrsysid")) {
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								showCheckNetworkDialog(getResources().getString(R.string.title_dialog_disconnect_network));
							}
						}, 1000);
					} else {
						String message = getResources().getString(R.string.ppplugin_firstvisit_no_network_prompt);
						showCheckNetworkDialog(message);
					}
				}
			}
		}
		/** 注册接收支付结果的广播 **/
		IntentFilter resultFilter = new IntentFilter();
		resultFilter.addAction(WEIXINPAY_RESULT);
		// From API level 33 a runtime receiver must declare whether it is exported; here it is
		// not.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(broadcastReceiver, resultFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(broadcastReceiver, resultFilter);
		}
	}

	/** 注销广播并取消定时器 **/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver field is nulled after unregistering, so a second destroy call cannot
		// unregister it twice.
		if (broadcastReceiver != null) {
			this.unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		cancelTimer();
	}

	/** 返回键取消支付 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mode.equals("2")
					|| mode.equals("5")) {
				Bundle bundle = new Bundle();
				bundle.putString("resultStatus", "cancel");
				bundle.putString("resultInfo", getResources()
						.getString(R.string.param_cancel));
				returnResult(bundle);
			} else {
				Intent intent = new Intent(WEIXINPAY_RESULT);
				intent.putExtra("errCode", "1000");
				intent.putExtra("errInfo", getResources().getString(R.string.pos_pay_status_1000));
				setResult(RESULT_OK, intent);
				finish();
			}
			AppManager2.getInstance().exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Common.currentEnvironment.equals(Environment2.PROD)) {
			AppManager2.getInstance();
		}
		// The start sequence runs 500 ms after each resume. Normally, modes other than "2" and "5"
		// start with the location check, while modes "2" and "5" check the version and request a
		// timestamp. After returning from settings, the network is checked again and the dialog
		// comes back if it is still missing.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!intoSettingOnClick) {
					if (!mode.equals("2") && !mode.equals("5")) {
						checkLocation();
					} else {
						checkVersionUpdate();
						if (!requestInProgress) {
							getTimeStamp();
						}
					}
				} else {
					intoSettingOnClick = false;
					if (!Common.isNetworkConnected(WelcomeActivity.this, false)) {
						if (Common.isSupportHCE(getApplicationContext())
								&& !mode.equals("2")
								&& !mode.equals("5")) {
							showCheckNetworkDialog(getResources().getString(
									R.string.ppplugin_firstvisit_no_network_prompt));
						} else {
							showCheckNetworkDialog(getResources().getString(
									R.string.ppplugin_no_network_prompt));
						}
						return;
					}
					checkVersionUpdate();
					if (!requestInProgress) {
						getTimeStamp();
					}
				}
			}
		}, 500);
	}
}
