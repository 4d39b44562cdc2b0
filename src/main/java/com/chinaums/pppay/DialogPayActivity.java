/*
 * Shows a full-screen payment confirmation dialog built from stored terminal data and the default
 * payment card, and lets the user change the card or coupon. Confirming writes prepared pay data
 * and swaps the pay dialog for a remind dialog. When the activity is started with an action, it
 * shows only the remind or finish dialog instead. Broadcasts from the card service drive a
 * countdown on the pay dialog, and when the countdown passes zero, handler message 1 pays with the
 * default card. The handler's messages are the single route for finishing (0), default payment
 * (1), reopening the tick gate (2) and showing the ad popup (3). The remind and finish dialogs and
 * the countdown are static, so they outlive an instance: dismissDialogs clears the dialogs and
 * onDestroy resets the countdown.
 */
package com.chinaums.pppay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.storage.PayDataBuilder;
import com.chinaums.pppay.storage.PayConfigStore;
import com.chinaums.pppay.storage.PrefsStore;
import com.chinaums.pppay.model.AdInfo;
import com.chinaums.pppay.model.CouponItemInfo;
import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.model.PosInfo;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.GetCouponInfoAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.service.CardService;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.pppay.util.HandleDialogData;
import com.chinaums.pppay.util.VibratorUtil;
import com.chinaums.pppay.view.AdPopupView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("Wakelock")
public class DialogPayActivity extends BasicActivity implements
		DialogInterface.OnCancelListener, View.OnClickListener {
	/**
	 * Adds anchorView in onCreate and removes it in onDestroy, so both calls go through this same
	 * manager.
	 */
	private WindowManager windowManager;
	/**
	 * Empty view placed in a thin window at the bottom of the screen; handler message 3 shows the
	 * ad popup relative to it.
	 */
	private View anchorView;
	private PopupWindow adPopup;
	private AdPopupView adPopupView;
	/**
	 * Created only when the activity starts without an action and no park card is missing;
	 * otherwise it stays null and onResume skips reloading the card.
	 */
	private Dialog payDialog;
	/**
	 * Static, so a later instance reuses the same dialog; dismissDialogs sets it back to null so
	 * that the next show builds a new one with the current context.
	 */
	private static Dialog remindDialog;
	private static Dialog finishDialog;
	private ImageView cancelImage;
	private ImageView remindCancelImage;
	private ImageView finishCancelImage;
	private RelativeLayout cardInfoContainer;
	private LinearLayout animationContainer;
	private ImageView animationBg;
	/**
	 * Acquired in each onResume and released in onPause, so at most one lock is held while the
	 * activity is in front.
	 */
	PowerManager.WakeLock wakeLock;
	private RelativeLayout couponLayout;
	private TextView couponText;
	private RelativeLayout amountLayout;
	private TextView origAmountText;
	private TextView privilegeAmountText;
	private TextView shouldPayAmountText;
	private TextView cardInfoText;
	private Button countDownButton;
	private Button confirmButton;
	/**
	 * Filled in onCreate from the display metrics; the popup height is derived from it, and 0
	 * means the height is not known.
	 */
	private int screenHeight = 0;
	/**
	 * Fallback popup height in dp, used only while screenHeight stays 0.
	 */
	private int popupHeight = 80;

	private PosInfo posInfo = new PosInfo();
	/**
	 * Payment source in use. It is replaced by Common.getDefaultPayInfo in onCreate and on later
	 * resumes, and overwritten field by field when a park card matches.
	 */
	private DefaultPayInfo defaultPayInfo2 = new DefaultPayInfo();
	/**
	 * Set to true only after the coupon picker returns a value, a number and a hex number that are
	 * all non-empty; a cancelled picker sets it back to false.
	 */
	private boolean couponApplied = false;
	/**
	 * Number of enabled coupons reported by the coupon query; refreshCouponView hides the coupon
	 * row while it is 0.
	 */
	int couponCount = 0;
	private String couponNo = "";
	private String couponHexNo = "";
	private String couponValue = "";
	private String couponSubtitle = "";
	/**
	 * discountAmount and paidAmount come from the coupon picker; when only one is given,
	 * refreshCouponView derives the other from posInfo.payAmount.
	 */
	public String discountAmount = "";
	public String paidAmount = "";
	/**
	 * Lets the first onResume skip reloading, because onCreate has just read the same data.
	 */
	private boolean firstResume = true;

	private ArrayList<AdInfo> adInfos = new ArrayList<AdInfo>();

	/**
	 * Static; loaded from PayConfigStore in onCreate when the intent has no action.
	 */
	private static int paymentMode = 3;

	public static boolean isForeground = true;

	public static String ACTION_HCE_SERVICE = "qmfHceCardService";
	public static String ACTION_SHOW_DIALOG = "qmfHceCardServiceShowDialog";
	public static String ACTION_SHOW_TOAST_DIALOG = "qmfHceCardServiceShowToastDialog";
	/**
	 * Starting value of the countdown. Because countDown is static and shared, it is reset to this
	 * value after a default payment, and to the same 3 in onDestroy.
	 */
	private static int initialCountDown = 3;
	public static int countDown = initialCountDown;
	/**
	 * Gate that admits at most one tick per second: each accepted tick clears it, and handler
	 * message 2 sets it again one second later.
	 */
	private static boolean canTick = true;
	Timer timer;
	private TimerTask timerTask;

	/**
	 * The countDown value the running timer was started for, or -1 when no timer is watching; the
	 * timer task stops itself once countDown moves away from this value.
	 */
	int tickToken = -1;
	/**
	 * Posted 1300 ms after each tick, so if no further tick arrives, the confirm button comes back
	 * in place of the countdown button.
	 */
	Runnable showConfirmRunnable = new Runnable() {
		public final void run() {
			countDownButton.setVisibility(View.GONE);
			confirmButton.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Receives broadcasts from the card service; onCreate registers it for the tick and
	 * finish-dialog actions, and onDestroy unregisters it.
	 */
	private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION_HCE_SERVICE)) {
				// 每秒最多处理一次，由消息2重新放开
				if (canTick && confirmButton != null) {
					// Ticks reach here only with a pay dialog, because confirmButton is null when
					// the activity was started with an action. The gate closes before any other
					// step so that repeated broadcasts within the same second are dropped.
					canTick = false;
					confirmButton.setVisibility(View.GONE);
					countDownButton.setVisibility(View.VISIBLE);
					// Worked example: starting from 3, accepted ticks show 2, 1 and 0; the fourth
					// takes countDown to -1, which sends message 1 and resets the value to 3.
					countDown--;
					if (countDown >= 0) {
						String counttime = String.valueOf(countDown);
						if (countDownButton != null) {
							countDownButton
									.setText(counttime
											+ getResources()
													.getString(
															R.string.ppplugin_dialog_count_down_display));
						}
					} else {
						// 倒计时结束，使用默认设置支付
						handler.sendEmptyMessage(1);
						// Reset at once so the next tick starts a new countdown; curToken below
						// then reads 3, not -1.
						countDown = initialCountDown;
					}
					// Reopens the gate one second later; broadcasts that arrive before then fail
					// the canTick check.
					handler.sendEmptyMessageDelayed(2, 1000);
					int curToken = countDown;
					// Any earlier timer and any pending button swap are stopped before a new timer
					// starts, so only the latest tick controls the buttons.
					tickToken = -1;
					if (timer != null) {
						timer.cancel();
					}
					handler.removeCallbacks(showConfirmRunnable);
					if (curToken >= 0) {
						tickToken = curToken;
						// Captured by the task so that a task belonging to a replaced timer can
						// tell it is stale.
						final Timer taskTimer = new Timer();
						timerTask = new TimerTask() {
							public final void run() {
								// Timer tasks run on the timer's own thread; posting to the
								// handler moves the check onto the thread that owns the views and
								// these fields.
								handler.post(new Runnable() {
									public final void run() {
										// A task still queued after a newer tick has replaced
										// timer does nothing.
										if (timer != taskTimer) {
											return;
										}
										// If countDown no longer matches the value this timer
										// started for, the timer ends and the pending swap back to
										// the confirm button is dropped.
										if ((tickToken != countDown) || (countDown < 0)) {
											tickToken = -1;
											taskTimer.cancel();
											handler.removeCallbacks(showConfirmRunnable);
										}
									}
								});
							}
						};
						timer = taskTimer;
						// The first check runs at 200 ms and then every 1200 ms, while the button
						// swap is due at 1300 ms.
						timer.schedule(timerTask, 200, 1200);
						handler.postDelayed(showConfirmRunnable, 1300);
					}
				}
			} else if (action.equals(ACTION_SHOW_DIALOG)) {
				// onCreate also accepts these actions on the starting intent; here they arrive
				// while the activity is already running.
				showPayFinishDialog();
			} else if (action.equals(ACTION_SHOW_TOAST_DIALOG)) {
				Bundle bundle = intent.getExtras();
				String content = bundle.getString("content");
				showRemindDialog(DialogPayActivity.this);
			}
		}
	};

	/**
	 * Skips a fixed 23-character prefix of salesDiscountInfo, splits the rest on commas and adds
	 * each part to adInfos through AdInfo.getInfo. It returns the first entry's activityTitle, or
	 * "" when the title is empty. A string of 23 characters or fewer returns "" and leaves adInfos
	 * untouched. Each call appends to adInfos, and onCreate calls it once.
	 */
	private String parseAdTitle(String salesDiscountInfo) {
		String adTitle = "";
		int planStartIdx = 23;
		if (salesDiscountInfo.length() > planStartIdx) {
			String realStr = salesDiscountInfo.substring(planStartIdx,
					salesDiscountInfo.length());
			String[] temp = realStr.split(",");
			for (int i = 0; i < temp.length; i++) {
				adInfos.add(AdInfo.getInfo(temp[i]));
			}
			AdInfo firstInfo = adInfos.get(0);
			if (!Common.isNullOrEmpty(firstInfo.activityTitle)) {
				adTitle = firstInfo.activityTitle;
			}
		}
		return adTitle;
	}

	/**
	 * Can be called whether or not the popup was ever shown; only a popup that is showing gets
	 * dismissed.
	 */
	private void dismissPopup() {
		if ((adPopup != null) && adPopup.isShowing()) {
			adPopup.dismiss();
		}
	}

	/**
	 * Created on the main thread, so its messages and posted runnables run on the UI thread, the
	 * same thread as the receiver.
	 */
	Handler handler = new Handler() {
		public final void handleMessage(Message message) {
			// Message 0 is sent 5 s after the finish dialog appears. It closes any open result
			// dialog, finishes the activity and publishes the card service state.
			if (message.what == 0) {
				if ((remindDialog != null) || (finishDialog != null)) {
					dismissDialogs();
				}
				finish();
				CardService.publishState();
				return;
			}
			if (message.what == 1) {
				// cardInfoText is null when there is no pay dialog, so the countdown then triggers
				// nothing.
				if (cardInfoText != null) {
					if (Common.isNullOrEmpty(cardInfoText.getText()
							.toString())) {
						// An empty card line means there is no usable payment source, so the
						// default payment is refused and the user is asked to choose one.
						Toast.makeText(DialogPayActivity.this,
								R.string.select_pay_type, Toast.LENGTH_LONG)
								.show();
						return;
					}
					// The coupon choice is stored before the pay data is built, in the same order
					// as the confirm-button path.
					saveCouponInfo();
					String st = PayDataBuilder.buildPayData(posInfo,
							defaultPayInfo2, getApplication());
					// If buildPayData returns an empty result, nothing is saved and the pay dialog
					// stays open.
					if (!Common.isNullOrEmpty(st)) {
						PayConfigStore
								.savePayData(getApplicationContext(), st);
						CardService.setSeedPrepared(Boolean.valueOf(true));
						Toast.makeText(DialogPayActivity.this, "使用默认设置",
								Toast.LENGTH_SHORT).show();
						onPaySuccess();
					}
				}
				return;
			}
			if (message.what == 2) {
				canTick = true;
			} else if (message.what == 3) {
				// Message 3 is sent 500 ms after onCreate when an ad title was parsed; it shows
				// the first ad's title in the popup, centred against anchorView.
				if (adInfos.size() > 0) {
					String adText = adInfos.get(0).activityTitle;
					adPopupView.setAdTextString(adText);
					adPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
				}
			}
		}
	};

	/**
	 * Reuses the static remind dialog if one exists, otherwise creates it for mContext. Each call
	 * rewires the cancel listener and the close icon to this activity, then shows the dialog and
	 * starts the slide-in animation on its background.
	 */
	private void showRemindDialog(Context mContext) {
		if (remindDialog == null) {
			remindDialog = new Dialog(mContext, R.style.POSPassportDialogFullScreen);
			remindDialog
					.setContentView(R.layout.chinaums_pospassport_dialog_remind);
		}
		
		remindDialog.setCanceledOnTouchOutside(true);
		remindDialog.setCancelable(true);
		WindowManager.LayoutParams windowParams = remindDialog.getWindow()
				.getAttributes();
		// The dialog fills the screen in both directions.
		windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;

		windowParams.x = 0;
		windowParams.y = (-Common.dip2px(mContext, 0));
		remindDialog.onWindowAttributesChanged(windowParams);
		// Cancelling by the back key or by an outside touch goes to onCancel, which closes
		// everything and finishes.
		remindDialog.setOnCancelListener(this);
		remindCancelImage = ((ImageView) remindDialog
				.findViewById(R.id.iv_pay_cancel));
		remindCancelImage.setOnClickListener(this);

		animationContainer = (LinearLayout) remindDialog
				.findViewById(R.id.animation_container);
		animationBg = (ImageView) remindDialog
				.findViewById(R.id.animation_user_bg);

		remindDialog.show();
		Animation pushDownIn = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.slide_in_hce);
		animationBg.startAnimation(pushDownIn);
	}

	/**
	 * Builds the one-line description of the payment source on the pay dialog. Medium "9" shows
	 * the account-pay prompt, and "8" or "6" show bankName as is. Any other medium shows the
	 * shortened bank name, the card kind and the tail from Common.getCardTail4Nums in parentheses;
	 * for example, cardType "c" gives the bank name, then 信用卡, then the tail. The text stays empty
	 * when defaultPayInfo is null or when the bank name or card number is "", and that blocks
	 * payment in onClick and in handler message 1.
	 */
	private void showCardInfo(DefaultPayInfo defaultPayInfo) {
		String netPayName = "";
		if (defaultPayInfo != null) {
			String paymentMedium = defaultPayInfo.paymentMedium;
			if (!TextUtils.isEmpty(paymentMedium)
					&& paymentMedium.equals("9")) {
				netPayName = getString(R.string.ppplugin_accountpay_prompt);
			} else if ((!TextUtils.isEmpty(paymentMedium))
					&& ("8".equals(paymentMedium))
					|| ((!TextUtils.isEmpty(paymentMedium)) && ("6"
							.equals(paymentMedium)))) {
				netPayName = defaultPayInfo.bankName;
			} else {
				String cardStr = "";
				String bankName = Common.getPreBankName(
						defaultPayInfo.bankName, 4);
				String bankNo = defaultPayInfo.cardNum;
				String bankTail4Nums = Common.getCardTail4Nums(bankNo);
				// A card type other than 1, c, 0 or d leaves the card-kind word empty, but the
				// bank name and tail are still shown.
				if (defaultPayInfo.cardType.equals("1")
						|| defaultPayInfo.cardType.equalsIgnoreCase("c")) {
					cardStr = "信用卡";
				} else if (defaultPayInfo.cardType.equals("0")
						|| defaultPayInfo.cardType.equalsIgnoreCase("d")) {
					cardStr = "借记卡";
				}
				if ((!bankName.equals("")) && (!bankNo.equals(""))) {
					netPayName = bankName + cardStr + "(" + bankTail4Nums + ")";
				}
			}
		}

		cardInfoText.setText(netPayName);
	}

	/**
	 * With a park card number in posInfo, looks up its pay item. If found, copies it into
	 * defaultPayInfo2, with the user ids and a new savedTime, and reports false. If not found,
	 * reports missing only when parkCardSign is "0". Without a park card number, it reports false
	 * and changes nothing.
	 */
	private Boolean isParkCardMissing() {
		Boolean isMissing = false;
		if (!Common.isNullOrEmpty(posInfo.parkCardNo)) {
			UserPayItemInfo selectPayItem = Common.getParkCardPayInfo(
					DialogPayActivity.this, posInfo.parkCardNo);
			if (selectPayItem != null) {
				defaultPayInfo2.accountNo = Common.getUniqueUserInfo(getApplicationContext(),
						"accountNo");
				defaultPayInfo2.usrsysid = Common.getUniqueUserInfo(getApplicationContext(),
						"usrsysid");
				defaultPayInfo2.bankName = selectPayItem.bankName;
				defaultPayInfo2.cardNum = selectPayItem.cardNum;
				defaultPayInfo2.bankCode = selectPayItem.bankCode;
				defaultPayInfo2.cardType = selectPayItem.cardType;
				defaultPayInfo2.seed = selectPayItem.seed;
				defaultPayInfo2.expDate = selectPayItem.expDate;
				// savedTime records when the park card was taken over, in milliseconds since the
				// epoch.
				defaultPayInfo2.savedTime = String.valueOf(System
						.currentTimeMillis());
				defaultPayInfo2.obfuscatedId = selectPayItem.obfuscatedId;
				defaultPayInfo2.paymentMedium = selectPayItem.paymentMedium;
			} else {
				isMissing = !Common.isNullOrEmpty(posInfo.parkCardSign)
						&& "0".equals(posInfo.parkCardSign);
			}
		}
		return isMissing;
	}

	/**
	 * The dialog's single button publishes the card service state and finishes the activity,
	 * ending the payment.
	 */
	private void showNotParkCardDialog() {
		// 弹框提示用户
		Common.showSingleButtonsDialog(DialogPayActivity.this, getResources()
				.getString(R.string.ppplugin_dialog_not_parkcard_hint),
				getResources().getString(R.string.ppplugin_yes_prompt),
				Gravity.CENTER, 0, false, new HandleDialogData() {
					@Override
					public void handle() {
						CardService.publishState();
						finish();
					}
				});
	}

	/**
	 * Updates the coupon row and the amount lines, using the views found in onCreate's pay-dialog
	 * branch. With medium "8", the row is left as it is unless bankCode is "9901", in which case
	 * the row is hidden. For any other medium, the row shows when couponCount is above 0 and is
	 * hidden when it is 0.
	 */
	void refreshCouponView() {
		if (defaultPayInfo2 != null) {
			String paymentMedium = defaultPayInfo2.paymentMedium;
			String bankCode = defaultPayInfo2.bankCode;
			if (!TextUtils.isEmpty(paymentMedium)
					&& paymentMedium.equals("8")) {
				if (TextUtils.isEmpty(bankCode) || !bankCode.equals("9901")) {
					return;
				}
			} else if (couponCount > 0) {
				couponLayout.setVisibility(View.VISIBLE);
				couponLayout.setOnClickListener(this);
				// With a coupon applied, the view lists the original amount, the discount and the
				// amount to pay. Example: payAmount "1000", paidAmount "800" and discountAmount ""
				// give a discount line of "-" plus moneyTran("200.0") and a pay line of
				// moneyTran("800").
				if (couponApplied) {
					if (!Common.isNullOrEmpty(couponValue)) {
						couponText.setText(couponValue);
					} else {
						couponText.setVisibility(View.GONE);
					}
					String shouldPayAmount = posInfo.payAmount;
					amountLayout.setVisibility(View.VISIBLE);
					origAmountText
							.setText(Common.moneyTran(shouldPayAmount, 1)
									+ "元");
					origAmountText.setVisibility(View.VISIBLE);
					if (!Common.isNullOrEmpty(discountAmount)
							|| !Common.isNullOrEmpty(paidAmount)) {
						if (!Common.isNullOrEmpty(discountAmount)) {

							privilegeAmountText
									.setText("-"
											+ Common.moneyTran(discountAmount, 1)
											+ "元");
						} else {

							// Only paidAmount is known, so the discount is the difference;
							// Float.valueOf turns 1000 and 800 into "200.0" before moneyTran
							// formats it.
							float paidAmountF = Float.valueOf(paidAmount);
							float shouldPayAmountF = Float
									.valueOf(shouldPayAmount);
							String disAmount = String.valueOf(shouldPayAmountF
									- paidAmountF);
							privilegeAmountText.setText("-"
									+ Common.moneyTran(disAmount, 1) + "元");
						}
					} else {
						privilegeAmountText.setVisibility(View.GONE);
					}
					if (!Common.isNullOrEmpty(discountAmount)
							|| !Common.isNullOrEmpty(paidAmount)) {
						if (!Common.isNullOrEmpty(paidAmount)) {
							shouldPayAmountText.setText(Common.moneyTran(
									paidAmount, 1) + "元");
						} else {
							// Only discountAmount is known, so the amount to pay is payAmount
							// minus the discount; for example, 1000 and 150 give "850.0".
							float discountAmountF = Float
									.valueOf(discountAmount);
							float shouldPayAmountF = Float
									.valueOf(shouldPayAmount);
							String payAmount = String.valueOf(shouldPayAmountF
									- discountAmountF);
							shouldPayAmountText
									.setText(Common.moneyTran(payAmount, 1)
											+ "元");
						}
					} else {
						shouldPayAmountText
								.setText(Common.moneyTran(shouldPayAmount, 1)
										+ "元");
					}
				} else {
					// With no coupon applied, the row shows the cancel_coupon text and only the
					// full amount is listed.
					couponText.setText(getResources().getString(
							R.string.cancel_coupon));
					amountLayout.setVisibility(View.GONE);
					shouldPayAmountText.setText(Common.moneyTran(
							posInfo.payAmount, 1) + "元");
				}
				return;
			}
			couponLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Closes the pay dialog and replaces it with the remind dialog; both callers save the pay data
	 * before calling this.
	 */
	private void onPaySuccess() {
		payDialog.dismiss();
		String payTip = getResources().getString(
				R.string.ppplugin_toast_dialog_pay_content);
		showRemindDialog(DialogPayActivity.this);
	}

	/**
	 * Reuses or creates the static finish dialog and shows it with its frame animation and a 1.5 s
	 * vibration. It then queues handler message 0, which closes the activity after 5 s.
	 */
	private void showPayFinishDialog() {

		String payFinishTip = getResources().getString(
				R.string.ppplugin_toast_dialog_send_content);
		if (finishDialog == null) {
			finishDialog = new Dialog(this, R.style.POSPassportDialogFullScreen);
			finishDialog
					.setContentView(R.layout.chinaums_pospassport_dialog_pay_finish);
		}
		finishDialog.setCanceledOnTouchOutside(true);
		finishDialog.setCancelable(true);
		WindowManager.LayoutParams windowParams = finishDialog.getWindow()
				.getAttributes();
		windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;

		windowParams.x = 0;
		windowParams.y = (-Common.dip2px(this, 0));
		finishDialog.onWindowAttributesChanged(windowParams);
		finishDialog.setOnCancelListener(this);
		finishCancelImage = ((ImageView) finishDialog
				.findViewById(R.id.iv_pay_cancel));
		finishCancelImage.setOnClickListener(this);
		ImageView imageView = (ImageView) finishDialog
				.findViewById(R.id.hce_finish_img);

		finishDialog.show();
		((AnimationDrawable) imageView.getDrawable()).start();
		// 交易完成震动
		VibratorUtil.vibrate(this, 1500L);
		handler.sendEmptyMessageDelayed(0, 5000);
	}

	/**
	 * Dismisses whichever static dialog is showing; if dismissing throws, the activity finishes at
	 * once. Both fields end up null in every case, so the next show builds new dialogs.
	 */
	private void dismissDialogs() {
		if ((remindDialog != null) && remindDialog.isShowing()) {
			try {
				remindDialog.dismiss();
			} catch (Exception e) {
				remindDialog = null;
				finish();
			}
		}
		remindDialog = null;
		if ((finishDialog != null) && finishDialog.isShowing()) {
			try {
				finishDialog.dismiss();
			} catch (Exception e) {
				finishDialog = null;
				finish();
			}
		}
		finishDialog = null;
	}

	/**
	 * Stores the selected coupon as JSON in PrefsStore. When both numbers are known, they are
	 * saved. Otherwise couponNo is saved empty, and the hex number already stored is written back
	 * unchanged.
	 */
	private void saveCouponInfo() {
		if (!Common.isNullOrEmpty(couponNo)
				&& !Common.isNullOrEmpty(couponHexNo)) {
			JSONObject couponJson = new JSONObject();
			try {
				couponJson.put("couponNo", couponNo);
				couponJson.put("couponHexNo", couponHexNo);
				PrefsStore.saveSelectCoupon(getApplicationContext(),
						couponJson.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			JSONObject couponJson = new JSONObject();
			String previousHexNo = PrefsStore.getCouponHexNo(getApplicationContext());
			try {
				couponJson.put("couponNo", "");
				couponJson.put("couponHexNo", previousHexNo);
				PrefsStore.saveSelectCoupon(getApplicationContext(),
						couponJson.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Handles only request 100 from the coupon picker. RESULT_OK applies the coupon when the
	 * value, number and hex number are all non-empty; if any is missing, the fields are
	 * overwritten but couponApplied and the view stay as they were. RESULT_CANCELED clears every
	 * coupon field and redraws the view without a coupon.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (100 == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					// Absent extras become "", so later checks only need to test for empty.
					couponValue = data.hasExtra("couponValue") ? data.getStringExtra("couponValue") : "";
					couponNo = data.hasExtra("couponNo") ? data.getStringExtra("couponNo") : "";
					couponHexNo = data.hasExtra("couponHexNo") ? data.getStringExtra("couponHexNo") : "";
					couponSubtitle = data.hasExtra("couponSubtitle") ? data.getStringExtra("couponSubtitle") : "";
					discountAmount = data.hasExtra("discountAmt") ? data.getStringExtra("discountAmt") : "";
					paidAmount = data.hasExtra("payAmt") ? data.getStringExtra("payAmt") : "";
					if (!Common.isNullOrEmpty(couponValue)
							&& !Common.isNullOrEmpty(couponNo)
							&& !Common.isNullOrEmpty(couponHexNo)) {
						couponApplied = true;
						refreshCouponView();
						return;
					}
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				couponValue = "";
				couponNo = "";
				couponHexNo = "";
				couponSubtitle = "";
				discountAmount = "";
				paidAmount = "";
				couponApplied = false;
				refreshCouponView();
			}
		}
	}

	/**
	 * Called when any of the three dialogs is cancelled. The pay dialog ignores outside touches,
	 * so for it only the back key reaches here.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		dismissPopup();
		dismissDialogs();
		finish();
	}

	@Override
	public void onClick(View view) {
		// The first callback does nothing and keeps the pay dialog; the second publishes the state
		// and finishes.
		if (view == cancelImage) {

			Common.showTwoButtonsDialog(this, getResources().getString(
					R.string.ppplugin_if_giveup_pay), getResources()
					.getString(R.string.pay_again), getResources().getString(
					R.string.give_up_pay), getResources().getColor(
					R.color.bg_red), getResources().getColor(
					R.color.color_blue_light_3295E8), Gravity.CENTER, 60,
					false, new HandleDialogData() {

						@Override
						public void handle() {
						}
					}, new HandleDialogData() {

						@Override
						public void handle() {
							CardService.publishState();
							finish();
						}
					});
		} else if (view == confirmButton) {
			// Applies the same card check as message 1, plus a length limit on the amount.
			String cardInfo = cardInfoText.getText().toString();
			String paymentAmount = posInfo.payAmount;
			if (Common.isNullOrEmpty(cardInfo)) {
				Toast.makeText(DialogPayActivity.this,
						R.string.select_pay_type, Toast.LENGTH_LONG).show();
				return;
			}
			// Example: an 11-character payAmount such as "12345678901" is refused with a toast.
			if (paymentAmount.length() > 10) {
				Toast.makeText(DialogPayActivity.this,
						R.string.select_pay_amount_above, Toast.LENGTH_LONG)
						.show();
				return;
			}
			saveCouponInfo();
			String st = PayDataBuilder.buildPayData(posInfo, defaultPayInfo2,
					getApplication());
			if (!Common.isNullOrEmpty(st)) {
				PayConfigStore.savePayData(
						getApplicationContext(), st);
				CardService.setSeedPrepared(true);
				onPaySuccess();
			}
		} else if (view == cardInfoContainer) {
			// Not started for a result: onResume reads the new choice back, because every resume
			// after the first reloads defaultPayInfo2.
			Intent intent = new Intent(DialogPayActivity.this,
					SelectBankCardActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("pageFrom", DialogPayActivity.class.getSimpleName());
			intent.putExtra("paymentMedium", defaultPayInfo2.paymentMedium);
			intent.putExtra("cardNum", defaultPayInfo2.cardNum);
			startActivity(intent);
		} else if (view == couponLayout) {
			// The picker's answer arrives in onActivityResult under request 100.
			Intent i = new Intent(DialogPayActivity.this,
					ActivitySelectCoupon.class);
			i.putExtra("pageFrom", DialogPayActivity.class.getSimpleName());
			i.putExtra("usrsysid", defaultPayInfo2.usrsysid);
			startActivityForResult(i, 100);
		} else if (view == finishCancelImage) {
			// Closing the finish dialog does the same teardown as handler message 0.
			if ((remindDialog != null) || (finishDialog != null))
				dismissDialogs();
			finish();
			CardService.publishState();
		} else if (view == remindCancelImage) {
			// Unlike the finish dialog, closing the remind dialog does not publish the card
			// service state.
			if ((remindDialog != null) || (finishDialog != null))
				dismissDialogs();
			finish();
		}
	}

	/**
	 * Sets up the anchor window and the ad popup. With an intent action, it shows only the dialog
	 * that action names; with no action, it loads terminal and card data and builds the pay
	 * dialog. In both cases it registers the receiver and may start the coupon query.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		anchorView = new View(getApplicationContext());
		windowManager = (WindowManager) getSystemService("window");
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		// The 1%-high window at the bottom of the screen only serves as the anchor that the ad
		// popup is shown against. It is an application window of this activity, which needs no
		// overlay permission (the manifest asks for none).
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.x = 0;
		layoutParams.y = 0;
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Example: a screen 1920 pixels high gives a 19-pixel anchor window and a 211-pixel popup
		// (0.11 × 1920 = 211.2, truncated).
		layoutParams.height = (int) ((double) metrics.heightPixels * 0.01);
		windowManager.addView(anchorView, layoutParams);

		/** 广告框View **/
		adPopupView = new AdPopupView(this);
		adPopupView
				.setOnDeleteImgClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissPopup();
					}
				});
		// The popup is created focusable here; setFocusable(false) below overrides that flag.
		adPopup = new PopupWindow(adPopupView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		adPopup.setBackgroundDrawable(new ColorDrawable(0));
		popupHeight = screenHeight > 0 ? (int) (0.11f * screenHeight)
				: Common.dip2px(this, popupHeight);
		adPopup.setHeight(popupHeight);
		adPopup.setAnimationStyle(R.style.SlideInOut);
		adPopup.setOutsideTouchable(false);
		adPopup.setFocusable(false);

		// With an action, only the remind or finish dialog is shown and payDialog stays null, so
		// countdown ticks and the default payment are ignored.
		String action = getIntent().getAction();
		if (!Common.isNullOrEmpty(action)) {
			if (action.equals(ACTION_SHOW_DIALOG)) {
				showPayFinishDialog();
			}
			if (action.equals(ACTION_SHOW_TOAST_DIALOG)) {
				Bundle extras = getIntent().getExtras();
				String content = extras.getString("content");
				showRemindDialog(DialogPayActivity.this);
			}
		} else {
			paymentMode = PayConfigStore.getPaymentMode(getApplicationContext());
			String payInfo = PrefsStore.getPosInfo(getApplicationContext());
			if ((payInfo != null) && (!payInfo.equals(""))) {
				try {
					// payAmount, posCurrentTime, securityModuleNum and posVersionNum are required.
					// If one is missing, getString throws and the empty catch leaves posInfo with
					// only the fields read before that point. The last three keys are optional and
					// default to "".
					JSONObject jsonObject = new JSONObject(payInfo);
					posInfo.payAmount = jsonObject.getString("payAmount");
					posInfo.posCurrentTime = jsonObject
							.getString("posCurrentTime");
					posInfo.securityModuleNum = jsonObject
							.getString("securityModuleNum");
					posInfo.posVersionNum = jsonObject
							.getString("posVersionNum");
					posInfo.salesDiscountInfo = jsonObject
							.has("salesDiscountInfo") ? jsonObject
							.getString("salesDiscountInfo") : "";
					posInfo.parkCardSign = jsonObject
							.has("parkCardSign") ? jsonObject
							.getString("parkCardSign") : "";
					posInfo.parkCardNo = jsonObject
							.has("parkCardNo") ? jsonObject
							.getString("parkCardNo") : "";
				} catch (Exception e) {
				}
			}
			// Must come after posInfo is loaded, because isParkCardMissing reads posInfo and may
			// overwrite parts of this default.
			defaultPayInfo2 = Common.getDefaultPayInfo(getApplicationContext());

			if (isParkCardMissing()) {
				// 弹框提示用户
				showNotParkCardDialog();
			} else {
				// Outside touches do not cancel this dialog, and its window is shifted by -60 dp
				// on the y axis.
				payDialog = new Dialog(this, R.style.POSPassportDialogFullScreen);
				payDialog.setContentView(R.layout.chinaums_pospassport_dialog_fullscreen);
				payDialog.setCanceledOnTouchOutside(false);
				payDialog.setOnCancelListener(this);
				WindowManager.LayoutParams windowParams = payDialog
						.getWindow().getAttributes();
				windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
				windowParams.x = 0;
				windowParams.y = (-Common.dip2px(this, 60));
				payDialog
						.onWindowAttributesChanged(windowParams);
				cancelImage = ((ImageView) payDialog
						.findViewById(R.id.iv_pay_cancel));
				cancelImage.setOnClickListener(this);
				cardInfoContainer = ((RelativeLayout) payDialog
						.findViewById(R.id.card_info_container));
				cardInfoContainer.setOnClickListener(this);
				cardInfoText = ((TextView) payDialog
						.findViewById(R.id.card_info));

				showCardInfo(defaultPayInfo2);
				couponLayout = (RelativeLayout) payDialog
						.findViewById(R.id.dialog_coupondesc_layout);
				couponLayout.setOnClickListener(this);
				couponText = (TextView) payDialog
						.findViewById(R.id.tv_coupon);
				amountLayout = (RelativeLayout) payDialog
						.findViewById(R.id.dialog_amount_layout);
				origAmountText = (TextView) payDialog
						.findViewById(R.id.origAmt);
				privilegeAmountText = (TextView) payDialog
						.findViewById(R.id.privilegeAmount);
				shouldPayAmountText = (TextView) payDialog
						.findViewById(R.id.should_pay_amount);
				// The amount line is filled only when payAmount is present; refreshCouponView
				// rewrites it once coupons are known.
				String shouldPayAmount = posInfo.payAmount;
				if (!Common.isNullOrEmpty(shouldPayAmount)) {
					shouldPayAmountText.setText(Common.moneyTran(
							shouldPayAmount, 1) + "元");
				}
				countDownButton = ((Button) payDialog
						.findViewById(R.id.dialog_btn_count_down));
				confirmButton = ((Button) payDialog
						.findViewById(R.id.dialog_btn_confirm));
				confirmButton.setOnClickListener(this);
				payDialog.show();
			}
			// Parsing also fills adInfos, which message 3 reads 500 ms later.
			if (!Common.isNullOrEmpty(posInfo.salesDiscountInfo) && !Common.isNullOrEmpty(parseAdTitle(posInfo.salesDiscountInfo))) {
				handler.sendEmptyMessageDelayed(3, 500);
			}
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_HCE_SERVICE);
		intentFilter.addAction(ACTION_SHOW_DIALOG);
		// On API 33 and above, RECEIVER_NOT_EXPORTED is passed so that broadcasts from other apps
		// are not delivered to this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(actionReceiver, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(actionReceiver, intentFilter);
		}

		// The coupon query runs only with a network connection and a known user id; it asks for
		// the first page of up to 50 coupons for the current card, bank and amount.
		if (Common.isNetworkConnected(this, false)
				&& !Common.isNullOrEmpty(defaultPayInfo2.usrsysid)) {
			GetCouponInfoAction.Request request = new GetCouponInfoAction.Request();
			request.msgType = "71000646";
			request.customerId = defaultPayInfo2.usrsysid;
			request.channelId = Common.pluginChannel;
			request.status = "0";
			request.startPage = "1";
			request.pageSize = "50";
			request.cardNoLastFour = Common
					.getCardTail4Nums(defaultPayInfo2.cardNum);
			request.bankCode = defaultPayInfo2.bankCode;
			if (!Common.isNullOrEmpty(posInfo.securityModuleNum)) {
				request.psamNo = posInfo.securityModuleNum;
			}
			if (!Common.isNullOrEmpty(posInfo.payAmount)) {
				request.amount = posInfo.payAmount;
			}

			NetManager
					.sendRequest(this, request,
							NetManager.TIMEOUT.SLOW, GetCouponInfoAction.Response.class,
							false, new AbstractNetCallback() {

								@Override
								public void onError(Context mContext,
										String code, String msg,
										BaseResponse response) {
									DialogUtil.showToast(
											mContext, msg);
								}

								@Override
								public void onSuccess(Context mContext,
										BaseResponse response) {
									GetCouponInfoAction.Response resp = (GetCouponInfoAction.Response) response;
									// Only errCode "0000", with a parseable enableRecords and a
									// non-null list, updates couponCount. The row and the shared
									// coupon list are refreshed only when both the count and the
									// list size are above 0.
									if (!TextUtils.isEmpty(resp.errCode)
											&& resp.errCode.equals("0000")) {
										ArrayList<CouponItemInfo> enableCoupons = null;
										enableCoupons = resp.enableCoupons;
										if (!Common.isNullOrEmpty(resp.enableRecords)
												&& (enableCoupons != null)) {
											couponCount = Integer
													.valueOf(resp.enableRecords);
											if ((couponCount > 0)
													&& (enableCoupons.size() > 0)) {
												refreshCouponView();
												BasicActivity.couponList = enableCoupons;
											}
										}
									}
								}

								@Override
								public void onTimeout(Context mContext) {
									DialogUtil
											.showToast(
													mContext,
													mContext.getResources()
															.getString(
																	R.string.connect_timeout));

								}
							});
		}
	}

	/**
	 * Clears the stored park card selection when this payment carried a park card number. It stops
	 * the countdown timer, removes the anchor window added in onCreate and unregisters the
	 * receiver. countDown is static, so it is reset to 3 for the next instance.
	 */
	@Override
	protected void onDestroy() {
		isForeground = false;

		if (!Common.isNullOrEmpty(posInfo.parkCardNo)) {
			PrefsStore.saveSelectParkCard(getApplicationContext(), "");
		}
		dismissPopup();
		if (timer != null) {
			timer.cancel();
		}
		windowManager.removeView(anchorView);
		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
		}
		super.onDestroy();
		countDown = 3;
	}

	/**
	 * Releasing the lock here pairs with the acquire in onResume, so no lock is held while another
	 * screen is in front.
	 */
	@Override
	public void onPause() {
		super.onPause();

		isForeground = false;
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	/**
	 * After the first resume, reloads the default payment source and lets a selected park card
	 * replace it. It shows the park-card dialog when that card is missing, then redraws the card
	 * line. A new wake lock is acquired on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();

		isForeground = true;
				
		if (payDialog != null) {
			if (firstResume) {
				firstResume = false;
			}
			else {
				defaultPayInfo2 = Common.getDefaultPayInfo(getApplicationContext());
				if (!Common.isNullOrEmpty(posInfo.parkCardNo)) {
					DefaultPayInfo tempPayInfo = Common.getSelectParkCardInfo(getApplicationContext());
					if (tempPayInfo != null) {
						defaultPayInfo2 = tempPayInfo;
					} else {
						if (isParkCardMissing()) {
							// 弹框提示用户
							showNotParkCardDialog();
						}
					}
				}
			}
			// 重新显示卡信息
			if (payDialog != null && cardInfoText != null) {
				showCardInfo(defaultPayInfo2);
			}
		}
		
		PowerManager powerManager = (PowerManager) getSystemService("power");
		wakeLock = powerManager.newWakeLock(10, "NFPay");
		wakeLock.acquire();
	}
}
