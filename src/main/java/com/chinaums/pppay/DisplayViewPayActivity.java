/*
 * Shows a payment code as a barcode and a QR code for the chosen bound card or account, keeps the
 * code fresh and polls the order until it is paid, failed or abandoned. onCreate reads the launch
 * extras and picks how to get the first code: from a token handed over by SelectBankCardActivity,
 * from codes passed as parameters, or behind a password dialog. It then builds the card list and
 * starts the Handler loops: a five-second order poll, a one-second ticker that asks for a new code
 * after sixty ticks, and a four-minute session refresh. Order-poll replies can open the password
 * screen, risk verification or ActivityPayResult. Static fields shared with BasicActivity carry
 * the current card, seed list and coupons, and every outcome is reported through
 * sendResultAndFinish.
 */
package com.chinaums.pppay;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.pppay.adapter.CardListAdapter;
import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.app.UserSession;
import com.chinaums.pppay.model.CouponItemInfo;
import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.model.SeedItemInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.GetBindBankCardListAction;
import com.chinaums.pppay.net.action.GetCouponInfoAction;
import com.chinaums.pppay.net.action.GetPosStringCodeAction;
import com.chinaums.pppay.net.action.GetPosStringCodePayStatusAction;
import com.chinaums.pppay.net.action.GetSnAndPasswordStatusAction;
import com.chinaums.pppay.net.action.GetStrCodeAndTokenAction;
import com.chinaums.pppay.net.action.GetUserFreePasswordThreshold;
import com.chinaums.pppay.net.action.RemoveBindCardAndUpdateAction;
import com.chinaums.pppay.net.action.UploadPasswordAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.storage.PrefsStore;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.pppay.util.HandleDialogData;
import com.chinaums.pppay.util.MyListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DisplayViewPayActivity extends BasicActivity
		implements
			DialogInterface.OnCancelListener,
			View.OnClickListener,
			AdapterView.OnItemClickListener,
			AdapterView.OnItemLongClickListener {

	private static int payRequestCode = 101;
	/**
	 * Upper bound in seconds for a code's lifetime; startPayCodeCountdown caps the server's
	 * invalidTime with initialCountdownSeconds, which starts from this value.
	 */
	private int defaultCountdownSeconds = 240;// 默认二维码倒计时
	private int initialCountdownSeconds = defaultCountdownSeconds;
	private int currentCountdownSeconds = defaultCountdownSeconds;

	private RelativeLayout topBarLayout;
	private RelativeLayout nfcLayout;
	private TextView nfcTitleText;
	private TextView countdownText;
	private ImageView bankLogoImage;
	private TextView bankNameText;
	private ImageView switchButtonImage;
	private TextView switchText;
	private TextView scancodeUpdateTitle;
	private LinearLayout animationContainer;
	private ImageView animationUserBg;
	private TextView offlinePayPrompt;

	private LinearLayout scancodeLayout;
	private ImageView barcodeImage;
	private TextView barcodeText;
	private ImageView qrCodeImage;
	private RelativeLayout fullscreenCodeLayout;
	private ImageView fullscreenBarcodeImage;
	private TextView fullscreenCodeText;
	private LinearLayout fullscreenScancodeLayout;
	private ImageView fullscreenQrCodeImage;

	private LinearLayout normalDisplayContainer;
	private RelativeLayout topBarContainer;
	private LinearLayout rootLayout;

	private LinearLayout passwordLessContainer;
	private ImageView couponMoreImage;
	private ImageView cardMoreImage;
	private ImageView passwordLessTipImage;
	private TextView passwordLessAmountText;
	private TextView fullscreenPayCodeText;
	private TextView countDownText;

	private TextView couponText;

	private TextView payHelpText;// 支付帮助
	private TextView paySettingText;// 支付设置
	private int statusMachineValue;

	boolean isPayInProgress = true;
	static Dialog toastDialog;
	/**
	 * Seconds left on the current code; startPayCodeCountdown sets it, and the
	 * UPDATE_COUNTDOWN_TEXT message formats it for display.
	 */
	public static int remainingSeconds = 4 * 60;// 四分钟
	/**
	 * Static so other screens can read the code on show; set by startPayCodeCountdown and reset to
	 * "" by onDestroy and by the give-up, cancel, error and finish paths.
	 */
	public static String currentPayCode = "";
	private int lastResultState = 0;
	/**
	 * False only between onResume and onPause or one of the exit paths, which all set it back to
	 * true.
	 */
	public static boolean paused = true;
	/**
	 * Set when the success or code-used dialog is shown, so a later "0001" error from
	 * requestPosStringCode does not open the code-used dialog a second time.
	 */
	boolean payCodeUsed = false;
	/**
	 * Chooses the dialog in showPaySuccessDialog and the result code in onCancel: 1 maps to
	 * "1019", 2 maps to "0000".
	 */
	int payResultState = 0;
	private boolean resultHandled = false;
	/**
	 * Last label written to countdownText; its start value equals what a 240-second code produces,
	 * so the first such code skips a redundant setText.
	 */
	private String countdownLabel = 4 + "分钟";
	private int countdownSeconds = defaultCountdownSeconds;// 默认二维码倒计时
	CheckBox nfcSwitchCheckBox;
	String pageFrom;
	String passwordLessAmt;
	BroadcastReceiver statusReceiver = null;

	/**
	 * While true, the back key only leaves the full-screen code view instead of opening the
	 * give-up dialog.
	 */
	private boolean isFullscreenCode = false;// 标志条形码二维码全屏界面
	private DefaultPayInfo defaultPayInfo = new DefaultPayInfo();
	private RelativeLayout nfcButtonLayout;

	private LinearLayout cardDisplayContainer;// 选择卡
	private RelativeLayout nfcContainer;// NFC Pay
	private View bindCardFooterView;

	private Dialog passwordDialog;
	private String token;
	private Button passwordCancelButton;
	private Button passwordConfirmButton;
	private String merchantUserId;

	Dialog successDialog;
	LinearLayout topAmountLayout;
	TextView amountText;
	TextView originalAmountText;
	LinearLayout controlButtonLayout;
	private Button giveUpButton;
	private Button payStatusButton;
	Button finishButton;
	LinearLayout finishButtonLayout;

	private String cardNum = "";
	private String orderId = "";
	String orderState = "";
	private String paySn = "";
	private String payToken = "";
	private String payOrderId = "";
	private String payTokenEndDate = "";
	private String payTokenInvalidTime = "";
	private TextView settingsText;
	private TextView codeContentText;
	private LinearLayout codeContainerLayout;
	private ImageView backButton;
	private Boolean isDefaultCodeShown = false;

	private boolean useParamCode = false;
	/**
	 * 4 × 60 × 1000 = 240000 ms between SESSION_TIME_OUT_CODE refreshes, each of which asks
	 * requestStrCodeAndToken for a new token and code.
	 */
	private final int sessionTimeoutMillis = 4 * 60 * 1000;
	/**
	 * 5 × 1000 = 5000 ms between FETCH_PAY_STATUS order polls.
	 */
	private final int pollIntervalMillis = 5 * 1000;
	/**
	 * Set the first time a poll reply asks for a password, so the password screen opens at most
	 * once per page however many polls repeat the request.
	 */
	private boolean passwordSkipped = false;
	/**
	 * Set the first time a poll reply asks for risk verification, so the verification screen is
	 * started only once.
	 */
	private boolean riskVerifyHandled = false;
	/**
	 * While false, REFRESH_CODE drops code refreshes and FETCH_PAY_STATUS skips the query but
	 * keeps rescheduling; it turns true again from a risk-verify broadcast or a RESULT_OK for
	 * request code 4.
	 */
	private boolean isRiskVerifyFinished = true;

	/**
	 * Ensures a paid or failed order state in a poll reply is acted on only once, since several
	 * polls may report the same state.
	 */
	private boolean isEnterPayResult = false;
	/**
	 * Seconds shown on the per-code ticker; startPayCodeCountdown resets it to 60, and reaching 0
	 * triggers REFRESH_CODE.
	 */
	private int countDownRemaining = 60;
	String mPaymentMedium;
	private String mDefaultPayCard;
	/**
	 * Position of the card already in use; onItemClick ignores a tap on this position. Stays -1
	 * when the "defaultPayCard" extra is absent.
	 */
	private int defaultCardIndex = -1;

	ArrayList<UserPayItemInfo> bindCardList;
	/**
	 * Cipher kept from the unbind password screen and sent with later code and card-list requests.
	 */
	String acctCipher;
	/**
	 * Account balance shown next to the account-pay label when the payment medium is "9"; filled
	 * only from a loaded seed list.
	 */
	String accountBalance = "";

	/**
	 * Receives three in-app actions: a new password-free amount, a password entered elsewhere that
	 * must be uploaded, and the state of the risk-verification flow.
	 */
	private BroadcastReceiver actionReceiver = new BroadcastReceiver() { //启用广播可以刷新免密额度的值
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("free.pwd.value.update")) {
				// A missing amount becomes "0", which updatePasswordLessView treats as
				// password-free not set and hides.
				passwordLessAmt = intent.hasExtra("userFreePwdValue") ? intent.getStringExtra("userFreePwdValue") : "0";
				updatePasswordLessView();
			} else if (intent.getAction().equals("get.password")) {
				String pwdStr = intent.getStringExtra("pwdStr");
				String keyId = intent.getStringExtra("keyId");

				// Both the cipher and its key id are needed by the upload request, so a broadcast
				// missing either is only logged.
				if (TextUtils.isEmpty(pwdStr) || TextUtils.isEmpty(keyId)) {
					Log.e("DisplayViewPayActivity", "PASSWORD GET ERROR:");
					return;
				}
				uploadPayPassword(pwdStr, keyId);

			} else if (intent.getAction().equals("pay.code.enter.risk.verify")) {
				// Only whether the extra is present counts, not its value; while the phone-number
				// change flow runs, code refresh and order polling stay paused.
				if (intent.hasExtra("isSkipToModifyPhoneNumber")) {
					isRiskVerifyFinished = false;
					Log.d("ddebug", "进入修改预留手机号流程");
				} else {
					isRiskVerifyFinished = true;
				}

				Log.d("ddebug", "来自付款码风控界面的广播消息");
			}
		}
	};

	int sdkVersion;

	/**
	 * Reads the launch extras, binds the views, picks the first way to obtain a code, builds the
	 * card list and starts the pay-status poll, the coupon and password-free queries and the
	 * session timer. statusMachineValue must stay -1 and the network must be up for any code to be
	 * fetched here; otherwise the page only shows cached data and, on HCE devices with bound
	 * cards, the offline prompt.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps the payment code out of screenshots, screen recording and non-secure
		// displays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		sdkVersion = android.os.Build.VERSION.SDK_INT;
		// requestWindowFeature must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chinaums_pospassport_blue_theme_1);

		// -1 is the default; only that value lets onCreate request a code over the network.
		statusMachineValue = getIntent().getIntExtra("statusMachineValue", -1);
		pageFrom = getIntent().hasExtra("pageFrom") ? getIntent().getStringExtra("pageFrom") : "";
		// When no DefaultPayInfo extra is passed, the null is replaced below by the loading-time
		// card or the stored default card.
		defaultPayInfo = getIntent().hasExtra("DefaultPayInfo") ? (DefaultPayInfo) getIntent().getSerializableExtra("DefaultPayInfo")
				: null;
		token = getIntent().hasExtra("stringToken") ? getIntent().getStringExtra("stringToken") : "";
		cardNum = getIntent().hasExtra("cardNum") ? getIntent().getStringExtra("cardNum") : "";
		paySn = getIntent().hasExtra("paySn") ? getIntent().getStringExtra("paySn") : "";
		payToken = getIntent().hasExtra("payToken") ? getIntent().getStringExtra("payToken") : "";
		payTokenEndDate = getIntent().hasExtra("payTokenEndDate") ? getIntent().getStringExtra("payTokenEndDate") : "";
		payTokenInvalidTime = getIntent().hasExtra("payTokenInvalidTime") ? getIntent().getStringExtra("payTokenInvalidTime") : "";
		payOrderId = getIntent().hasExtra("payOrderId") ? getIntent().getStringExtra("payOrderId") : "";
		useParamCode = getIntent().getBooleanExtra("isUseParamCode", false);
		// The same card-number extra as cardNum, kept separately so the card-list adapter can mark
		// the selected row.
		selectedCardNum = getIntent().hasExtra("cardNum") ? getIntent().getStringExtra("cardNum") : "";
		passwordLessAmt = getIntent().hasExtra("passwordLessAmt") ? getIntent().getStringExtra("passwordLessAmt") : "";
		merchantUserId = getIntent().hasExtra("merchantUserId") ? getIntent().getStringExtra("merchantUserId") : "";
		mPaymentMedium = getIntent().hasExtra("paymentMedium") ? getIntent().getStringExtra("paymentMedium") : "";
		mDefaultPayCard = getIntent().hasExtra("defaultPayCard") ? getIntent().getStringExtra("defaultPayCard") : "";
		// Integer.valueOf throws NumberFormatException if the extra is not a plain integer, which
		// would abort onCreate.
		if (!TextUtils.isEmpty(mDefaultPayCard))
			defaultCardIndex = Integer.valueOf(mDefaultPayCard);
		if (defaultPayInfo == null) {
			// During loading the card chosen in this session wins; otherwise the card saved on the
			// device is used.
			defaultPayInfo = isLoading ? tempDefaultPayInfo : Common.getDefaultPayInfo(getApplicationContext());
		}
		normalDisplayContainer = (LinearLayout) findViewById(R.id.normal_display_container);
		topBarContainer = (RelativeLayout) findViewById(R.id.top_bar_layout);
		rootLayout = (LinearLayout) findViewById(R.id.root);
		passwordLessContainer = (LinearLayout) findViewById(R.id.pwd_less_amt_container);
		couponMoreImage = (ImageView) findViewById(R.id.iv_coupon_more);
		cardMoreImage = (ImageView) findViewById(R.id.iv_card_more);
		passwordLessTipImage = (ImageView) findViewById(R.id.iv_tips_pwd_less_amt);
		passwordLessAmountText = (TextView) findViewById(R.id.tv_password_less_amt);
		fullscreenPayCodeText = (TextView) findViewById(R.id.tv_full_screen_paycode);
		countDownText = (TextView) findViewById(R.id.tv_count_down);

		couponText = (TextView) findViewById(R.id.tv_coupon);
		couponText.setOnClickListener(this);

		bankLogoImage = (ImageView) findViewById(R.id.iv_bankcard_logo);
		bankNameText = (TextView) findViewById(R.id.tv_bankname);

		nfcContainer = (RelativeLayout) findViewById(R.id.nfc_container);
		nfcContainer.setOnClickListener(this);
		// Devices without HCE support never see the NFC entry.
		if (!Common.isSupportHCE(getApplicationContext())) {
			nfcContainer.setVisibility(View.GONE);
		}
		// Inflated once and reused, because onItemClick and onItemLongClick recognise the add-card
		// footer by object identity.
		bindCardFooterView = LayoutInflater.from(this).inflate(R.layout.list_bank_card_footer, null);

		topBarLayout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		TextView titleText = (TextView) findViewById(R.id.uptl_title);
		titleText.getPaint().setFakeBoldText(true);

		settingsText = (TextView) findViewById(R.id.tv_settings);
		settingsText.setVisibility(View.VISIBLE);
		settingsText.setOnClickListener(this);

		cardDisplayContainer = (LinearLayout) findViewById(R.id.card_display_container);
		cardDisplayContainer.setOnClickListener(this);

		titleText.getPaint().setFakeBoldText(true);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(17);
		// The title is the code-page title only when lastCouponCode equals the fixed value; an
		// empty or any other value gives the pay-page title.
		titleText.setText(Common.isNullOrEmpty(lastCouponCode) ? getResources().getString(R.string.ppplugin_pay_page_title) : "000000000000000"
				.equals(lastCouponCode) ? getResources().getString(R.string.ppplugin_codepage_title) : getResources().getString(
				R.string.ppplugin_pay_page_title));
		backButton = (ImageView) findViewById(R.id.uptl_return);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		backButton.setBackgroundResource(R.color.transparent);
		backButton.setImageResource(R.drawable.icon_white_back);
		codeContainerLayout = (LinearLayout) findViewById(R.id.codecontainer_layout);
		codeContentText = (TextView) findViewById(R.id.code_content);
		countdownText = (TextView) findViewById(R.id.countdownTime);

		nfcLayout = (RelativeLayout) findViewById(R.id.nfcLayout);
		nfcSwitchCheckBox = (CheckBox) findViewById(R.id.nfc_switch_checkbox_img);
		// Opens the controller page when the wallet app is installed and settingsControlInfo
		// requires a controller; otherwise falls back to opening the wallet app.
		nfcSwitchCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Common.isWalletAppInstalled(DisplayViewPayActivity.this) && settingsControlInfo != null && settingsControlInfo.needController) {
					Common.gotoControllerPage(getApplicationContext(), settingsControlInfo);
				} else {
					Common.openTSMWalletApp(getApplicationContext(), "");
				}
			}
		});
		nfcTitleText = (TextView) findViewById(R.id.nfcBtTitle);
		nfcButtonLayout = (RelativeLayout) findViewById(R.id.nfcBt);
		switchButtonImage = (ImageView) findViewById(R.id.change_bt_img);
		switchButtonImage.setOnClickListener(this);
		switchText = (TextView) findViewById(R.id.tv_switch_nfc_pay);
		switchText.setOnClickListener(this);
		animationContainer = (LinearLayout) findViewById(R.id.animation_container);
		animationUserBg = (ImageView) findViewById(R.id.animation_user_bg);
		scancodeUpdateTitle = (TextView) findViewById(R.id.scancode_update_title);
		scancodeLayout = (LinearLayout) findViewById(R.id.scancode_layout);
		barcodeImage = (ImageView) findViewById(R.id.scancode_barcode_img);
		barcodeText = (TextView) findViewById(R.id.scancode_barcode_text);
		barcodeImage.setOnClickListener(this);
		barcodeText.setOnClickListener(this);
		qrCodeImage = (ImageView) findViewById(R.id.scancode_qrcode_img);
		qrCodeImage.setOnClickListener(this);

		fullscreenCodeLayout = (RelativeLayout) findViewById(R.id.code_fullscreen_layout);
		fullscreenCodeLayout.setOnClickListener(this);
		fullscreenBarcodeImage = (ImageView) findViewById(R.id.code_fullscreen_image);
		fullscreenCodeText = (TextView) findViewById(R.id.code_fullscreen_text);

		fullscreenScancodeLayout = (LinearLayout) findViewById(R.id.scancode_fullscreen_layout);
		fullscreenScancodeLayout.setOnClickListener(this);
		fullscreenQrCodeImage = (ImageView) findViewById(R.id.scancode_fullscreen_view);
		offlinePayPrompt = (TextView) findViewById(R.id.offline_pay_prompt);
		// Chooses the starting mode: HCE devices show the NFC animation and a switch to the scan
		// code, other devices show only the scan-code layout and no switch.
		if (Common.isSupportHCE(getApplicationContext())) {
			animationContainer.setVisibility(View.VISIBLE);
			nfcTitleText.setVisibility(View.VISIBLE);
			nfcButtonLayout.setVisibility(View.VISIBLE);
			scancodeLayout.setVisibility(View.GONE);
			scancodeUpdateTitle.setVisibility(View.GONE);
			switchText.setVisibility(View.VISIBLE);
			switchText.setText(getResources().getString(R.string.switch_scancode_pay));
			switchButtonImage.setImageBitmap(decodeRawBitmap(this, R.drawable.button_status_nfc));
		} else {
			scancodeLayout.setVisibility(View.VISIBLE);
			scancodeUpdateTitle.setVisibility(View.VISIBLE);
			animationContainer.setVisibility(View.GONE);
			nfcTitleText.setVisibility(View.GONE);
			nfcButtonLayout.setVisibility(View.GONE);
			switchText.setVisibility(View.GONE);
		}
		if (defaultPayInfo != null) {
			// 成功显示的卡信息
			Common.getPreBankName(defaultPayInfo.bankName, 4);
			// The card's own medium replaces the intent's; for medium "9" the card number is not
			// filled in from defaultPayInfo.
			mPaymentMedium = defaultPayInfo.paymentMedium;
			if (TextUtils.isEmpty(mPaymentMedium) || !mPaymentMedium.equals("9")) {
				if (TextUtils.isEmpty(cardNum)) {
					cardNum = defaultPayInfo.cardNum;
				}
				if (defaultPayInfo.cardType.equals("1") || defaultPayInfo.cardType.equalsIgnoreCase("c")) {
					// 信用卡
				} else if (defaultPayInfo.cardType.equals("0") || defaultPayInfo.cardType.equalsIgnoreCase("d")) {
					// 借记卡
				}
			}
		}
		// Must run after the password-free views are bound above; it also relies on
		// passwordLessAmt not being null.
		updatePasswordLessView();
		if (settingsControlInfo != null) {
			// A flag value of "0" hides the settings entry or the card-switch arrow; any other
			// value shows it.
			settingsText.setVisibility(settingsControlInfo.settingBtn.equals("0") ? View.INVISIBLE : View.VISIBLE);
			cardMoreImage.setVisibility(settingsControlInfo.changeMedium.equals("0") ? View.INVISIBLE : View.VISIBLE);
		}
		topBarContainer.setBackgroundResource(R.color.transparent);

		// A default code only starts the text countdown with a 240-second life; the barcode and QR
		// bitmaps are drawn only by a later showPayCode call.
		String defaultCode = getIntent().getStringExtra("defaultCode");
		if (defaultCode != null && !defaultCode.isEmpty()) {
			isDefaultCodeShown = true;
			// 显示二维码
			startPayCodeCountdown(defaultCode, "240");
		}

		// The polling loop keys on orderId, so a parameter order id lets polling start even before
		// any code is fetched.
		orderId = payOrderId;
		if (Common.isNetworkConnected(getApplicationContext(), false) && statusMachineValue == -1) {
			// Coming from SelectBankCardActivity, the token handed over is exchanged for a code at
			// once; with no token nothing is requested.
			if (pageFrom.equals(SelectBankCardActivity.class.getSimpleName())) {
				if (!TextUtils.isEmpty(token)) {
					requestPosStringCode(token);
				}
			} else if (useParamCode) {
				// 使用参数中的付款码
				token = payToken;
				currentPayCode = paySn;
				orderId = payOrderId;
				startPayCodeCountdown(paySn, payTokenInvalidTime);
				showPayCode(currentPayCode);
			} else {
				// Non-cancelable password dialog shifted 30 dp up; its cancel button only
				// dismisses it.
				if (null == passwordDialog) {
					passwordDialog = new Dialog(this, R.style.POSPassportDialog);
				}
				passwordDialog.setContentView(R.layout.dialog_contains_paypwd);
				passwordDialog.setCanceledOnTouchOutside(false);
				passwordDialog.setCancelable(false);
				WindowManager.LayoutParams ll = passwordDialog.getWindow().getAttributes();
				ll.x = 0;
				ll.y = -Common.dip2px(this, 30.0f);
				passwordDialog.onWindowAttributesChanged(ll);
				passwordConfirmButton = (Button) passwordDialog.findViewById(R.id.dialog_pwd_confirm);
				passwordCancelButton = (Button) passwordDialog.findViewById(R.id.dialog_pwd_cancel);
				passwordConfirmButton.setOnClickListener(this);
				passwordCancelButton.setOnClickListener(this);
				passwordDialog.show();
			}
		} else {
			// Offline-pay prompt appears only when there is no network or statusMachineValue is
			// not -1, the device supports HCE and at least one card is bound.
			if (Common.isSupportHCE(getApplicationContext())) {
				if (Common.getAllBindCardInfo(this).size() > 0) offlinePayPrompt.setVisibility(View.VISIBLE);// 离线支付提醒
			}
		}

		// Card-list source: coupon kinds "2" and "5" use the history seed list; a loaded seed
		// list, when not coming from DialogPayActivity, gives the temporary list plus the account
		// balance; otherwise the cards stored on the device are used.
		if (defaultCouponKind.equals("2") || defaultCouponKind.equals("5")) {
			bindCardList = Common.getAllTempBindCardInfo(this, historySeedItemList, WelcomeActivity.specifiedPaymentMedium);
		} else if (DisplayViewPayActivity.seedItemList != null && !pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
			bindCardList = Common.getAllTempBindCardInfo(this, DisplayViewPayActivity.seedItemList, WelcomeActivity.specifiedPaymentMedium);
			accountBalance = Common.getAcctBalanceFromCardList(DisplayViewPayActivity.seedItemList);
		} else if (pageFrom.equals(DialogPayActivity.class.getSimpleName()) || DisplayViewPayActivity.seedItemList == null) {
			bindCardList = Common.getAllBindCardInfo(this);
		} else {
			ArrayList<SeedItemInfo> seedItemList = DisplayViewPayActivity.seedItemList;
			bindCardList = Common.getAllTempBindCardInfo(this, seedItemList, WelcomeActivity.specifiedPaymentMedium);
		}
		bindCardAdapter = new CardListAdapter(DisplayViewPayActivity.this, bindCardList, pageFrom, selectedCardNum, accountBalance, mPaymentMedium);

		// Draws the card row from tempDefaultPayInfo, not defaultPayInfo, so both must point at
		// the same card for the label to match the code.
		refreshDefaultCardView();

		// One immediate poll and coupon query; the delayed FETCH_PAY_STATUS message sent later
		// keeps the poll going.
		queryPayStatus();
		queryCoupons();

		// 查询免密阈值及额度
		GetUserFreePasswordThreshold.Request request = new GetUserFreePasswordThreshold.Request();
		request.userCode = UserBasicInfo.USRSYSID;
		request.msgType = "71000645";
		NetManager.request(this, request, NetManager.TIMEOUT.SLOW, GetUserFreePasswordThreshold.Response.class, false, new AbstractNetCallback() {
			@Override
			public void onError(Context context, String errCode, String errMsg, BaseResponse response) {
				// A null error code gets a fixed default title; otherwise the server message is
				// shown.
				if (errCode == null) {
					DialogUtil.showAlert(getResources().getString(R.string.pay_code_err_default_title), context);
				} else {
					DialogUtil.showAlert(errMsg, context);
				}
			}

			@Override
			public void onSuccess(Context context, BaseResponse response) {
				GetUserFreePasswordThreshold.Response respData = (GetUserFreePasswordThreshold.Response) response;
				if (!TextUtils.isEmpty(respData.errCode) && respData.errCode.equals("0000")) {
					passwordLessAmt = TextUtils.isEmpty(respData.freePwdValue) ? "0" : respData.freePwdValue;
					updatePasswordLessView();
				}
			}
		});
		// Starts the five-second poll chain; each FETCH_PAY_STATUS message schedules the next
		// while orderId is set.
		handler.sendEmptyMessageDelayed(FETCH_PAY_STATUS, pollIntervalMillis);
		IntentFilter actionFilter = new IntentFilter("free.pwd.value.update");
		actionFilter.addAction("get.password");
		actionFilter.addAction("pay.code.enter.risk.verify");
		// From API 33, a runtime receiver must declare whether it is exported. NOT_EXPORTED limits
		// these actions to broadcasts from this app; below 33 the app's signature permission does.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(actionReceiver, actionFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(actionReceiver, actionFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}

		// A true result means the default card matches a seed entry with signFlag "1", and the
		// signing screen is opened on top of this page.
		if (isCardSigned()) {
			startSignCardActivity();
		}

		// Clears any pending session refresh before scheduling one, so a single four-minute chain
		// runs.
		if (handler.hasMessages(SESSION_TIME_OUT_CODE))
			handler.removeMessages(SESSION_TIME_OUT_CODE);
		handler.sendEmptyMessageDelayed(SESSION_TIME_OUT_CODE, sessionTimeoutMillis);

	}

	/**
	 * Message codes for the Handler below; 2, 5 and 6 are handled by their raw numbers.
	 */
	private final int REFRESH_CODE = 1;
	private final int UPDATE_COUNTDOWN_TEXT = 3;
	private final int FETCH_PAY_STATUS = 4;
	private final int PAY_QRCODE_COUNT_DOWN = 7;
	private final int SESSION_TIME_OUT_CODE = 8;

	/**
	 * Created on the UI thread, so every message runs there and may touch views; onDestroy removes
	 * all messages and then sets the field to null.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Without a token, or while risk verification is open, the refresh is dropped and not
			// rescheduled, so the ticker stays at 0 until requestPosStringCode is called from
			// elsewhere.
			if (msg.what == REFRESH_CODE) {
				if (!TextUtils.isEmpty(token) && isRiskVerifyFinished)
					requestPosStringCode(token);
			} else if (msg.what == 2) {

			} else if (msg.what == UPDATE_COUNTDOWN_TEXT) {
				String timearr = "";
				// 125 seconds gives "2分钟5秒"; exactly 60 gives "60秒", since only values above 60
				// get minutes.
				if (remainingSeconds > 60) {
					timearr = (remainingSeconds / 60) + "分钟" + (remainingSeconds % 60) + "秒";
				} else {
					timearr = remainingSeconds + "秒";
				}
				if (timearr != null) {
					countdownText.setText(timearr);
				}
			} else if (msg.what == FETCH_PAY_STATUS) {
				// The chain ends for good once orderId is empty; while risk verification is open
				// it keeps rescheduling but skips the query.
				if (!Common.isNullOrEmpty(orderId)) {
					if (isRiskVerifyFinished)
						queryPayStatus();
					handler.sendEmptyMessageDelayed(FETCH_PAY_STATUS, pollIntervalMillis);
				}

			} else if (msg.what == 5) {
				// Messages 5 and 6 carry a View in obj and show or hide it.
				View v = (View) msg.obj;
				v.setVisibility(View.VISIBLE);
			} else if (msg.what == 6) {
				View v = (View) msg.obj;
				v.setVisibility(View.INVISIBLE);
			} else if (msg.what == PAY_QRCODE_COUNT_DOWN) {
				// Pre-decrement means the first tick shows 59; after 60 ticks the count is 0 and
				// the next message asks for a new code instead of rescheduling.
				if (countDownRemaining > 0) {
					countDownText.setText(formatResourceInt(R.string.format_count_down, --countDownRemaining));
					handler.sendEmptyMessageDelayed(PAY_QRCODE_COUNT_DOWN, 1000l);
				} else {
					handler.sendEmptyMessage(REFRESH_CODE);
				}
			} else if (msg.what == SESSION_TIME_OUT_CODE) {
				// Requests a new token and code for the current card every four minutes;
				// tempDefaultPayInfo must not be null, since its fields are read while building
				// the request.
				requestStrCodeAndToken(BasicActivity.tempDefaultPayInfo, false);
				handler.sendEmptyMessageDelayed(SESSION_TIME_OUT_CODE, sessionTimeoutMillis);
			}
		}
	};

	/**
	 * Decodes a raw image as RGB_565, two bytes per pixel instead of four, to cut the memory used
	 * by the switch-button bitmaps. The stream is closed in finally, and a failure to close is
	 * ignored.
	 */
	private static Bitmap decodeRawBitmap(Context ctx, int rawResId) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		final InputStream inputStream = ctx.getResources().openRawResource(rawResId);
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
			return bitmap;
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Builds the card record used as the default after a list tap. User ids come from the
	 * in-memory session while loading and not from DialogPayActivity, otherwise from stored user
	 * info. Coupon kinds "2" and "5" keep channel data in historyDefaultPayInfo. Coming from
	 * DialogPayActivity, the record is saved to preferences; otherwise, while loading, it becomes
	 * tempDefaultPayInfo.
	 */
	private DefaultPayInfo buildDefaultPayInfo(UserPayItemInfo source) {
		DefaultPayInfo target = new DefaultPayInfo();
		target.accountNo = isLoading && !pageFrom.equals(DialogPayActivity.class.getSimpleName()) ? UserBasicInfo.ACCOUNTNO : Common
				.getUniqueUserInfo(getApplicationContext(), "accountNo");
		target.usrsysid = isLoading && !pageFrom.equals(DialogPayActivity.class.getSimpleName()) ? UserBasicInfo.USRSYSID : Common
				.getUniqueUserInfo(getApplicationContext(), "usrsysid");
		target.mobile = isLoading && !pageFrom.equals(DialogPayActivity.class.getSimpleName()) ? UserBasicInfo.MOBILE : Common.getUniqueUserInfo(
				getApplicationContext(), "mobile");

		target.bankName = source.bankName;
		target.cardNum = source.cardNum;
		target.bankCode = source.bankCode;
		target.cardType = source.cardType;
		target.seed = source.seed;
		target.expDate = source.expDate;
		// The save time is the current epoch milliseconds as text.
		target.savedTime = System.currentTimeMillis() + "";
		target.obfuscatedId = source.obfuscatedId;
		target.paymentMedium = source.paymentMedium;

		if (BasicActivity.defaultCouponKind.equals("2") || BasicActivity.defaultCouponKind.equals("5")) {
			target.payChannel = source.payChannel;
			target.requiredFactor = source.requiredFactor;
			BasicActivity.historyDefaultPayInfo = target;
		} else {
			if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
				try {
					// The seed is stored only in its locally encoded form; the whole record is
					// skipped if encoding yields an empty value.
					String seedLocalKey = Common.encodeLocalInfoWithDESede(target.seed);
					// Medium "9" accepts a record without bankName and cardType; "8" and "6" need
					// every field but cardType; a record with every field is always accepted.
					Boolean userInfoSeed = (!TextUtils.isEmpty(target.accountNo) && !TextUtils.isEmpty(target.usrsysid) && !TextUtils
							.isEmpty(target.cardNum)) && (!TextUtils.isEmpty(target.expDate) && !TextUtils.isEmpty(seedLocalKey))
							&& (!TextUtils.isEmpty(target.obfuscatedId) && !TextUtils.isEmpty(target.paymentMedium));

					Boolean userInfoTotal = !TextUtils.isEmpty(target.accountNo) && !TextUtils.isEmpty(target.usrsysid)
							&& !TextUtils.isEmpty(target.cardNum) && !TextUtils.isEmpty(target.expDate) && !TextUtils.isEmpty(target.cardType)
							&& !TextUtils.isEmpty(target.bankName) && !TextUtils.isEmpty(seedLocalKey) && !TextUtils.isEmpty(target.obfuscatedId)
							&& !TextUtils.isEmpty(target.paymentMedium);

					Boolean userInfo = !TextUtils.isEmpty(target.accountNo) && !TextUtils.isEmpty(target.usrsysid) && !TextUtils.isEmpty(target.cardNum)
							&& !TextUtils.isEmpty(target.expDate) && !TextUtils.isEmpty(target.bankName) && !TextUtils.isEmpty(seedLocalKey)
							&& !TextUtils.isEmpty(target.obfuscatedId) && !TextUtils.isEmpty(target.paymentMedium);

					Boolean coupon = !TextUtils.isEmpty(target.accountNo) && !TextUtils.isEmpty(target.usrsysid) && !TextUtils.isEmpty(target.cardNum)
							&& !TextUtils.isEmpty(target.expDate) && !TextUtils.isEmpty(target.bankName) && !TextUtils.isEmpty(seedLocalKey)
							&& !TextUtils.isEmpty(target.obfuscatedId) && !TextUtils.isEmpty(target.paymentMedium);

					// Each medium test runs only after its matching condition is true, and every
					// condition requires a non-empty paymentMedium, so equals is never called on
					// null.
					if ((userInfoSeed && target.paymentMedium.equals("9")) || (userInfo && target.paymentMedium.equals("8"))
							|| (coupon && target.paymentMedium.equals("6")) || userInfoTotal) {
						JSONObject parkCardObject = new JSONObject();
						parkCardObject.put("accountNo", target.accountNo);
						parkCardObject.put("usrsysid", target.usrsysid);
						String mobileStrHex = TextUtils.isEmpty(target.mobile) ? "" : Common.changePhoneNumber(target.mobile);
						parkCardObject.put("mobile", mobileStrHex);
						parkCardObject.put("cardType", target.cardType);
						// Only the last four digits of the card number are kept in the stored
						// JSON.
						parkCardObject.put("cardNum", Common.getCardTail4Nums(target.cardNum));
						parkCardObject.put("bankCode", target.bankCode);
						parkCardObject.put("bankName", target.bankName);
						parkCardObject.put("seed", seedLocalKey);
						parkCardObject.put("expDate", target.expDate);
						parkCardObject.put("savedTime", target.savedTime);
						parkCardObject.put("obfuscatedId", target.obfuscatedId);
						parkCardObject.put("paymentMedium", target.paymentMedium);

						// Medium "7" is saved as the selected park card, every other accepted
						// medium as the default user card.
						if (target.paymentMedium.equals("7")) {
							PrefsStore.saveSelectParkCard(getApplicationContext(), parkCardObject.toString());
						} else {
							PrefsStore.saveDefaultUserCard(getApplicationContext(), parkCardObject.toString());
						}
					}
				} catch (JSONException e1) {

				}
			} else {
				if (isLoading)
					tempDefaultPayInfo = target;
			}

		}
		return target;
	}

	/**
	 * Formats a resource pattern with one int using the default locale, for example a "%d" pattern
	 * with 59.
	 */
	private String formatResourceInt(int resId, int param) {
		return String.format(getResources().getString(resId), param);
	}

	private String formatResourceString(int resId, String param) {
		return String.format(getResources().getString(resId), param);
	}

	/**
	 * Marks the code as used and the payment as over, then shows one of two dialogs. With
	 * payResultState 1, it shows the cancelable static toast dialog, whose cancel reaches
	 * onCancel, and moves the state to 2. Otherwise it shows the fixed success dialog with an
	 * optional amount and a finish button handled in onClick.
	 */
	private void showPaySuccessDialog(Context context, String message, String amount, String origAmt) {
		payCodeUsed = true;
		isPayInProgress = false;
		Dialog dialog;
		if (1 == payResultState) {
			payResultState = 2;
			String title = getResources().getString(R.string.pay_success_online_dialog_title);
			if (toastDialog == null) {
				toastDialog = new Dialog(DisplayViewPayActivity.this, R.style.POSPassportDialog);
				toastDialog.setContentView(R.layout.dialog_seem_toast);
			}
			toastDialog.setCanceledOnTouchOutside(true);
			toastDialog.setCancelable(true);
			toastDialog.setOnCancelListener(DisplayViewPayActivity.this);
			TextView mToastText = (TextView) toastDialog.findViewById(R.id.toast_dialog_content_textview);
			mToastText.setText(title);
			dialog = toastDialog;
		} else {
			if (successDialog == null) {
				successDialog = new Dialog(context, R.style.POSPassportDialog);
			}
			successDialog.setContentView(R.layout.dialog_online_pay_success_control);
			successDialog.setCanceledOnTouchOutside(false);
			successDialog.setCancelable(false);
			WindowManager.LayoutParams wl = successDialog.getWindow().getAttributes();
			wl.x = 0;
			wl.y = -Common.dip2px(context, 30.0f);
			successDialog.onWindowAttributesChanged(wl);

			TextView contentTextView = (TextView) successDialog.findViewById(R.id.dialog_content_textview);
			if (!Common.isNullOrEmpty(message)) {
				contentTextView.setText(message);
			}

			topAmountLayout = (LinearLayout) successDialog.findViewById(R.id.top_amount_layout);

			// The amount row appears only for a non-empty amount other than "0"; the "8001" error
			// path passes "", so that dialog shows only the message.
			if (!Common.isNullOrEmpty(amount) && !"0".equals(amount)) {
				topAmountLayout.setVisibility(View.VISIBLE);
				amountText = (TextView) successDialog.findViewById(R.id.amount);
				if (!Common.isNullOrEmpty(amount)) {
					String amountDuan = Common.moneyTran(amount, 1);
					amountText.setText("¥" + amountDuan);
					amountText.setTextColor(0xffe47f4d);
				}
				originalAmountText = (TextView) successDialog.findViewById(R.id.origAmt);

				// The original amount is struck through and shown only when it differs from the
				// paid amount, which displays the discount.
				if (!Common.isNullOrEmpty(origAmt) && !origAmt.equals(amount)) {
					String origAmtDuan = Common.moneyTran(origAmt, 1);
					originalAmountText.setText(" ¥" + origAmtDuan);
					originalAmountText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					originalAmountText.setVisibility(View.VISIBLE);
				}
			} else {
				topAmountLayout.setVisibility(View.GONE);
			}

			controlButtonLayout = (LinearLayout) successDialog.findViewById(R.id.btn_control_layout);
			finishButtonLayout = (LinearLayout) successDialog.findViewById(R.id.btn_finish_layout);
			controlButtonLayout.setVisibility(View.GONE);
			finishButtonLayout.setVisibility(View.VISIBLE);

			finishButton = (Button) successDialog.findViewById(R.id.dialog_btn_finish);
			finishButton.setOnClickListener(DisplayViewPayActivity.this);
			dialog = successDialog;
		}
		dialog.show();
	}

	/**
	 * Reloads the bound-card list from the server, replaces BasicActivity.seedItemList and
	 * rebuilds the adapter. The list view is updated only if the card popup has already been
	 * created. needSeed sends acctCipher and asks for seeds; otherwise a specified payment medium,
	 * if any, filters the list.
	 */
	private void requestBindCardList(String keyId, final Boolean needSeed) {
		GetBindBankCardListAction.Request request = new GetBindBankCardListAction.Request();
		request.msgType = "71000683";
		request.mode = defaultCouponKind;
		request.keyId = keyId;
		if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
			request.accountNo = Common.getUniqueUserInfo(getApplicationContext(), "accountNo");
			request.customerId = Common.getUniqueUserInfo(getApplicationContext(), "usrsysid");
		} else {
			request.customerId = UserBasicInfo.USRSYSID;
			request.accountNo = UserBasicInfo.ACCOUNTNO;
		}
		if (!Common.isNullOrEmpty(WelcomeActivity.merchantId)) {
			request.merchantId = WelcomeActivity.merchantId;
		}
		if (defaultCouponKind.equals("2") || defaultCouponKind.equals("5")) {
			request.amount = WelcomeActivity.amount;
		}
		if (needSeed) {
			request.acctCipher = acctCipher;
			request.isNeedSeed = "1";
		} else if (!Common.isNullOrEmpty(WelcomeActivity.specifiedPaymentMedium)) {
			request.filter = WelcomeActivity.specifiedPaymentMedium;
		}
		NetManager.request(DisplayViewPayActivity.this, request, NetManager.TIMEOUT.SLOW, GetBindBankCardListAction.Response.class,
				new AbstractNetCallback() {
					@Override
					public void onError(Context context, String errCode, String errMsg, BaseResponse response) {
						DialogUtil.showToast(context, errMsg);
					}

					@Override
					public void onSuccess(Context context, BaseResponse response) {
						GetBindBankCardListAction.Response listRespData = (GetBindBankCardListAction.Response) response;
						if (!TextUtils.isEmpty(listRespData.errCode) && listRespData.errCode.equals("0000")) {
							BasicActivity.seedItemList = listRespData.paymentMediaDetail;
							bindCardList = Common.getAllTempBindCardInfo(DisplayViewPayActivity.this, seedItemList,
									WelcomeActivity.specifiedPaymentMedium);
							bindCardAdapter = new CardListAdapter(DisplayViewPayActivity.this, bindCardList, pageFrom, selectedCardNum,
									accountBalance, mPaymentMedium);
							if (cardListView != null) {
								cardListView.setAdapter(bindCardAdapter);
							}
						}
					}
				});
	}

	/**
	 * Asks the server for a fresh token and code for the given card and, on success, makes that
	 * card current, redraws its label and starts the new code. The token type follows the medium
	 * first ("9" gives "1", "6" gives "4", "8" gives "5" only with bank code "9901") and then the
	 * card type (credit "2", debit "3").
	 */
	private void requestStrCodeAndToken(final DefaultPayInfo curDefaultPayInfo, boolean isUpdateImage) {
		GetStrCodeAndTokenAction.Request strCodeRequest = new GetStrCodeAndTokenAction.Request();
		strCodeRequest.msgType = "71000686";
		strCodeRequest.customerId = UserBasicInfo.USRSYSID;
		strCodeRequest.accountNo = UserBasicInfo.ACCOUNTNO;
		strCodeRequest.bankCardNo = curDefaultPayInfo.cardNum;
		strCodeRequest.bankCode = curDefaultPayInfo.bankCode;
		strCodeRequest.merchantUserId = WelcomeActivity.merchantUserId;
		strCodeRequest.acctCipher = acctCipher;
		strCodeRequest.mobileNo = UserBasicInfo.MOBILE;
		strCodeRequest.amountWithoutPIN = 1000 + "";
		strCodeRequest.merchantId = WelcomeActivity.merchantId;

		if (!Common.isNullOrEmpty(WelcomeActivity.merOrderId))
			strCodeRequest.merOrderId = WelcomeActivity.merOrderId;
		if (!Common.isNullOrEmpty(WelcomeActivity.notifyUrl))
			strCodeRequest.notifyUrl = WelcomeActivity.notifyUrl;

		if (!TextUtils.isEmpty(curDefaultPayInfo.paymentMedium) && curDefaultPayInfo.paymentMedium.equals("9")) {
			strCodeRequest.tokenType = "1";
		} else if (!TextUtils.isEmpty(curDefaultPayInfo.paymentMedium) && curDefaultPayInfo.paymentMedium.equals("8")) {
			// A wallet-medium card without bank code "9901" gets a toast and no tokenType, but the
			// request below is still sent.
			if (TextUtils.isEmpty(curDefaultPayInfo.bankCode) || !curDefaultPayInfo.bankCode.equals("9901")) {
				DialogUtil.showToast(getApplicationContext(), getResources().getString(R.string.ppplugin_dialog_purse_bankcode_error));
			} else {
				strCodeRequest.tokenType = "5";
			}
		} else if (!TextUtils.isEmpty(curDefaultPayInfo.paymentMedium) && "6".equals(curDefaultPayInfo.paymentMedium)) {
			strCodeRequest.tokenType = "4";
		} else if (curDefaultPayInfo.cardType.equals("1") || curDefaultPayInfo.cardType.equalsIgnoreCase("c")) {
			strCodeRequest.tokenType = "2";
		} else if (curDefaultPayInfo.cardType.equals("0") || curDefaultPayInfo.cardType.equalsIgnoreCase("d")) {
			strCodeRequest.tokenType = "3";
		}
		// The coupon at selectedIndex is attached as the ticket; selectedIndex must lie within
		// couponList when it is not -1.
		if (selectedIndex != -1 && couponList != null && !TextUtils.isEmpty(couponList.get(selectedIndex).couponNo)) {
			strCodeRequest.ticket = couponList.get(selectedIndex).couponNo;
		}

		NetManager.request(DisplayViewPayActivity.this, strCodeRequest, NetManager.TIMEOUT.SLOW, GetStrCodeAndTokenAction.Response.class, isUpdateImage,
				new AbstractNetCallback() {
					@Override
					public void onError(Context context, String errCode, String errMsg, BaseResponse response) {
						DialogUtil.showToast(context, errMsg);
					}

					@Override
					public void onSuccess(Context context, BaseResponse response) {
						GetStrCodeAndTokenAction.Response respData = (GetStrCodeAndTokenAction.Response) response;
						if (respData.errCode.equals("0000")) {
							// The new token replaces the old one, so later polls, refreshes and
							// password uploads use it.
							token = respData.token;

							ArrayList<SeedItemInfo> paymentMediaDetail = respData.paymentMediaDetail;
							// Seed data is saved to the device only outside the loading flow.
							if (!BasicActivity.isLoading && paymentMediaDetail != null) {
								Common.saveUpdateBindSeedCardInfo(DisplayViewPayActivity.this, paymentMediaDetail, respData.defaultPayCard);
							}

							if (curDefaultPayInfo != null) {
								BasicActivity.tempDefaultPayInfo = curDefaultPayInfo;
								mPaymentMedium = curDefaultPayInfo.paymentMedium;
							}

							String curBankCardTail4Num = "(" + Common.getCardTail4Nums(curDefaultPayInfo.cardNum) + ")";
							bankLogoImage.setImageResource(Common.getBankImg(curDefaultPayInfo.bankName));
							String cardTypeToast = null;
							if (curDefaultPayInfo.cardType.equals("1") || curDefaultPayInfo.cardType.equalsIgnoreCase("c")) {
								cardTypeToast = getResources().getString(R.string.ppplugin_add_card_supportcard_credit);
							} else if (curDefaultPayInfo.cardType.equals("0") || curDefaultPayInfo.cardType.equalsIgnoreCase("d")) {
								cardTypeToast = getResources().getString(R.string.ppplugin_add_card_supportcard_debit);
							} else if (curDefaultPayInfo.cardType.equals("8")) {
								cardTypeToast = "全民花";
							} else {
								cardTypeToast = getResources().getString(R.string.ppplugin_add_card_supportcard_credit);
							}

							if (!TextUtils.isEmpty(mPaymentMedium) && mPaymentMedium.equals("9")) {
								bankNameText.setText(getResources().getString(R.string.ppplugin_accountpay_prompt));
								if (!Common.isNullOrEmpty(accountBalance.trim()))
									bankNameText.append("(¥" + Common.moneyTran(accountBalance, 1) + ")");
								bankLogoImage.setImageResource(R.drawable.qmf_icon);
							} else {
								bankNameText.setText(curDefaultPayInfo.bankName + cardTypeToast + curBankCardTail4Num);
							}

							// Closes the card popup if it is showing, since a successful response
							// means the card switch is done.
							if (cardListPopup != null && cardListPopup.isShowing()) {
								cardListPopup.dismiss();
							}
							selectedCardNum = curDefaultPayInfo.cardNum;
							startPayCodeCountdown(respData.sn, respData.invalidTime);
							showPayCode(respData.sn);
						}
					}
				});
	}

	/**
	 * Exchanges the session token for a code, or learns the order's final state. The token type
	 * follows mPaymentMedium, then defaultPayInfo's card type, and falls back to "0" with an error
	 * log when nothing matched. Medium "8" reads defaultPayInfo without a null check, so it must
	 * be set. Errors clear the current code: "0001" shows the code-used dialog, "8001" shows the
	 * success dialog, and others either return to card selection or end the payment through an
	 * error dialog.
	 */
	private void requestPosStringCode(String mToken) {
		GetPosStringCodeAction.Request strCodeRequest = new GetPosStringCodeAction.Request();
		strCodeRequest.customerId = UserBasicInfo.USRSYSID;
		strCodeRequest.token = mToken;
		strCodeRequest.amountWithoutPIN = 1000 + "";
		strCodeRequest.acctCode = UserBasicInfo.ACCOUNTNO;
		strCodeRequest.mobileId = UserBasicInfo.MOBILE;
		if (!Common.isNullOrEmpty(WelcomeActivity.merOrderId))
			strCodeRequest.merOrderId = WelcomeActivity.merOrderId;
		if (!Common.isNullOrEmpty(WelcomeActivity.notifyUrl) && !Common.isNullOrEmpty(WelcomeActivity.merchantId)) { // 回调地址与回调号码需同时有效
			strCodeRequest.notifyUrl = WelcomeActivity.notifyUrl;
			strCodeRequest.notifyMerchantId = WelcomeActivity.merchantId;
		}

		Log.d("ddebug", "mPaymentMedium = " + mPaymentMedium);
		if (defaultPayInfo != null)
			Log.d("ddebug", "defaultPayInfo.cardType = " + defaultPayInfo.cardType + "---- defaultPayInfo.bankCode = " + defaultPayInfo.bankCode);
		if (!TextUtils.isEmpty(mPaymentMedium) && mPaymentMedium.equals("9")) {
			strCodeRequest.tokenType = "1";
		} else if (!TextUtils.isEmpty(mPaymentMedium) && mPaymentMedium.equals("8")) {
			if (TextUtils.isEmpty(defaultPayInfo.bankCode) || !defaultPayInfo.bankCode.equals("9901")) {
				Log.d("ddebug", getResources().getString(R.string.ppplugin_dialog_purse_bankcode_error));
				DialogUtil.showToast(getApplicationContext(), getResources().getString(R.string.ppplugin_dialog_purse_bankcode_error));
			} else {
				strCodeRequest.tokenType = "5";
			}
		} else if (!TextUtils.isEmpty(mPaymentMedium) && "6".equals(mPaymentMedium)) {
			strCodeRequest.tokenType = "4";
		} else if (defaultPayInfo != null && (defaultPayInfo.cardType.equals("1") || defaultPayInfo.cardType.equalsIgnoreCase("c"))) {
			strCodeRequest.tokenType = "2";
		} else if (defaultPayInfo != null && (defaultPayInfo.cardType.equals("0") || defaultPayInfo.cardType.equalsIgnoreCase("d"))) {
			strCodeRequest.tokenType = "3";
		}
		if (TextUtils.isEmpty(strCodeRequest.tokenType)) {
			Log.e("DisplayViewPayActivity", "strCodeRequest.tokenType assert error");
			strCodeRequest.tokenType = "0";
		}
		strCodeRequest.msgType = "11000396";
		NetManager.request(DisplayViewPayActivity.this, strCodeRequest, NetManager.TIMEOUT.SLOW, GetPosStringCodeAction.Response.class,
				new AbstractNetCallback() {
					@Override
					public void onError(Context context, String errCode, String errMsg, BaseResponse response) {
						currentPayCode = "";
						if (!Common.isNullOrEmpty(errCode) && "0001".equals(errCode)) {
							if (!payCodeUsed) {
								showPayCodeUsedDialog();
							}
						} else if (!Common.isNullOrEmpty(errCode) && "8001".equals(errCode)) {
							showPaySuccessDialog(DisplayViewPayActivity.this, errMsg, "", "");
						} else if (DisplayViewPayActivity.this.pageFrom.equals(SelectBankCardActivity.class.getSimpleName())) {
							DialogUtil.showToast(context, errMsg);
							backToSelectBankCard();
						} else {
							showPayCodeErrorDialog(errMsg);
						}
					}

					@Override
					public void onTimeout(Context context) {
						currentPayCode = "";
						if (DisplayViewPayActivity.this.pageFrom.equals(SelectBankCardActivity.class.getSimpleName())) {
							DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
							backToSelectBankCard();
						} else {
							showPayCodeErrorDialog(context.getResources().getString(R.string.connect_timeout));
						}
					}

					@Override
					public void onSuccess(Context context, BaseResponse response) {
						GetPosStringCodeAction.Response respData = (GetPosStringCodeAction.Response) response;
						// A "0000" reply without an order carries a new code; with an order it
						// carries the final state.
						if (!TextUtils.isEmpty(respData.errCode) && respData.errCode.equals("0000")) {
							if (respData.order == null) {
								if (!TextUtils.isEmpty(respData.sn)) {
									currentPayCode = respData.sn;// 更新支付码及倒计时
									// An order id already known is kept; only the first one from
									// the server is adopted, so polling stays on one order.
									if (Common.isNullOrEmpty(orderId) && !TextUtils.isEmpty(respData.orderId)) {
										orderId = respData.orderId;
									}
									String invalidTime = respData.invalidTime;
									startPayCodeCountdown(respData.sn, invalidTime);
									showPayCode(currentPayCode);
								} else {
									showPayCodeErrorDialog(context.getResources().getString(R.string.ppplugin_getstringcode_error_prompt));
								}
							} else {
								if (!Common.isNullOrEmpty(respData.order.state)) {
									orderState = respData.order.state;
									// State "1" opens the result page as paid, and state "2" opens
									// it with the server's respInfo. Both stop the poll and close
									// this page; any other state is only recorded in orderState.
									if ("1".equals(respData.order.state)) {
										Intent secondIntent = new Intent(DisplayViewPayActivity.this, ActivityPayResult.class).setFlags(
												Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("orderState", "1");
										secondIntent.putExtra("orderAmt", respData.order.orderAmt);
										secondIntent.putExtra("totalamt", respData.order.totalamt);
										secondIntent.putExtra("bankName", respData.order.accBankName);
										secondIntent.putExtra("orderId", respData.order.orderId);
										secondIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										DisplayViewPayActivity.this.startActivity(secondIntent);
										DisplayViewPayActivity.this.handler.removeMessages(FETCH_PAY_STATUS);
										DisplayViewPayActivity.this.finish();
									} else if ("2".equals(respData.order.state)) {
										Intent secondIntent = new Intent(DisplayViewPayActivity.this, ActivityPayResult.class).setFlags(
												Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("orderState", "2");

										secondIntent.putExtra("orderAmt", respData.order.orderAmt);
										secondIntent.putExtra("totalamt", respData.order.totalamt);

										secondIntent.putExtra("bankName", respData.order.accBankName);
										secondIntent.putExtra("orderId", respData.order.orderId);
										secondIntent.putExtra("respInfo", respData.respInfo);
										secondIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										DisplayViewPayActivity.this.startActivity(secondIntent);
										DisplayViewPayActivity.this.handler.removeMessages(FETCH_PAY_STATUS);
										DisplayViewPayActivity.this.finish();
									}
								}
							}
						} else {
							currentPayCode = "";
							if (DisplayViewPayActivity.this.pageFrom.equals(SelectBankCardActivity.class.getSimpleName())) {
								DialogUtil.showToast(context, context.getResources().getString(R.string.ppplugin_getstringcode_error_prompt));
								backToSelectBankCard();
							} else {
								showPayCodeErrorDialog(context.getResources().getString(R.string.ppplugin_getstringcode_error_prompt));
							}
						}
					}
				});
	}

	/**
	 * Hides the password-free tip for "0"; otherwise shows it and, for a non-empty value, displays
	 * the amount divided by 100 with integer division. "50000" shows 500 and "150" shows 1. A
	 * value that is not an integer makes Integer.valueOf throw.
	 */
	final void updatePasswordLessView() {
		if (passwordLessAmt.equals("0")) {
			if (passwordLessTipImage != null && passwordLessAmountText != null) {
				passwordLessTipImage.setVisibility(View.INVISIBLE);
				passwordLessAmountText.setVisibility(View.INVISIBLE); 	//未设置免密
			}
		} else {
			if (passwordLessTipImage != null && passwordLessAmountText != null) {
				passwordLessTipImage.setVisibility(View.VISIBLE);
				passwordLessAmountText.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(passwordLessAmt)) {     //已设置
				int intValue = Integer.valueOf(passwordLessAmt) / 100;
				String amt = formatResourceInt(R.string.format_password_less_amt, intValue);
				passwordLessAmountText.setText(amt);
			}
		}
	}

	/**
	 * Draws all four code images from the screen width W and height H. The small barcode is 4W/5
	 * by W/5, so 1080 gives 864 by 216. The full-screen barcode is 3H/4 by 4W/9, so 1920 by 1080
	 * gives 1440 by 480. The QR codes are 12W/25 and 14W/25, so 518 and 604 for 1080. A null
	 * bitmap hides its view.
	 */
	private void showPayCode(String paySn) {
		String forDisplay = "";
		// Copies the code character by character, which gives back the same text.
		for (int i = 0; i < paySn.length(); i++) {
			forDisplay += paySn.toCharArray()[i];
		}

		barcodeText.setText(forDisplay);
		WindowManager manage = getWindowManager();
		Display display = manage.getDefaultDisplay();
		int screenWeight = display.getWidth();
		int screenHeight = display.getHeight();
		int barWidth = screenWeight * 4 / 1;
		int barHeight = screenWeight * 1 / 1;
		Bitmap barcodeBitmap = Common.createBarCode(paySn, barWidth / 5, barHeight / 5);
		if (barcodeBitmap != null) {
			barcodeImage.setImageBitmap(barcodeBitmap);
		} else {
			barcodeImage.setVisibility(View.GONE);
		}

		//全屏显示条形码和二维码

		//文字
		fullscreenCodeText.setText(formatResourceString(R.string.format_full_screen_paycode, forDisplay));
		//条形码
		Bitmap fullscreenBarBitmap = Common.createBarCode(paySn, screenHeight * 3 / 4, barWidth / 9);
		if (fullscreenBarBitmap != null) {
			fullscreenBarcodeImage.setImageBitmap(fullscreenBarBitmap);
		} else {
			fullscreenBarcodeImage.setVisibility(View.GONE);
		}

		//二维码
		Bitmap QRCode_big = Common.createQRCode(paySn, screenWeight * 12 / 25);
		if (QRCode_big != null) {
			qrCodeImage.setImageBitmap(QRCode_big);
		} else {
			qrCodeImage.setVisibility(View.GONE);
		}

		Bitmap fullscreenQrBitmap = Common.createQRCode(paySn, screenWeight * 14 / 25);
		if (fullscreenQrBitmap != null) {
			fullscreenQrCodeImage.setImageBitmap(fullscreenQrBitmap);
		} else {
			fullscreenQrCodeImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Stores the code and, when invalidTime is given, restarts the 60-second ticker and the
	 * countdown label and writes the code text. A null invalidTime stores the code and changes
	 * nothing else. invalidTime must be whole seconds as text, or Integer.valueOf throws.
	 */
	private void startPayCodeCountdown(String paySn, String invalidTime) {
		currentPayCode = paySn;
		if (invalidTime == null) {
			return;
		}

		countDownRemaining = 60;
		// Removes any pending tick so only one ticker chain runs per code.
		if (handler.hasMessages(PAY_QRCODE_COUNT_DOWN)) {
			handler.removeMessages(PAY_QRCODE_COUNT_DOWN);
		}
		handler.sendEmptyMessage(PAY_QRCODE_COUNT_DOWN);
		countdownSeconds = Integer.valueOf(invalidTime);
		// The smaller of 240 and invalidTime wins: "300" gives 240 ("4分钟"), "90" gives 90 ("1分钟",
		// integer division drops 30 s), and "45" gives "45秒".
		currentCountdownSeconds = initialCountdownSeconds < countdownSeconds ? initialCountdownSeconds : countdownSeconds;
		remainingSeconds = currentCountdownSeconds;

		String timestr = null;
		if (currentCountdownSeconds > 60) {
			timestr = (currentCountdownSeconds / 60) + "分钟";
		} else {
			timestr = currentCountdownSeconds + "秒";
		}

		if (!countdownLabel.equals(timestr) && timestr != null) {
			countdownLabel = timestr;
			countdownText.setText(countdownLabel);
		}
		String forDisplay = "";
		for (int i = 0; i < paySn.length(); i++) {
			forDisplay += paySn.toCharArray()[i];
		}
		codeContentText.setText(forDisplay);
		fullscreenPayCodeText.setText(formatResourceString(R.string.format_full_screen_paycode, forDisplay));
	}

	/**
	 * Fills the card row from tempDefaultPayInfo and returns with a log when it is null. Medium
	 * "9" shows the account-pay prompt and the balance; every other medium shows the bank logo,
	 * bank name, card-type label and the last four digits in brackets.
	 */
	final void refreshDefaultCardView() {
		if (tempDefaultPayInfo == null) {
			Log.e("DisplayViewPayActivity", "tempDefaultPayInfo initial error");
			return;
		}

		if (!"9".equals(tempDefaultPayInfo.paymentMedium)) {
			bankLogoImage.setImageResource(Common.getBankImg(tempDefaultPayInfo.bankName));
			String curCardTail4Num = "(" + Common.getCardTail4Nums(tempDefaultPayInfo.cardNum) + ")";
			//后四位

			//判断借贷记
			String cardTypeToast;
			if (tempDefaultPayInfo.cardType.equals("1") || tempDefaultPayInfo.cardType.equalsIgnoreCase("c")) {
				cardTypeToast = getResources().getString(R.string.ppplugin_add_card_supportcard_credit);
			} else if (tempDefaultPayInfo.cardType.equals("0") || tempDefaultPayInfo.cardType.equalsIgnoreCase("d")) {
				cardTypeToast = getResources().getString(R.string.ppplugin_add_card_supportcard_debit);
			} else if (tempDefaultPayInfo.cardType.equals("8")) {
				cardTypeToast = "全民花";
			} else {
				// A card type that is not credit, debit or "8" is labelled with the add-card text.
				cardTypeToast = getResources().getString(R.string.text_add_bank_card);
			}

			bankNameText.setText(tempDefaultPayInfo.bankName + cardTypeToast + curCardTail4Num);
		} else {
			bankLogoImage.setImageResource(R.drawable.qmf_icon);
			String acctPrompt = getResources().getString(R.string.ppplugin_accountpay_prompt);
			String accAmount = "（¥" + Common.moneyTran(accountBalance, 1) + "）";
			bankNameText.setText(acctPrompt + accAmount);
		}

	}

	/**
	 * Reports an outcome to the host both as a broadcast on WelcomeActivity.resultAction and
	 * through the direct callback, then closes the page. Codes used here are "0000" paid, "1000"
	 * cancelled, "1011" and "1019".
	 */
	final void sendResultAndFinish(String errCode, String errInfo) {
		Intent finishIntent = new Intent(WelcomeActivity.resultAction);
		finishIntent.putExtra("errCode", errCode);
		finishIntent.putExtra("errInfo", errInfo);
		sendBroadcast(finishIntent);
		WelcomeActivity.broadcastResult(errCode, errInfo);
		finish();
	}

	/**
	 * The first button keeps paying and does nothing; the second resets the shared state and
	 * reports "1000".
	 */
	private void showGiveUpPayDialog() {
		Common.showTwoButtonsDialog(DisplayViewPayActivity.this, getResources().getString(R.string.give_up_pay_title), getResources().getString(
				R.string.pay_again), getResources().getString(R.string.giveup), getResources().getColor(R.color.bg_red), getResources().getColor(R.color.color_blue_light_3295E8), Gravity.CENTER, 30, false, new HandleDialogData() {
			@Override
			public void handle() {
				// 继续支付
			}
		}, new HandleDialogData() {
			@Override
			public void handle() {
				currentPayCode = "";
				isPayInProgress = false;
				paused = true;
				payCodeUsed = false;
				sendResultAndFinish("1000", getResources().getString(R.string.pos_pay_status_1000));
			}
		});
	}

	/**
	 * Uploads the password cipher for the current token. Error codes "11111111" and "0001" show
	 * the message and reopen the password screen; any other error is ignored. On success a poll is
	 * sent at once to pick up the new order state, and an error flag in the reply reopens the
	 * password screen.
	 */
	private void uploadPayPassword(String pwdStr, String keyId) {
		UploadPasswordAction.Request request = new UploadPasswordAction.Request();
		request.token = token;
		request.acctCipher = pwdStr;
		request.keyId = keyId;
		request.accountNo = UserSession.getAccountNo();
		request.msgType = "79902653";
		NetManager.request(DisplayViewPayActivity.this, request, NetManager.TIMEOUT.SLOW, UploadPasswordAction.Response.class, false, new AbstractNetCallback() {

			@Override
			public void onError(Context context, String errCode, String errMsg, BaseResponse response) {
				if ("11111111".equals(errCode) || "0001".equals(errCode)) {
					Toast.makeText(DisplayViewPayActivity.this, errMsg, Toast.LENGTH_LONG).show();
					startInputPayPassword();
				}
			}

			@Override
			public void onSuccess(Context context, BaseResponse response) {
				UploadPasswordAction.Response respData = (UploadPasswordAction.Response) response;
				DisplayViewPayActivity.this.handler.sendEmptyMessage(FETCH_PAY_STATUS); //上传密码成功

				if (successDialog != null && successDialog.isShowing()) {
					successDialog.dismiss();
				}
				if (respData.hasError()) {
					Toast.makeText(DisplayViewPayActivity.this, "密码输入错误了", Toast.LENGTH_LONG).show();
					startInputPayPassword();
				}
			}

			@Override
			public void onTimeout(Context context) {
				super.onTimeout(context);
			}
		});
	}

	final void dismissSuccessDialog() {
		if (successDialog != null && successDialog.isShowing()) {
			successDialog.dismiss();
		}
	}

	/**
	 * Unregisters statusReceiver if set, resets the shared payment state and reports "0000".
	 */
	private void finishPaySuccess() {
		if (statusReceiver != null) {
			unregisterReceiver(statusReceiver);
			statusReceiver = null;
		}
		currentPayCode = "";
		isPayInProgress = false;
		paused = true;
		payCodeUsed = false;
		sendResultAndFinish("0000", getResources().getString(R.string.pos_pay_status_0000));
	}

	/**
	 * An empty message falls back to the default title; confirming ends the payment through
	 * cancelPay.
	 */
	private void showPayCodeErrorDialog(String message) {
		String pageErrTitle = getResources().getString(R.string.pay_code_update_err_default_title);
		String title = Common.isNullOrEmpty(message) ? pageErrTitle : message;
		Common.showSingleButtonsDialog(DisplayViewPayActivity.this, title, getResources().getString(R.string.confirm), Gravity.CENTER, 30.0f,
				false, new HandleDialogData() {
					@Override
					public void handle() {
						cancelPay();
					}
				});
	}

	/**
	 * Looks up the default card's number in the seed list.
	 */
	private boolean isCardSigned() {
		if (defaultPayInfo == null) {
			return false;
		}
		boolean isSigned = false;
		// Without a loaded seed list, nothing counts as signed. Only an exact card-number match
		// with signFlag "1" counts as signed.
		if (seedItemList == null) {
			return false;
		}
		for (SeedItemInfo info : seedItemList) {
			if (info.bankCardNo.equals(defaultPayInfo.cardNum) && !TextUtils.isEmpty(info.signFlag) && info.signFlag.equals("1")) {
				isSigned = true;
				break;
			}
		}
		return isSigned;
	}

	/**
	 * Opens AddCardActivity in signing mode for the default card; only called after isCardSigned
	 * has returned true, so defaultPayInfo is not null here.
	 */
	private void startSignCardActivity() {
		Intent intent = new Intent(DisplayViewPayActivity.this, AddCardActivity.class);
		intent.putExtra("signFlag", "1");
		Log.d("ddebug", "toSign    defaultPayInfo.payChannel = " + defaultPayInfo.payChannel);
		intent.putExtra("payChannel", defaultPayInfo.payChannel);
		intent.putExtra("cardNum", defaultPayInfo.cardNum);
		intent.putExtra("merchantId", WelcomeActivity.merchantId);
		intent.putExtra("merchantUserId", merchantUserId);
		intent.putExtra("umsOrderId", orderId);
		DisplayViewPayActivity.this.startActivity(intent);
	}

	/**
	 * Polls the password and order state for the current token and orderId; errors are ignored,
	 * since the next poll retries. The reply can open the password screen once, open risk
	 * verification once, finish with the result page, fetch a code again, or show a loading dialog
	 * while the order is in progress.
	 */
	private void queryPayStatus() {
		GetSnAndPasswordStatusAction.Request orderRequest = new GetSnAndPasswordStatusAction.Request();
		orderRequest.token = token;
		orderRequest.orderId = orderId;
		orderRequest.msgType = "79901653";
		NetManager.request(DisplayViewPayActivity.this, orderRequest, NetManager.TIMEOUT.SLOW, GetSnAndPasswordStatusAction.Response.class, false,
				new AbstractNetCallback() {
					@Override
					public void onError(Context context, String errCode, String errMsg, BaseResponse response) {
					}

					@Override
					public void onSuccess(Context context, BaseResponse response) {
						GetSnAndPasswordStatusAction.Response pwdStatusAndOrderStatusRespData = (GetSnAndPasswordStatusAction.Response) response;

						// checkType：“0” 需输入密码，“1” 风控验证手机号
						if (!TextUtils.isEmpty(pwdStatusAndOrderStatusRespData.checkType)) {

							if (pwdStatusAndOrderStatusRespData.checkType.equals("0") && !passwordSkipped) {
								passwordSkipped = true;
								// The NFC pay screen is closed first so the password screen is not
								// opened alongside it.
								if (Common.isActivityNFCPayRun(DisplayViewPayActivity.this)) {
									AppManager2.getInstance().finishNfcPayActivity();
								}
								DisplayViewPayActivity.this.startInputPayPassword();

							} else if (pwdStatusAndOrderStatusRespData.checkType.equals("1") && !riskVerifyHandled) {
								riskVerifyHandled = true;

								Intent intent = null;
								// Without a reserved phone number the user must first set one, so
								// refresh and polling are paused until the verify broadcast or
								// result arrives.
								if (TextUtils.isEmpty(pwdStatusAndOrderStatusRespData.cardPhone)) {
									DisplayViewPayActivity.this.isRiskVerifyFinished = false;
									intent = new Intent(DisplayViewPayActivity.this, ActivityModifyPhoneNumber.class);
									intent.putExtra("cardNum", pwdStatusAndOrderStatusRespData.bankCardNo);
									intent.putExtra("dcType", pwdStatusAndOrderStatusRespData.dcType);
									String loggedCardNo = pwdStatusAndOrderStatusRespData.bankCardNo;
									if (!TextUtils.isEmpty(loggedCardNo)) {
										// 日志中只保留卡号后四位
										loggedCardNo = "****" + loggedCardNo.substring(Math.max(0, loggedCardNo.length() - 4));
									}
									Log.d("ddebug", "respData.bankCardNo = " + loggedCardNo);

								} else {
									intent = new Intent(DisplayViewPayActivity.this, ActivityPayCodeRiskVerifySmsCode.class);
									intent.putExtra("cardPhoneNum", pwdStatusAndOrderStatusRespData.cardPhone);
									intent.putExtra("cardNum", pwdStatusAndOrderStatusRespData.bankCardNo);
									intent.putExtra("stringToken", token);
									intent.putExtra("dcType", pwdStatusAndOrderStatusRespData.dcType);
								}
								// Request code 4 returns to onActivityResult, where RESULT_OK
								// resumes refresh and fetches a code again.
								DisplayViewPayActivity.this.startActivityForResult(intent, 4);
							}
						} else if (!TextUtils.isEmpty(pwdStatusAndOrderStatusRespData.bizType) && !passwordSkipped) {
							passwordSkipped = true;
							if (Common.isActivityNFCPayRun(DisplayViewPayActivity.this)) {
								AppManager2.getInstance().finishNfcPayActivity();
							}
							DisplayViewPayActivity.this.startInputPayPassword();
						}

						Log.d("test", "fetchPwdFlagAndOrderStatus isEnterPayResult = " + isEnterPayResult);
						if (!TextUtils.isEmpty(pwdStatusAndOrderStatusRespData.orderState) && pwdStatusAndOrderStatusRespData.orderState.equals("1")
								&& !isEnterPayResult) {
							isEnterPayResult = true;
							// Any open password screen and loading dialog are closed before the
							// result page opens.
							AppManager2.getInstance().finishPasswordActivity();
							DialogUtil.cancelLoading();
							Intent payResultActivity = new Intent(DisplayViewPayActivity.this, ActivityPayResult.class).setFlags(
									Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("orderState", "1");
							payResultActivity.putExtra("orderAmt", pwdStatusAndOrderStatusRespData.amount);
							payResultActivity.putExtra("totalamt", pwdStatusAndOrderStatusRespData.totalAmt);
							payResultActivity.putExtra("bankName", pwdStatusAndOrderStatusRespData.issBankName);
							payResultActivity.putExtra("orderId", pwdStatusAndOrderStatusRespData.orderId);
							payResultActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							DisplayViewPayActivity.this.startActivity(payResultActivity);
							DisplayViewPayActivity.this.handler.removeMessages(FETCH_PAY_STATUS);
							DisplayViewPayActivity.this.finish();
						} else if (!TextUtils.isEmpty(pwdStatusAndOrderStatusRespData.orderState) && "2".equals(pwdStatusAndOrderStatusRespData.orderState)
								&& !isEnterPayResult) {
							AppManager2.getInstance().finishPasswordActivity();
							isEnterPayResult = true;
							DialogUtil.cancelLoading();
							Log.d("test123", "fetchPwdFlagAndOrderStatus orderState 2 ---isRiskVerifyFinish = " + isRiskVerifyFinished);
							// A failed order is resolved by asking requestPosStringCode again,
							// whose reply carries the order and opens the failure result page.
							DisplayViewPayActivity.this.requestPosStringCode(DisplayViewPayActivity.this.token);
						} else if (!TextUtils.isEmpty(pwdStatusAndOrderStatusRespData.orderState) && "3".equals(pwdStatusAndOrderStatusRespData.orderState)) {
							// State "3" shows the in-progress loading dialog on every poll that
							// reports it, until a final state closes it.
							DialogUtil.showLoading(DisplayViewPayActivity.this, DisplayViewPayActivity.this.getResources().getString(
									R.string.pay_code_order_state_paying_loading_title), false);
						}
					}

					@Override
					public void onTimeout(Context context) {
						super.onTimeout(context);
					}

				});
	}

	/**
	 * Loads the first 50 coupons in all three states and sorts them into the usable, used and
	 * expired lists. A list the server leaves empty is cleared in place, so the existing list must
	 * not be null. The coupon entry shows the usable count and hides when there is none.
	 */
	private void queryCoupons() {
		final GetCouponInfoAction.Request couponRequest = new GetCouponInfoAction.Request();
		couponRequest.msgType = "71000646";
		couponRequest.channelId = Common.pluginChannel;
		couponRequest.status = "0|1|2"; //可使用||已使用||已过期
		couponRequest.startPage = "1";
		couponRequest.pageSize = "50";
		NetManager.request(DisplayViewPayActivity.this, couponRequest, NetManager.TIMEOUT.SLOW, GetCouponInfoAction.Response.class, false,
				new AbstractNetCallback() {
					@Override
					public void onError(Context context, String errCode, String errMsg, BaseResponse response) {
						DialogUtil.showToast(context, errMsg);
					}

					@Override
					public void onSuccess(Context context, BaseResponse response) {
						GetCouponInfoAction.Response coupRespData = (GetCouponInfoAction.Response) response;
						if (!TextUtils.isEmpty(coupRespData.errCode) && coupRespData.errCode.equals("0000")) {
							ArrayList<CouponItemInfo> enableCoupons = coupRespData.enableCoupons;
							if (!Common.isNullOrEmpty(coupRespData.enableRecords) && enableCoupons != null) {
								couponList = enableCoupons;
							} else {
								couponList.clear();
							}

							ArrayList<CouponItemInfo> usedCoupons = coupRespData.usedCoupons;
							if (!Common.isNullOrEmpty(coupRespData.usedRecords) && usedCoupons != null) {
								usedCouponList = usedCoupons;
							} else {
								usedCouponList.clear();
							}

							ArrayList<CouponItemInfo> expiredCoupons = coupRespData.expiredCoupons;
							if (!Common.isNullOrEmpty(coupRespData.expiredRecords) && expiredCoupons != null) {
								historyCouponList = expiredCoupons;
							} else {
								historyCouponList.clear();
							}
							if (couponList == null || couponList.size() <= 0) {
								couponText.setVisibility(View.INVISIBLE);
								couponMoreImage.setVisibility(View.INVISIBLE);
							} else {
								couponText.setVisibility(View.VISIBLE);
								couponMoreImage.setVisibility(View.VISIBLE);
								String couponCount = String.format(getResources().getString(R.string.format_num_coupon), couponList.size());
								couponText.setText(couponCount);
							}
							refreshCouponList();
						}
					}

					@Override
					public void onTimeout(Context context) {
						DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
					}
				});
	}

	/**
	 * Returns to card selection, clearing the screens above it, and marks this page as the source.
	 */
	private void backToSelectBankCard() {
		Intent intent = new Intent(DisplayViewPayActivity.this, SelectBankCardActivity.class);
		intent.putExtra("pageFrom", DisplayViewPayActivity.class.getSimpleName());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		DisplayViewPayActivity.this.finish();
	}

	/**
	 * Marks the code as used so the dialog is not shown again, and ends the payment when it is
	 * confirmed.
	 */
	private void showPayCodeUsedDialog() {
		payCodeUsed = true;
		isPayInProgress = false;
		Common.showSingleButtonsDialog(DisplayViewPayActivity.this, getResources().getString(R.string.pay_code_used_dialog_title),
				getResources().getString(R.string.pay_code_used_dialog_dialog_return), Gravity.CENTER, 30.0f, false, new HandleDialogData() {
					@Override
					public void handle() {
						cancelPay();
					}
				});
	}

	/**
	 * Resets the shared payment state and reports "1000": with a merchant order id the generic
	 * cancel text is sent, otherwise the parameter-cancel text.
	 */
	private void cancelPay() {
		currentPayCode = "";
		isPayInProgress = false;
		paused = true;
		payCodeUsed = false;
		if (!Common.isNullOrEmpty(WelcomeActivity.merOrderId)) {
			sendResultAndFinish("1000", getResources().getString(R.string.pos_pay_status_1000));
			return;
		}
		String cancelInfo = getResources().getString(R.string.param_cancel);
		currentPayCode = "";
		isPayInProgress = false;
		paused = true;
		payCodeUsed = false;
		sendResultAndFinish("1000", cancelInfo);
	}

	/**
	 * Password check before unbinding; the result comes back as request code 0 with the cipher and
	 * key id.
	 */
	private void startInputPasswordForUnbind() {
		Intent intent = new Intent(DisplayViewPayActivity.this, ActivityInputPayPassword.class);
		intent.putExtra("pageFrom", SelectBankCardActivity.class.getSimpleName());
		intent.putExtra("keyUnbindCard", true);
		startActivityForResult(intent, 0);
	}

	/**
	 * Password entry for the current card; tempDefaultPayInfo must not be null. The result returns
	 * as request code 2, and the "get.password" broadcast also leads to an upload.
	 */
	private void startInputPayPassword() {
		Intent intent = new Intent(DisplayViewPayActivity.this, ActivityInputPayPassword.class);
		intent.putExtra("pageFrom", DisplayViewPayActivity.class.getSimpleName());
		intent.putExtra("paymentMedium", mPaymentMedium);
		intent.putExtra("bankCode", tempDefaultPayInfo.bankCode);
		intent.putExtra("cardType", tempDefaultPayInfo.cardType);
		intent.putExtra("pwdType", 2);
		intent.putExtra("cardNum", tempDefaultPayInfo.cardNum);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivityForResult(intent, 2);
	}

	/**
	 * Dims the whole window while a popup is open; each popup's dismiss listener restores an alpha
	 * of 1.
	 */
	public final void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.alpha = alpha;
		getWindow().setAttributes(wl);
	}

	/**
	 * Handles the screens this page started. Code 0 unbinds selectedBindCard with the returned
	 * cipher and reloads the list. Code 2 uploads the password, and 3 refreshes coupons and the
	 * code. Code 4 resumes after risk verification only on RESULT_OK. A null intent skips codes 0
	 * to 2.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 0 && intent != null) {//密码校验成功
			acctCipher = intent.getStringExtra("keyData");
			String keyId = intent.getStringExtra("keyId");

			final UserPayItemInfo bindCard = selectedBindCard;
			String cipher = acctCipher;
			RemoveBindCardAndUpdateAction.Request request = new RemoveBindCardAndUpdateAction.Request();// 删除已绑定卡

			request.msgType = "71000680";
			request.keyId = keyId;
			if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
				request.accountNo = Common.getUniqueUserInfo(getApplicationContext(), "accountNo");
				request.customerId = Common.getUniqueUserInfo(getApplicationContext(), "usrsysid");
			} else {
				request.customerId = UserBasicInfo.USRSYSID;
				request.accountNo = UserBasicInfo.ACCOUNTNO;
			}
			request.bankCode = bindCard.bankCode;
			request.bankCardNo = bindCard.cardNum;

			request.acctCipher = cipher;
			request.mode = BasicActivity.defaultCouponKind;
			// An agent merchant id, when present, is sent both as merchantId and agentMID and
			// takes precedence over the plain merchant id.
			if (!Common.isNullOrEmpty(WelcomeActivity.agentMerchantId))
				request.merchantId = request.agentMID = WelcomeActivity.agentMerchantId;
			else if (!Common.isNullOrEmpty(WelcomeActivity.merchantId))
				request.merchantId = WelcomeActivity.merchantId;
			if (!Common.isNullOrEmpty(WelcomeActivity.merchantUserId))
				request.merchantUserId = WelcomeActivity.merchantUserId;
			NetManager.request(DisplayViewPayActivity.this, request, NetManager.TIMEOUT.SLOW, RemoveBindCardAndUpdateAction.Response.class,
					new AbstractNetCallback() {
						@Override
						public void onError(Context context, String errCode, String errMsg, BaseResponse response) {
							DialogUtil.showToast(context, errMsg);
						}

						@Override
						public void onSuccess(Context context, BaseResponse response) {
							RemoveBindCardAndUpdateAction.Response respData = (RemoveBindCardAndUpdateAction.Response) response;
							if (!TextUtils.isEmpty(respData.errCode) && respData.errCode.equals("0000")) {
								DialogUtil.showToast(context, getResources().getString(R.string.ppplugin_dialog_remove_bind_card_successed));
								// After a successful unbind the list is reloaded without seeds, so
								// the removed card disappears.
								requestBindCardList(null, false);
							} else {
								String errInfo = TextUtils.isEmpty(respData.errMsg) ? respData.msg : respData.errMsg;
								DialogUtil.showToast(context, errInfo);
							}
						}
					});
		} else if (requestCode == 1 && intent != null) {

			payToken = intent.getStringExtra("payToken");

		} else if (requestCode == 2 && intent != null) {
			String pwdStr = intent.getStringExtra("pwdStr");
			String keyId = intent.getStringExtra("keyId");
			uploadPayPassword(pwdStr, keyId);   //上传密码

		} else if (requestCode == 3) {
			// isInitialized is consumed once per return. With a chosen coupon the label shows it;
			// without one coupons are queried again. In both cases a new code is requested so the
			// ticket applies. A return without data only re-queries coupons.
			if (isInitialized && intent != null) {
				isInitialized = false;
				String couponValue = intent.getStringExtra("couponValue");

				if (!TextUtils.isEmpty(couponValue)) {
					couponText.setText(couponValue);  //选择了可用优惠券
				} else {
					queryCoupons();
				}
				requestStrCodeAndToken(tempDefaultPayInfo, true);

			} else if (isInitialized) {
				isInitialized = false;
				queryCoupons();
			}
		} else if (requestCode == 4) {  // 风控验证结果返回
			// Other result codes leave isRiskVerifyFinished as it was, so refresh and polling stay
			// paused until the verify broadcast arrives.
			if (resultCode == RESULT_OK) {
				isRiskVerifyFinished = true;
				requestPosStringCode(token);
			}
		}
	}

	/**
	 * Cancelling the toast dialog dismisses it, drops the static reference so the next success
	 * dialog builds a new one, resets the shared state and reports according to payResultState.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		if (toastDialog != null && toastDialog.isShowing()) {
			try {
				toastDialog.dismiss();
			} catch (Exception e) {
				toastDialog = null;
			}
		}
		toastDialog = null;
		currentPayCode = "";
		isPayInProgress = false;
		paused = true;
		payCodeUsed = false;
		if (1 == payResultState) {
			sendResultAndFinish("1019", getResources().getString(R.string.pos_pay_status_1019));
		} else if (2 == payResultState) {
			sendResultAndFinish("0000", getResources().getString(R.string.pos_pay_status_0000));
		}

	}

	/**
	 * Dispatches every click handled by this page: give-up, switching between the NFC and scan
	 * views, the password dialog, the success dialog buttons, entering and leaving the full-screen
	 * code, the settings and card popups, NFC pay and coupons.
	 */
	@Override
	public void onClick(View view) {
		if (view == backButton) {
			showGiveUpPayDialog();
		} else if (view == switchButtonImage || view == switchText) {
			// The animation container's visibility tells which mode is on, so the switch flips to
			// the other mode and updates its icon and text.
			if (animationContainer.getVisibility() == View.VISIBLE) {
				scancodeLayout.setVisibility(View.VISIBLE);
				scancodeUpdateTitle.setVisibility(View.VISIBLE);
				animationContainer.setVisibility(View.GONE);
				nfcLayout.setVisibility(View.GONE);
				nfcTitleText.setVisibility(View.GONE);
				nfcButtonLayout.setVisibility(View.GONE);
				switchButtonImage.setImageBitmap(decodeRawBitmap(this, R.drawable.button_status_qr));
				switchText.setText(getResources().getString(R.string.switch_nfc_pay));

			} else {
				animationContainer.setVisibility(View.VISIBLE);
				nfcLayout.setVisibility(View.VISIBLE);
				nfcTitleText.setVisibility(View.VISIBLE);
				nfcButtonLayout.setVisibility(View.VISIBLE);
				scancodeLayout.setVisibility(View.GONE);
				scancodeUpdateTitle.setVisibility(View.GONE);
				switchButtonImage.setImageBitmap(decodeRawBitmap(this, R.drawable.button_status_nfc));
				switchText.setText(getResources().getString(R.string.switch_scancode_pay));
			}
		} else if (view == passwordConfirmButton) {

		} else if (view == passwordCancelButton) {
			if (passwordDialog != null && passwordDialog.isShowing()) {
				passwordDialog.dismiss();
			}
		} else if (view == giveUpButton) {
			dismissSuccessDialog();
			finishPaySuccess();
		} else if (view == payStatusButton) {//支付结果查询接口
			// Asks the server for the order's state: "1" finishes as paid, "3" shows the loading
			// dialog, and other states are only stored.
			GetPosStringCodePayStatusAction.Request request = new GetPosStringCodePayStatusAction.Request();
			request.customerId = UserBasicInfo.USRSYSID;
			request.orderId = orderId;
			request.msgType = "11000189";
			NetManager.request(DisplayViewPayActivity.this, request, NetManager.TIMEOUT.SLOW, GetPosStringCodePayStatusAction.Response.class, false,
					new AbstractNetCallback() {
						@Override
						public void onError(Context context, String errCode, String errMsg, BaseResponse response) {
						}

						@Override
						public void onSuccess(Context context, BaseResponse response) {
							GetPosStringCodePayStatusAction.Response respData = (GetPosStringCodePayStatusAction.Response) response;
							if (!TextUtils.isEmpty(respData.errCode) && respData.errCode.equals("0000")) {
								orderState = respData.orderState;
								if (Common.isNullOrEmpty(orderState)) {
								} else if ("1".equals(respData.orderState)) {
									finishPaySuccess();
								} else if ("3".equals(respData.orderState)) {
									String title = DisplayViewPayActivity.this.getResources().getString(
											R.string.pay_code_order_state_paying_loading_title);
									DialogUtil.showLoading(DisplayViewPayActivity.this, title, false);
								}
							}
						}
					});
		} else if (view == finishButton) {
			// An order already recorded as paid reports "0000"; otherwise the page closes with
			// "1011".
			if (!Common.isNullOrEmpty(orderState) && "1".equals(orderState)) {
				finishPaySuccess();
			} else {
				if (statusReceiver != null) {
					unregisterReceiver(statusReceiver);
					statusReceiver = null;
				}
				currentPayCode = "";
				isPayInProgress = false;
				paused = true;
				payCodeUsed = false;
				sendResultAndFinish("1011", getResources().getString(R.string.pos_pay_status_1011));
			}
		} else if (view == barcodeImage || view == barcodeText) {
			// Hides the top bar and normal content and shows the large barcode on white; tapping
			// it, or pressing back, restores the normal view.
			isFullscreenCode = true;
			topBarLayout.setVisibility(View.GONE);
			normalDisplayContainer.setVisibility(View.GONE);
			rootLayout.setBackgroundColor(Color.WHITE);
			fullscreenCodeLayout.setVisibility(View.VISIBLE);
		} else if (view == qrCodeImage) {
			isFullscreenCode = true;
			topBarLayout.setVisibility(View.GONE);
			normalDisplayContainer.setVisibility(View.GONE);
			rootLayout.setBackgroundColor(Color.WHITE);
			fullscreenScancodeLayout.setVisibility(View.VISIBLE);
		} else if (view == fullscreenCodeLayout) {
			isFullscreenCode = false;
			rootLayout.setBackgroundResource(R.drawable.bg_shape_display_view_root);
			topBarLayout.setVisibility(View.VISIBLE);
			normalDisplayContainer.setVisibility(View.VISIBLE);
			fullscreenCodeLayout.setVisibility(View.GONE);
		} else if (view == fullscreenScancodeLayout) {
			isFullscreenCode = false;
			rootLayout.setBackgroundResource(R.drawable.bg_shape_display_view_root);
			topBarLayout.setVisibility(View.VISIBLE);
			normalDisplayContainer.setVisibility(View.VISIBLE);
			fullscreenScancodeLayout.setVisibility(View.GONE);
		} else if (view == settingsText) {
			// A new settings popup is built on every tap, with help, settings and cancel entries.
			View payHelpPopupView = LayoutInflater.from(this).inflate(R.layout.popup_display_view_setting, null);
			payHelpText = (TextView) payHelpPopupView.findViewById(R.id.tv_pay_help);
			paySettingText = (TextView) payHelpPopupView.findViewById(R.id.tv_pay_setting);
			final PopupWindow popupWindow = new PopupWindow(payHelpPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			setWindowAlpha(0.5f);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.Dislpay_View_Setting);
			popupWindow.showAtLocation(settingsText, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					setWindowAlpha(1f);
				}
			});
			payHelpText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DisplayViewPayActivity.this, HelpActivity.class);
					startActivity(intent);
					popupWindow.dismiss();
				}
			});
			paySettingText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Common.isWalletAppInstalled(DisplayViewPayActivity.this) && settingsControlInfo != null && settingsControlInfo.needController) {
						Common.gotoControllerPage(getApplicationContext(), settingsControlInfo);
					} else {
						Common.openTSMWalletApp(getApplicationContext(), "");
					}
				}
			});
			payHelpPopupView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});

		} else if (view == cardDisplayContainer) {
			// Switching cards needs settingsControlInfo with changeMedium "1"; otherwise the tap
			// does nothing.
			if (settingsControlInfo == null || !settingsControlInfo.changeMedium.equals("1"))
				return;
			if (cardListPopup == null || !cardListPopup.isShowing()) {
				View cardListPopupView = LayoutInflater.from(this).inflate(R.layout.popup_display_view_card_list, null);
				cardListPopup = new PopupWindow(cardListPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
				cardListPopup.setTouchable(true);
				cardListPopup.setOutsideTouchable(true);
				setWindowAlpha(0.5f);
				cardListPopup.setBackgroundDrawable(new BitmapDrawable());
				cardListPopup.setAnimationStyle(R.style.Dislpay_View_Setting);
				cardListPopup.showAtLocation(settingsText, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
				cardListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						setWindowAlpha(1f);
					}
				});
				cardListView = (MyListView) cardListPopupView.findViewById(R.id.credit_card_listview);
				// The add-card footer is added only when settingsControlInfo allows binding cards.
				if (settingsControlInfo != null && settingsControlInfo.bindCard.equals("1")) {
					cardListView.addFooterView(bindCardFooterView);
				}
				cardListView.setOnItemClickListener(DisplayViewPayActivity.this);
				cardListView.setOnItemLongClickListener(DisplayViewPayActivity.this);//长按事件

				if (bindCardList == null || bindCardList.size() < 0) {
					if (seedItemList != null && !Common.isNullOrEmpty(WelcomeActivity.specifiedPaymentMedium) && seedItemList.size() > 0
							&& !(pageFrom.equals(DialogPayActivity.class.getSimpleName()))) {
						bindCardAdapter = new CardListAdapter(DisplayViewPayActivity.this, bindCardList, pageFrom, selectedCardNum, accountBalance, mPaymentMedium);
						bindCardAdapter.notifyDataSetChanged();
						cardListView.setAdapter(bindCardAdapter);
					}
				} else {
					// A new adapter over the current bindCardList is attached every time the popup
					// opens, so a list replaced by requestBindCardList shows up.
					bindCardAdapter = new CardListAdapter(DisplayViewPayActivity.this, bindCardList, pageFrom, selectedCardNum, accountBalance, mPaymentMedium);
					bindCardAdapter.notifyDataSetChanged();
					cardListView.setAdapter(bindCardAdapter);
				}
				cardListPopupView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cardListPopup.dismiss();
					}
				});
			}
		} else if (view == nfcContainer) {
			Intent nfcIntent = new Intent(DisplayViewPayActivity.this, ActivityNFCPay.class);
			nfcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			nfcIntent.putExtra("mobile", UserBasicInfo.MOBILE);
			// lastCouponCode is passed under the "merchantId" key.
			nfcIntent.putExtra("merchantId", lastCouponCode);
			nfcIntent.putExtra("merchantUserId", merchantUserId);
			DisplayViewPayActivity.this.startActivity(nfcIntent);
		} else if (view == couponText) {
			Intent intent = new Intent(DisplayViewPayActivity.this, ActivityCouponDisplay.class);
			startActivityForResult(intent, 3);
		}
	}

	/**
	 * Removes every pending Handler message before setting the Handler to null, which stops the
	 * poll, ticker and session chains. actionReceiver is unregistered here to pair with its
	 * registration in onCreate, and selectedIndex is reset so no coupon carries over.
	 */
	@Override
	protected void onDestroy() {
		Log.d("demo", "----onDestroy---");

		if (statusReceiver != null) {
			unregisterReceiver(statusReceiver);
			statusReceiver = null;
		}
		currentPayCode = "";
		isPayInProgress = false;
		paused = true;
		selectedIndex = -1;
		handler.removeCallbacksAndMessages(null);
		handler = null;
		AppManager2.getInstance().finishPasswordActivity();
		unregisterReceiver(actionReceiver);
		super.onDestroy();
	}

	/**
	 * The footer opens the add-card screen. A tap on the card already in use is ignored. In coupon
	 * kind "1", outside DialogPayActivity, account pay under the fixed merchant id needs real-name
	 * verification, or a dialog offers to exit. Otherwise the tapped card becomes the default, and
	 * a card that needs signing opens the signing screen before any new code is requested.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view == bindCardFooterView) {
			Intent intent = new Intent(DisplayViewPayActivity.this, AddCardActivity.class);
			intent.putExtra("pageFrom", "bindCard");
			intent.putExtra("mobile", UserBasicInfo.MOBILE);
			intent.putExtra("merchantId", WelcomeActivity.merchantId);
			intent.putExtra("merchantUserId", merchantUserId);
			DisplayViewPayActivity.this.startActivity(intent);
			return;
		}
		if (this.defaultCardIndex == position)// 如果与底卡信息相同
			return;
		this.defaultCardIndex = position;
		if (BasicActivity.defaultCouponKind.equals("1") && !pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
			String merchantId = WelcomeActivity.merchantId.trim();
			String paymentMedium = bindCardList.get(position).paymentMedium.trim();
			if (!TextUtils.isEmpty(merchantId) && merchantId.equals("000000000000000")) {
				if (!TextUtils.isEmpty(paymentMedium) && "9".equals(paymentMedium)) {
					boolean isVerified = Common.checkIdCardRealNameAuth();
					if (!isVerified) {
						Common.showTwoButtonsDialog(this, getResources().getString(R.string.ppplugin_qmf_idcard_realname_title),
								getResources().getString(R.string.return_qmf), getResources().getString(R.string.cancel), Gravity.CENTER, 0, false, new HandleDialogData() {
							@Override
							public void handle() {
								Common.exitPlugin(DisplayViewPayActivity.this);
							}
						}, null);
						return;
					}
				}
			}
		}

		defaultPayInfo = buildDefaultPayInfo(bindCardList.get(position));
		tempDefaultPayInfo = defaultPayInfo;
		// 签约卡
		if (isCardSigned()) {
			startSignCardActivity();
			return;
		}

		requestStrCodeAndToken(defaultPayInfo, true);
	}

	/**
	 * Card-list state: the adapter and popup are rebuilt in onClick, and selectedCardNum marks the
	 * row of the card in use.
	 */
	private boolean isBindCardLongPressed = false;
	private CardListAdapter bindCardAdapter;
	String selectedCardNum = "";
	private MyListView cardListView;
	PopupWindow cardListPopup;
	PowerManager.WakeLock wakeLock;

	/**
	 * Returning true consumes the long press without action when coming from DialogPayActivity,
	 * when unbinding is turned off, or for an account-pay entry. The footer or an empty list
	 * return false. Other cards ask for confirmation and then the password check, whose result
	 * (request code 0) performs the unbind.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (pageFrom.equals(DialogPayActivity.class.getSimpleName()))
			return true;
		if (settingsControlInfo != null && !Common.isNullOrEmpty(settingsControlInfo.unBindCard) && "0".equals(settingsControlInfo.unBindCard))
			return true;
		if (bindCardFooterView == view || position < 0 || bindCardList == null || bindCardList.size() <= 0)
			return false;
		isBindCardLongPressed = true;
		selectedBindCard = bindCardList.get(position);
		if (!TextUtils.isEmpty(selectedBindCard.paymentMedium) && "9".equals(selectedBindCard.paymentMedium))
			return true;
		Common.showTwoButtonsDialog(this, getResources().getString(R.string.ppplugin_remove_bindcard_prompt), getResources().getString(R.string.confirm),
				getResources().getString(R.string.cancel), getResources().getColor(R.color.bg_red), getResources().getColor(R.color.color_blue_light_3295E8), Gravity.CENTER, 60,
				false, new HandleDialogData() { // 确认--解绑
					@Override
					public void handle() {
						startInputPasswordForUnbind();
					}
				}, new HandleDialogData() {
					@Override
					public void handle() {
					}
				});
		return true;
	}

	private UserPayItemInfo selectedBindCard;

	/**
	 * Back first leaves the full-screen code view; otherwise it opens the give-up dialog instead
	 * of closing the page.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isFullscreenCode) {
				isFullscreenCode = false;
				topBarLayout.setVisibility(View.VISIBLE);
				fullscreenCodeLayout.setVisibility(View.GONE);
				fullscreenScancodeLayout.setVisibility(View.GONE);
				normalDisplayContainer.setVisibility(View.VISIBLE);
				rootLayout.setBackgroundResource(R.drawable.bg_shape_display_view_root);
				return true;
			}
			showGiveUpPayDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Releases the wake lock taken in onResume, so the screen is kept on only while this page is
	 * in front.
	 */
	@Override
	public void onPause() {
		super.onPause();
		paused = true;
		if (wakeLock != null)
			wakeLock.release();
		wakeLock = null;
	}

	/**
	 * Takes a new wake lock on each resume, and onPause releases it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = pm.newWakeLock(10, "NFPay");
		wakeLock.acquire();
	}

}
