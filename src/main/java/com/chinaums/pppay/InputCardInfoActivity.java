/*
 * Collects the extra details needed to bind one bank card (card password or CVN2 and expiry, ID
 * number, phone) and then hands them on to SMS verification. Per-field "1"/other flags from the
 * launching intent decide which inputs are shown and which ones the Next button and its checks
 * require. Three text watchers and the agreement checkbox keep Next enabled only while the
 * required fields are filled. On Next, the fields are checked in order and a random key is
 * requested from the network. In its success callback the secret fields are encrypted and
 * everything is forwarded to VerifySmsCodeActivity.
 */
package com.chinaums.pppay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.crypto.CharsetConstants;
import com.chinaums.pppay.crypto.CipherUtil;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.ByteUtil;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.CustomDatePicker;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.pppay.util.StringUtil;
import com.chinaums.securitykeypad.KeypadListner;
import com.chinaums.securitykeypad.SKEditText;
import com.chinaums.securitykeypad.SecurityKeypad;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入银行卡页面
 */
public class InputCardInfoActivity extends BasicActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	private ImageView returnImg;
	private Button nextButton;// 下一步按钮
	private TextView cardNameText;// 银行名称文字
	private TextView cardTypeText;// 银行卡类型文字
	private TextView validTimeText;// 有效期文字
	/**
	 * Security-keypad field for the credit card CVN2; registered with securityKeypad in onCreate,
	 * read only through getEncryptPassword, and cleared in onDestroy.
	 */
	SKEditText cvn2Edit;// 安全码输入框
	SKEditText cardPwdEdit;// 银行卡密码输入框
	private EditText certIdEdit;// 证件号输入框
	private EditText phoneEdit;// 手机号输入框
	private ImageView phoneClearImg;// 手机号码清除图标
	private CheckBox agreementCheckBox;// 协议复选框
	private Button agreementButton;// 服务协议按钮
	private TextView titleText;
	private RelativeLayout validTimeLayout;
	private Button quickPayAgreementButton;
	private Button qmfPayAgreementButton;
	private Button customerEquityButton;
	private TextView bankPhoneTipsText;// 添加银行卡手机号码的提示文字

	/**
	 * "1" or "c" in either case selects the credit card path (CVN2 and expiry); any other value,
	 * including the default "0", selects the debit path (card password).
	 */
	String cardType;
	String cardNum;
	String bankName;
	String bankCode;
	/**
	 * JSON text expected to carry "tips" and "url"; parsed once in onCreate to build the
	 * activation hint.
	 */
	private String addCardHint;// 增加卡报文的激活提示信息
	String mobile;
	String cardPhoneNum;
	String expiryDate;
	String userName;
	String pageFrom;
	String merchantId;
	String merchantUserId;
	/**
	 * Set only in the random-key success callback when cvn2Required is "1"; otherwise it keeps its
	 * earlier value, null on first use, and is still forwarded.
	 */
	String encryptedCvn2;
	String encryptedDebitPwd;
	/**
	 * Filled during Next validation only when certNoRequired is "1", with the spaces added by
	 * CardNumberWatcher removed.
	 */
	String certNo;
	String statusCode;
	private RelativeLayout certIdLayout;
	private LinearLayout cardPwdLayout;
	private LinearLayout activationHintLayout;// 激活提示语布局
	private TextView activationHintText;// 激活提示语

	String cardBoundChannel;// 绑卡渠道
	String signFlag;// 签约方式
	/**
	 * Read later by the ClickableSpan's onClick, so it must stay as set after the scheme prefix is
	 * added.
	 */
	String agreementUrl = "";// 激活提示中的链接地址
	private SecurityKeypad securityKeypad;
	/**
	 * Key id from the random-key response; it is used for encryption and is also forwarded so the
	 * next page can refer to the same key.
	 */
	String keyId;// 密钥id
	/**
	 * Overwritten in onCreate by getString with a null default, so it may be null; every check
	 * uses "1".equals(...), which treats null like "0".
	 */
	private String certNoRequired = "0";// 证件号码，1：必填；0：不必填
	String cardPwdRequired = "0";// 交易密码，1：必填；0：不必填
	String cvn2Required = "0";// 安全码，1：必填；0：不必填
	String expiryRequired = "0";// 卡有效期，1：必填，0：不必填
	private String phoneRequired = "0"; // 手机号码，1：必填，0：不必填

	String umsOrderId="";	//订单号
	String appendMemo="";	//备注信息
	private LinearLayout secretLayout;// 安全控件外层布局
	private View secretTopLine, secretBottomLine;// 安全控件上下的线
	private View cardPwdDivider, bankcardEmptyLayout;// 卡密码输入框的分割线和占位图布局
	/**
	 * Static, so the value is shared by every instance of this activity; it is only read from the
	 * intent and forwarded.
	 */
	static String timeOut;// 超时时间

	/**
	 * 安全码、有效期、卡密码输入监听，控制下一步按钮状态
	 */
	TextWatcher inputWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, 
				int before, int count) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, 
				int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {
			// Phone is checked only when required; the clear icon is shown or hidden only in that
			// case too.
			if("1".equals(phoneRequired)){
			//输入框为空时，清除按钮不显示
			if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
				phoneClearImg.setVisibility(View.GONE);
				nextButton.setClickable(false);
				nextButton.setBackgroundResource(R.drawable.button_initail);
				return;
			} else {
				phoneClearImg.setVisibility(View.VISIBLE);
			}
			}
			if (("1".equals(certNoRequired))&&TextUtils.isEmpty(certIdEdit.getText().toString().trim())) {
				nextButton.setClickable(false);
				nextButton.setBackgroundResource(R.drawable.button_initail);
				return;
			}
			// 贷记卡
			if (cardType.equals("1")||cardType.equalsIgnoreCase("c"))  {
				if ("1".equals(cvn2Required)&&TextUtils.isEmpty(cvn2Edit.getText().toString().trim())) {
					nextButton.setClickable(false);
					nextButton.setBackgroundResource(R.drawable.button_initail);
					return;
				}
				if ("1".equals(expiryRequired)&&TextUtils.isEmpty(validTimeText.getText().toString().trim())) {
					nextButton.setClickable(false);
					nextButton.setBackgroundResource(R.drawable.button_initail);
					return;
				}
			}else{
				// 借记卡
				if ("1".equals(cardPwdRequired)&&TextUtils.isEmpty(cardPwdEdit.getText().toString().trim())) {
					nextButton.setClickable(false);
					nextButton.setBackgroundResource(R.drawable.button_initail);
					return;
				}
			}

			// Reaching here means no required field is empty.
			if (agreementCheckBox.isChecked()) {
				nextButton.setClickable(true);
				nextButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
			}
		}
	};

	/**
	 * The flags must be read from the extras before any watcher is attached, because the watchers
	 * read them on every edit. The phone is prefilled only after PhoneNumberWatcher is attached,
	 * so the prefilled number is formatted and the Next gate is evaluated once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_cardinfo);
		titleText = (TextView)findViewById(R.id.uptl_title);
		TextPaint tp = titleText.getPaint();
		tp.setFakeBoldText(true);
		titleText.setTextSize(16);
		titleText.setText(R.string.ppplugin_input_cardinfo_title);
		returnImg = (ImageView) findViewById(R.id.uptl_return);
		returnImg.setVisibility(View.VISIBLE);
		
		secretLayout = (LinearLayout)findViewById(R.id.ppplugin_input_cardinfo_secret_layout);
		secretTopLine = findViewById(R.id.ppplugin_input_cardinfo_secret_layout_topline);
		secretBottomLine = findViewById(R.id.ppplugin_input_cardinfo_secret_layout_bottomline);
		validTimeLayout = (RelativeLayout) findViewById(R.id.ppplugin_input_cardinfo_validatetime_relative);
		certIdLayout = (RelativeLayout) findViewById(R.id.ppplugin_input_cardinfo_certid_layout);
		cardPwdLayout = (LinearLayout) findViewById(R.id.ppplugin_input_cardinfo_cardpwd_layout);
		cardNameText = (TextView) findViewById(R.id.ppplugin_input_cardinfo_cardname);
		cardTypeText = (TextView) findViewById(R.id.ppplugin_input_cardinfo_cardtype);
		validTimeText = (TextView) findViewById(R.id.ppplugin_input_cardinfo_validatetime_text);
		cvn2Edit = (SKEditText) findViewById(R.id.ppplugin_input_cardinfo_cardcvn2_edit);
		cardPwdEdit = (SKEditText) findViewById(R.id.ppplugin_input_cardinfo_cardpwd);
		cardPwdDivider = findViewById(R.id.input_bankcard_line_below_cardpwd);
		bankcardEmptyLayout = findViewById(R.id.input_bankcard_empty_layout);
		certIdEdit = (EditText) findViewById(R.id.ppplugin_input_cardinfo_certid);
		phoneEdit = (EditText) findViewById(R.id.ppplugin_input_cardinfo_phonenum_edit);
		phoneClearImg = (ImageView) findViewById(R.id.ppplugin_input_phone_clear_img);
		agreementCheckBox = (CheckBox) findViewById(R.id.ppplugin_input_cardinfo_agreement_checkbox);
		agreementButton = (Button) findViewById(R.id.ppplugin_input_cardinfo_agreement_btn);
		quickPayAgreementButton = (Button)findViewById(R.id.ppplugin_input_cardinfo_quickpayagreement_btn);
		qmfPayAgreementButton = (Button)findViewById(R.id.ppplugin_input_cardinfo_qmf_pay_agreement_btn);
		customerEquityButton = (Button)findViewById(R.id.ppplugin_input_cardinfo_customer_equity_agreement_btn);

		bankPhoneTipsText = (TextView)findViewById(R.id.tips_bank_phone_number);

		nextButton = (Button) findViewById(R.id.ppplugin_verify_input_info_btn_next);
		returnImg.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// Next starts disabled; only the watchers or the checkbox listener can enable it.
		nextButton.setClickable(false);
		nextButton.setBackgroundResource(R.drawable.button_initail);
		validTimeLayout.setOnClickListener(this);
		agreementButton.setOnClickListener(this);
		quickPayAgreementButton.setOnClickListener(this);
		phoneClearImg.setOnClickListener(this);
		qmfPayAgreementButton.setOnClickListener(this);
		customerEquityButton.setOnClickListener(this);

		// Assumes the launching intent has extras; b is dereferenced without a null check.
		Bundle b = getIntent().getExtras();
		// Each flag follows the same rule: exactly "1" shows the field's layout, while null, empty
		// or any other value hides it.
		certNoRequired = b.getString("key_certNo", null);
		if(!TextUtils.isEmpty(certNoRequired)&& "1".equals(certNoRequired)){
			findViewById(R.id.ppplugin_input_cardinfo_certid_layout).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.ppplugin_input_cardinfo_certid_layout).setVisibility(View.GONE);
		}
		cardPwdRequired = b.getString("key_bankCardPin", null);
		if(!TextUtils.isEmpty(cardPwdRequired)&& "1".equals(cardPwdRequired)){
			findViewById(R.id.ppplugin_input_cardinfo_cardpwd_layout).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.ppplugin_input_cardinfo_cardpwd_layout).setVisibility(View.GONE);
		}
		cvn2Required = b.getString("key_cvn2", null);
		if(!TextUtils.isEmpty(cvn2Required)&& "1".equals(cvn2Required)){
			findViewById(R.id.ppplugin_input_cardinfo_cardcvn2_layout).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.ppplugin_input_cardinfo_cardcvn2_layout).setVisibility(View.GONE);
		}
		expiryRequired = b.getString("key_cardExpire", null);
		if(!TextUtils.isEmpty(expiryRequired)&& "1".equals(expiryRequired)){
			findViewById(R.id.ppplugin_input_cardinfo_validatetime_layout).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.ppplugin_input_cardinfo_validatetime_layout).setVisibility(View.GONE);
		}
		phoneRequired = b.getString("key_cardPhone", null);
		if(!TextUtils.isEmpty(phoneRequired)&& "1".equals(phoneRequired)){
			findViewById(R.id.ppplugin_input_cardinfo_phonenum_layout).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.ppplugin_input_cardinfo_phonenum_layout).setVisibility(View.GONE);
		}

		// 取出上个页面传递的信息
		Intent intent = getIntent();
		// Missing extras become empty strings, except cardType, which falls back to "0" (the debit
		// path).
		mobile = intent.hasExtra("mobile") ? getIntent().getStringExtra(
				"mobile") : "";
		merchantId = intent.hasExtra("merchantId") ? getIntent()
				.getStringExtra("merchantId") : "";
		merchantUserId = intent.hasExtra("merchantUserId") ? getIntent()
				.getStringExtra("merchantUserId") : "";
		cardType = intent.hasExtra("cardType") ? intent
				.getStringExtra("cardType") : "0";
		cardNum = intent.hasExtra("cardNum") ? intent.getStringExtra("cardNum")
				: "";
		bankName = intent.hasExtra("bankName") ? intent
				.getStringExtra("bankName") : "";
		bankCode = intent.hasExtra("bankCode") ? intent
				.getStringExtra("bankCode") : "";
		userName = intent.hasExtra("userName") ? intent
				.getStringExtra("userName") : "";
		addCardHint = intent.hasExtra("addCardHint") ? intent
				.getStringExtra("addCardHint") : "";
		cardBoundChannel = intent.hasExtra("key_cardBoundChannel") ? intent
				.getStringExtra("key_cardBoundChannel") : "";
		signFlag = intent.hasExtra("signFlag") ? intent
				.getStringExtra("signFlag") : "";
		 umsOrderId = getIntent().hasExtra("umsOrderId") ? getIntent().getStringExtra("umsOrderId")
				: "";
		appendMemo = getIntent().hasExtra("appendMemo") ? getIntent().getStringExtra("appendMemo") : "";
		timeOut = getIntent().hasExtra("timeOut") ? getIntent().getStringExtra("timeOut") : "";
		cardNameText.setText(bankName);
		// The bank name is substituted into the phone-number tip's format string.
		bankPhoneTipsText.setText(String.format(getResources().getString(R.string.tips_bank_phone_number),bankName));
		// 激活信息提示文字
		activationHintLayout = (LinearLayout) findViewById(R.id.ppplugin_input_bankcard_service_activation_hint);
		activationHintText = (TextView) findViewById(R.id.ppplugin_input_bankcard_activation_hint);
		// The hint layout is made visible only when a non-empty url is found. An empty hint hides
		// it. A JSONException, for example a missing "url" key, is caught and leaves the layout at
		// its XML visibility, possibly after the tips text was already set.
		if (!Common.isNullOrEmpty(addCardHint)) {
			String agreementTips = "";// 协议提示文字
			try {
				JSONObject jsonObj = new JSONObject(addCardHint.toString());
				// This is a substring test on the raw text, not a key lookup. When "tips" is
				// absent, neither tips nor url is read.
				if (addCardHint.contains("tips")) {
					agreementTips = jsonObj.getString("tips");
					if (!Common.isNullOrEmpty(agreementTips)) {
						activationHintText.setText(agreementTips);
					}
					agreementUrl = jsonObj.getString("url");
					if (!Common.isNullOrEmpty(agreementUrl) && !agreementUrl.startsWith("http")) {
						agreementUrl = "http://" + agreementUrl;
					}
					if (!Common.isNullOrEmpty(agreementUrl)) {
						// The whole url becomes one clickable span appended after the tips text.
						// Clicking it fires an ACTION_VIEW intent with the url.
						SpannableString ss = new SpannableString(agreementUrl);
						ss.setSpan(new ClickableSpan() {
							@Override
							public void onClick(View widget) {
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								Uri content_url = Uri.parse(agreementUrl);
								intent.setData(content_url);
								startActivity(intent);
							}
							@Override
							public void updateDrawState(TextPaint ds) {
								super.updateDrawState(ds);
								ds.setColor(getResources().getColor(R.color.public_color_textcolor_url_blue));
								ds.setUnderlineText(true);
							}
						}, 0, ss.length(), ss.SPAN_INCLUSIVE_EXCLUSIVE);
						// Highlight colour 0 removes the tap highlight. LinkMovementMethod is
						// required, or the span would not receive clicks.
						activationHintText.setHighlightColor(0);
						activationHintText.append(ss);
						activationHintText.setMovementMethod(LinkMovementMethod.getInstance());
						activationHintLayout.setVisibility(View.VISIBLE);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			activationHintLayout.setVisibility(View.GONE);
		}

		// An absent source page defaults to "bindCard", which controls the divider and
		// empty-layout choice below.
		pageFrom = intent.hasExtra("pageFrom") ? intent
				.getStringExtra("pageFrom") : "bindCard";
		statusCode = getIntent().hasExtra("statusCode") ? getIntent()
				.getStringExtra("statusCode") : "";

		// The box is checked before the listener is attached, so this initial state does not fire
		// onCheckedChanged.
		agreementCheckBox.setChecked(true);
		agreementCheckBox.setOnCheckedChangeListener(this);
		if ("1".equals(certNoRequired)) {
			// The ID number is shown grouped with spaces while typing. On the forgot-password
			// flow, a known ID number is prefilled and locked; otherwise the field is drawn bold.
			certIdEdit.addTextChangedListener(new CardNumberWatcher(certIdEdit));
			if (pageFrom.equals("forgetPwd")) {
				if (!TextUtils.isEmpty(UserBasicInfo.CERTNO)) {
					certIdEdit.setText(UserBasicInfo.CERTNO);
					certIdEdit.setEnabled(false); // 忘记支付密码且已有证件号码时不允许修改
				}
			} else {
				TextPaint tp1 = certIdEdit.getPaint();
				tp1.setFakeBoldText(true);
			}
		}
		//判断底部是否显示安全域。
		if("1".equals(cvn2Required)||"1".equals(expiryRequired)){
			//显示
			secretTopLine.setVisibility(View.VISIBLE);
			secretBottomLine.setVisibility(View.VISIBLE);
		}else {
			//不显示
			secretTopLine.setVisibility(View.GONE);
			secretBottomLine.setVisibility(View.GONE);
		}
		
		phoneEdit.addTextChangedListener(new PhoneNumberWatcher(phoneEdit));
	    // Each card type gets inputWatcher on its own secret fields. The credit path watches
	    // validTimeText so that picking a date re-runs the gate. The bindCard and bindFirstCard
	    // branches here do nothing.
	    if (cardType.equals("1")||cardType.equalsIgnoreCase("c")) {
			cardTypeText.setText(getResources().getString(R.string.ppplugin_add_card_supportcard_credit));// 贷记卡
			cvn2Edit.addTextChangedListener(inputWatcher);
			validTimeText.addTextChangedListener(inputWatcher);
			if (pageFrom.equals("bindCard")) {
			}else if(pageFrom.equals("bindFirstCard")){
				//首次绑卡
			}
			cardPwdDivider.setVisibility(View.GONE);
			bankcardEmptyLayout.setVisibility(View.GONE);
		} else {
			cardTypeText.setText(getResources().getString(R.string.ppplugin_add_card_supportcard_debit));// 借记卡
			cardPwdEdit.addTextChangedListener(inputWatcher);
			// On the debit path, only pages other than bindCard and bindFirstCard show the empty
			// placeholder layout, and the divider is left as laid out for them.
			if (pageFrom.equals("bindCard")) {
				cardPwdDivider.setVisibility(View.GONE);
				bankcardEmptyLayout.setVisibility(View.GONE);
			} else if(pageFrom.equals("bindFirstCard")){
				//首次绑卡
				cardPwdDivider.setVisibility(View.GONE);
				bankcardEmptyLayout.setVisibility(View.GONE);
			}else{
				bankcardEmptyLayout.setVisibility(View.VISIBLE);
			}
		}
		// The mobile extra is preferred only if it passes Common.isPhoneNum; otherwise the stored
		// UserBasicInfo.MOBILE is used when non-empty.
		if (!TextUtils.isEmpty(mobile)&&Common.isPhoneNum(mobile)) {
			phoneEdit.setText(mobile);
		} else {
			if (!TextUtils.isEmpty(UserBasicInfo.MOBILE)) {
				phoneEdit.setText(UserBasicInfo.MOBILE);
			}
		}

		// 安全控件
		securityKeypad = new SecurityKeypad();
		securityKeypad.setKeypadListner(new KeypadListner() {

			@Override
			public void onCancle() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onDelete(int editTextLength) {
			}

			@Override
			public void onClick(int editTextLength) {
			}
		});
		securityKeypad.addEditText(cvn2Edit);
		securityKeypad.addEditText(cardPwdEdit);
		cvn2Edit.setPasswordLength(3);
		// Adds this page to activityStack.
		activityStack.add(this);
	}
	
	/**
	 * Unchecking always disables Next. Checking re-enables it when the phone text is non-empty,
	 * without re-running the other field checks that the watchers do.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 没有勾选协议时，快捷支付按钮不点击
		if(!isChecked){
			nextButton.setClickable(false);
			nextButton.setBackgroundResource(R.drawable.button_initail);
		}else{
			if(!TextUtils.isEmpty(phoneEdit.getText().toString())){
				nextButton.setClickable(true);
				nextButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
			}
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// Each of the four agreement buttons opens HelpActivity with its own helpCode, but only if
		// Common.isNetworkConnected passes.
		if (viewId == R.id.uptl_return) {
			finish();
		} else if (viewId == R.id.ppplugin_input_cardinfo_agreement_btn) {
			if (Common.isNetworkConnected(InputCardInfoActivity.this, true)) {
				Intent intent = new Intent(InputCardInfoActivity.this,
						HelpActivity.class);
				intent.putExtra("helpCode", 104);
				startActivity(intent);
			}
		} else if (viewId == R.id.ppplugin_input_cardinfo_quickpayagreement_btn) {
			if (Common.isNetworkConnected(InputCardInfoActivity.this, true)) {
				Intent intent = new Intent(InputCardInfoActivity.this,
						HelpActivity.class);
				intent.putExtra("helpCode", 105);
				startActivity(intent);
			}
		} else if (viewId == R.id.ppplugin_input_cardinfo_qmf_pay_agreement_btn) {
			if (Common.isNetworkConnected(InputCardInfoActivity.this, true)) {
				Intent intent = new Intent(InputCardInfoActivity.this,
						HelpActivity.class);
				intent.putExtra("helpCode", 106);
				startActivity(intent);
			}
		} else if (viewId == R.id.ppplugin_input_cardinfo_customer_equity_agreement_btn) {
			if (Common.isNetworkConnected(InputCardInfoActivity.this, true)) {
				Intent intent = new Intent(InputCardInfoActivity.this,
						HelpActivity.class);
				intent.putExtra("helpCode", 107);
				startActivity(intent);
			}
		} else if (viewId == R.id.ppplugin_input_cardinfo_validatetime_relative) {	//有效期日历弹出子页面
			// Month and year picker with the day column hidden; the chosen values are read only
			// when Confirm is pressed.
			final CustomDatePicker datePicker = new CustomDatePicker(
					InputCardInfoActivity.this);
			// 不展示日期
			datePicker.setDayOption(false);

			new AlertDialog.Builder(
					InputCardInfoActivity.this)
			.setTitle(
					getResources().getString(R.string.ppplugin_validtime_empty_prompt))
					.setView(datePicker).setCancelable(true)
					.setPositiveButton(
							getResources().getString(R.string.confirm),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									// getMonth is zero-based, so one is added and a single digit
									// is zero-padded. For example, index 8 becomes "09".
									// expiryDate is the last two digits of the year followed by
									// the month, while the label shows the month, " / " and the
									// full year.
									String dateTime = datePicker.getYear() + "";
									String month = (datePicker.getMonth() + 1)
											+ "";
									if (month.length() < 2)
										month = "0" + month;
									expiryDate = dateTime.substring(
											dateTime.length() - 2,
											dateTime.length())
											+ month;
									validTimeText.setText(month
											+ " / "
											+ datePicker.getYear());
									dialog.dismiss();
								}
							})
							.setNegativeButton(
									getResources().getString(R.string.cancel), null)
									.show();
		} else if (viewId == R.id.ppplugin_verify_input_info_btn_next) {	//下一步
			// Checks run in this order: card password or expiry/CVN2, then ID number, then phone,
			// then the agreement box. The first failure shows a toast and returns, so no network
			// call is made.
			boolean flag = false;

			// 验证输入项目,输入项目为空
			// 验证卡密码是否为空
			// 验证是否同意服务协议
			if (!cardType.equals("1")&&!cardType.equalsIgnoreCase("c")) {
				// A required debit password must be exactly 6 characters; a required CVN2 must be
				// exactly 3.
				if("1".equals(cardPwdRequired)){
				if (TextUtils.isEmpty(cardPwdEdit.getText().toString().trim())) {
					DialogUtil.showToast(InputCardInfoActivity.this, getResources()
							.getString(R.string.ppplugin_pwd_empty_prompt));
					return;
				}
				if (cardPwdEdit.getText().toString().length() != 6) {
					DialogUtil.showToast(InputCardInfoActivity.this, getResources()
							.getString(R.string.ppplugin_pwd_length_error_prompt));
					return;
				}
				}
			} else {
				//验证卡有效期
				if("1".equals(expiryRequired)&&TextUtils.isEmpty(validTimeText.getText().toString().trim())){
					DialogUtil.showToast(InputCardInfoActivity.this, getResources()
							.getString(R.string.ppplugin_validtime_empty_prompt));
					return;
				}
				if("1".equals(cvn2Required)){
					if (TextUtils.isEmpty(cvn2Edit.getText().toString().trim())) {
						DialogUtil.showToast(InputCardInfoActivity.this, getResources()
								.getString(R.string.ppplugin_cvn2_empty_prompt));
						return;
					}
					if (cvn2Edit.getText().toString().length() != 3) {
						DialogUtil.showToast(InputCardInfoActivity.this, getResources()
								.getString(R.string.ppplugin_cvn2_length_error_prompt));
						return;
					}
				}
			}

			// 证件号码验证
			if("1".equals(certNoRequired)){
				// The spaces inserted by CardNumberWatcher are stripped first. Common.veryfyCerID
				// returning any non-empty string counts as invalid.
				certNo = certIdEdit.getText().toString().trim()
						.replace(" ", "");
				if (TextUtils.isEmpty(certNo)) {
					DialogUtil.showToast(InputCardInfoActivity.this, getResources()
							.getString(R.string.ppplugin_certno_empty_prompt));
					return;
				} else if (Common.veryfyCerID(certNo).length() != 0) {
					DialogUtil.showToast(InputCardInfoActivity.this, getResources()
							.getString(R.string.ppplugin_certno_error_prompt));
					return;
				}
			}
			if("1".equals(phoneRequired)){
				// 相关手机验证
				cardPhoneNum = phoneEdit.getText().toString().trim()
						.replace(" ", "");
				if (TextUtils.isEmpty(cardPhoneNum)) {
					DialogUtil.showToast(InputCardInfoActivity.this, getResources()
							.getString(R.string.ppplugin_cardphonenum_empty_prompt));
					return;
				} else if (!Common.isPhoneNum(cardPhoneNum)) {
					DialogUtil.showToast(InputCardInfoActivity.this, getResources()
							.getString(R.string.ppplugin_cardphonenum_error_prompt));
					return;
				}
			}

			if(agreementCheckBox.isChecked()){
				flag = true;
			}else{// 没有同意协议
				DialogUtil.showToast(InputCardInfoActivity.this, getResources()
						.getString(R.string.ppplugin_notcheck_protocal_prompt));
				flag = false;
				return;
			}

			if (flag) {
				if(Common.isNetworkConnected(InputCardInfoActivity.this, true)){
					// A fresh key is requested on every Next press with the slow timeout. The
					// secret fields are encrypted only after it arrives.
					GetRandomKeyAction.Request request = new GetRandomKeyAction.Request();
					request.msgType = "71000085";
					request.keyboardVer = securityKeypad.getVersion();
					NetManager.request(InputCardInfoActivity.this,request, NetManager.TIMEOUT.SLOW,
							GetRandomKeyAction.Response.class,
							new AbstractNetCallback() {
						@Override
						public void onSuccess(Context context,
								BaseResponse baseResponse) {
							// CVN2 and password are encrypted by their keypad fields using keyData
							// and keyId, each only when its flag is "1". The expiry is encrypted
							// separately with CipherUtil's fixed KEY and IV and hex-encoded, only
							// when it is required and a date was picked.
							GetRandomKeyAction.Response response = (GetRandomKeyAction.Response) baseResponse;
							keyId = response.keyId;
							String keyData = response.keyData;
							if (!TextUtils.isEmpty(cvn2Required)){
								if("1".equals(cvn2Required)){
									encryptedCvn2 = cvn2Edit
											.getEncryptPassword(keyData, keyId);
								}
							}
							if (!TextUtils.isEmpty(cardPwdRequired)){
								if("1".equals(cardPwdRequired)){
									encryptedDebitPwd = cardPwdEdit
											.getEncryptPassword(keyData, keyId);
								}
							}
							String validTime ="";
							try {
								if("1".equals(expiryRequired) && !TextUtils.isEmpty(expiryDate)){
									validTime = ByteUtil.byteArray2HexString(CipherUtil.encrypt(
											expiryDate.getBytes("UTF-8"),
											CharsetConstants.KEY, CharsetConstants.IV));
								}
								// Carries every collected and passed-through value to SMS
								// verification. cardExpire is "" when no expiry was encrypted, and
								// values that were not collected keep whatever the fields held.
								Intent intent = new Intent(
										InputCardInfoActivity.this,
										VerifySmsCodeActivity.class);
								intent.putExtra("pageFrom", pageFrom);// 跳入此页面，页面来源
								intent.putExtra("statusCode", statusCode);// 添加卡返回状态码
								intent.putExtra("mobile", mobile);
								intent.putExtra("merchantId", merchantId);
								intent.putExtra("merchantUserId", merchantUserId);
								intent.putExtra("cardPhoneNum", cardPhoneNum);
								intent.putExtra("bankName", bankName);
								intent.putExtra("bankCode", bankCode);
								intent.putExtra("cardNum", cardNum);
								intent.putExtra("cardType", cardType);
								intent.putExtra("userName", userName);
								intent.putExtra("cardExpire", TextUtils.isEmpty(validTime) ? "" : validTime);
								intent.putExtra("creditCardCvn2", encryptedCvn2);
								intent.putExtra("debitCardPassword", encryptedDebitPwd);
								intent.putExtra("certNo", certNo);
								intent.putExtra("keyId", keyId);
								intent.putExtra("key_cardBoundChannel", cardBoundChannel);
								intent.putExtra("signFlag", signFlag);
								intent.putExtra("umsOrderId", umsOrderId);
								intent.putExtra("appendMemo",appendMemo);
								intent.putExtra("timeOut", timeOut);
								startActivity(intent);
							} catch (UnsupportedEncodingException e1) {
							}
						}

						@Override
						public void onError(Context context, String code,
								String msg, BaseResponse response) {
							// Shows the server's message as is; no state here is reset on error or
							// timeout.
							DialogUtil.showToast(context, msg);
						}
						@Override
						public void onTimeout(Context context) {
							DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
						}
					});
				}
			}
		} else if (viewId == R.id.ppplugin_input_phone_clear_img) {// 手机号码清除图标
			// Setting empty text fires PhoneNumberWatcher, which hides the icon and disables Next
			// when the phone is required.
			phoneEdit.setText("");
		}
	}

	/**
	 * Formats the phone field and re-runs the Next gate on each change. beforeTextChanged saves
	 * the cursor and onTextChanged saves where the edit began and how many characters were
	 * inserted. afterTextChanged then uses both to place the cursor after reformatting.
	 */
	public final class PhoneNumberWatcher implements TextWatcher {
		private EditText editText;
		String formatted;
		int changeStart = 0;
		int changeCount = 0;
		int selectionStart;

		public PhoneNumberWatcher(EditText editText) {
			this.editText = editText;
		}

		public void beforeTextChanged(CharSequence s,
				int start, int count, int afterCount) {
			selectionStart = editText.getSelectionStart();
		}

		public void onTextChanged(CharSequence s,
				int start, int before, int count) {
			changeStart = start;
			changeCount = count;
		}

		public void afterTextChanged(Editable s) {
			String text = s.toString();
			// formatted remembers the last output. The nested callback caused by setText sees text
			// equal to formatted and skips everything, which stops the watcher from recursing
			// forever.
			if (formatted == null || !formatted.equals(text)) {
				// The raw text is regrouped through StringUtil.separateString with arguments 3, 4
				// and a space; it is written back only if that changes it.
				formatted = StringUtil.separateString(text, 3, 4, ' ');
				if (!formatted.equals(text)) {
					editText.setText(formatted);
					// 格式化后调整光标位置
					if (changeStart == 0) {
						if (s.length() == changeCount - 1) {
							editText.setSelection(formatted.length());
						} else if (s.length() == changeCount) {
							editText.setSelection(selectionStart);
						}
					}

				}

				// Same gate as inputWatcher, run after any phone change, so typing the phone can
				// enable Next once the other required fields are filled.
				if("1".equals(phoneRequired)){
				//输入框为空时，清除按钮不显示
				if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
					phoneClearImg.setVisibility(View.GONE);
					nextButton.setClickable(false);
					nextButton.setBackgroundResource(R.drawable.button_initail);
					return;
				} else {
					phoneClearImg.setVisibility(View.VISIBLE);
				}
				}
				if (("1".equals(certNoRequired))&&TextUtils.isEmpty(certIdEdit.getText().toString().trim())) {
					nextButton.setClickable(false);
					nextButton.setBackgroundResource(R.drawable.button_initail);
					return;
				}
				// 贷记卡
				if (cardType.equals("1")||cardType.equalsIgnoreCase("c"))  {
					if ("1".equals(cvn2Required)&&TextUtils.isEmpty(cvn2Edit.getText().toString().trim())) {
						nextButton.setClickable(false);
						nextButton.setBackgroundResource(R.drawable.button_initail);
						return;
					}
					if ("1".equals(expiryRequired)&&TextUtils.isEmpty(validTimeText.getText().toString().trim())) {
						nextButton.setClickable(false);
						nextButton.setBackgroundResource(R.drawable.button_initail);
						return;
					}
				}else{
					// 借记卡
					if ("1".equals(cardPwdRequired)&&TextUtils.isEmpty(cardPwdEdit.getText().toString().trim())) {
						nextButton.setClickable(false);
						nextButton.setBackgroundResource(R.drawable.button_initail);
						return;
					}
				}

				if (agreementCheckBox.isChecked()) {
					nextButton.setClickable(true);
					nextButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
				}
			}
		}

	}

    /**
     * Same mechanism as PhoneNumberWatcher, applied to the ID number field with separateString
     * arguments 4, 4 and a space. It is attached only when the ID number is required.
     */
    public final class CardNumberWatcher implements TextWatcher {
        private EditText editText;
        String formatted;
        int changeStart = 0;
        int changeCount = 0;
        int selectionStart;

        public CardNumberWatcher(EditText editText) {
            this.editText = editText;
        }
        public void beforeTextChanged(CharSequence s,
                                      int start, int count, int afterCount) {
            selectionStart = editText.getSelectionStart();
        }

        public void onTextChanged(CharSequence s,
                                  int start, int before, int count) {
            changeStart = start;
            changeCount = count;
        }

        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (formatted == null || !formatted.equals(text)) {
                formatted = StringUtil.separateString(text, 4, 4, ' ');
                if (!formatted.equals(text)) {
                    editText.setText(formatted);
                    if (changeStart == 0) {
                        if (s.length() == changeCount - 1) {
                            editText.setSelection(formatted.length());
                        } else if (s.length() == changeCount) {
                            editText.setSelection(selectionStart);
                        }
                    }
                }

            	// The ID number field re-runs the same enable gate, so filling it last can enable
            	// Next.
            	if("1".equals(phoneRequired)){
    				//输入框为空时，清除按钮不显示
    				if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
    					phoneClearImg.setVisibility(View.GONE);
    					nextButton.setClickable(false);
    					nextButton.setBackgroundResource(R.drawable.button_initail);
    					return;
    				} else {
    					phoneClearImg.setVisibility(View.VISIBLE);
    				}
                }
    			if (("1".equals(certNoRequired))&&TextUtils.isEmpty(certIdEdit.getText().toString().trim())) {
    				nextButton.setClickable(false);
    				nextButton.setBackgroundResource(R.drawable.button_initail);
    				return;
    			}
    			// 贷记卡
    			if (cardType.equals("1")||cardType.equalsIgnoreCase("c"))  {
    				if ("1".equals(cvn2Required)&&TextUtils.isEmpty(cvn2Edit.getText().toString().trim())) {
    					nextButton.setClickable(false);
    					nextButton.setBackgroundResource(R.drawable.button_initail);
    					return;
    				}
    				if ("1".equals(expiryRequired)&&TextUtils.isEmpty(validTimeText.getText().toString().trim())) {
    					nextButton.setClickable(false);
    					nextButton.setBackgroundResource(R.drawable.button_initail);
    					return;
    				}
    			}else{
    				// 借记卡
    				if ("1".equals(cardPwdRequired)&&TextUtils.isEmpty(cardPwdEdit.getText().toString().trim())) {
    					nextButton.setClickable(false);
    					nextButton.setBackgroundResource(R.drawable.button_initail);
    					return;
    				}
    			}

    			if (agreementCheckBox.isChecked()) {
    				nextButton.setClickable(true);
    				nextButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
    			}
    		}
    	}
    }

	/**
	 * Calls clear() on both keypad fields once the activity ends. The null checks cover an
	 * onCreate that stopped before the fields were bound.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(cvn2Edit != null) {
			cvn2Edit.clear();
		}
		if(cardPwdEdit != null) {
			cardPwdEdit.clear();
		}
	}
}
