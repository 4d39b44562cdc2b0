/*
 * Collects the SMS verification code for a bank card and then runs the verification, binding or
 * registration step that needs it. onCreate reads the card and user details from the launching
 * Intent and asks for a code at once: requestSmsCode on the forgetPwd path,
 * requestCardVerifyAndSms otherwise. requestCardVerifyAndSms is the only place that stores
 * licenseCode, expirationTime, retInfo and cacheId, and the later requests and the
 * SetPasswordActivity launch send whatever the last successful code request left there (null
 * before one). Next then sends a CardVerifyAuthAction (forgetPwd), opens SetPasswordActivity
 * (status codes 0002, 0004, 0005 and 0007) or calls requestBindCard. A successful bind becomes a
 * card JSON in savedCardJson, which is sometimes merged into the PrefsStore card list, and the
 * inherited defaultCouponKind mode then picks a pay-code fetch or saveDefaultUserCard followed by
 * goToNextPage.
 */
package com.chinaums.pppay;

import android.app.Activity;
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.app.UserSession;
import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.model.SeedItemInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.model.UserInfo;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.BindCardAction;
import com.chinaums.pppay.net.action.BindCardRequestAction;
import com.chinaums.pppay.net.action.CardVerifyAndSmsCodeAction;
import com.chinaums.pppay.net.action.CardVerifyAuthAction;
import com.chinaums.pppay.net.action.GetBindBankCardListAction;
import com.chinaums.pppay.net.action.GetIdVerifySmsCodeAction;
import com.chinaums.pppay.net.action.RegisterVerifyTokenAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.quickpay.DialogQuickPayActivity;
import com.chinaums.pppay.quickpay.PayResultHolder;
import com.chinaums.pppay.quickpay.QuickPayInputPasswordActivity;
import com.chinaums.pppay.quickpay.ScanCodePayActivity;
import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.chinaums.pppay.storage.PrefsStore;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.CommonRequest;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.pppay.util.HandleDialogData;
import com.chinaums.pppay.util.StringUtil;
import com.chinaums.pppay.util.TimerButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mode and state flags such as defaultCouponKind, isLoading, isNeedRefresh, defaultPayInfo,
 * seedItemList and the history fields are not declared here, so they come from BasicActivity, and
 * this page both reads and overwrites them.
 */
public class VerifySmsCodeActivity extends BasicActivity implements View.OnClickListener {
	private ImageView returnButton;
	/**
	 * Next is made clickable and red only while the code field holds non-blank text, and the
	 * TextWatcher in onCreate keeps it that way.
	 */
	Button nextButton;
	private TextView titleView;
	EditText smsCodeInput;
	private TextView smsPromptView;
	/**
	 * resetTime is called with 60 after the server accepts a code request and with -1 after most
	 * failures, so the countdown state follows the outcome of the last request.
	 */
	TimerButton getCodeButton;
	/**
	 * All of these default to an empty string when their Intent extra is absent, and later equals
	 * and trim calls on cardType, pageFrom and boundChannel depend on that.
	 */
	String mobileNo, cardPhone, bankCardNo, userName, creditCardCvn2, statusCode,certNo,
			debitCardPassword, smsCode, cardExpire, bankName,bankCode, merchantId, merchantUserId;
	/**
	 * keyId travels with the cipher fields (card password, CVN2, expiry) in every request that
	 * carries them, so it has to match the key those ciphers were made with.
	 */
	String keyId;
	/**
	 * Both are filled only by a successful requestCardVerifyAndSms response, then sent with
	 * requestBindCard or forwarded to SetPasswordActivity.
	 */
	public String retInfo,cacheId;
	/**
	 * pageFrom defaults to bindCard, and only the value forgetPwd changes the flow. licenseCode is
	 * overwritten by each successful code request or auth response.
	 */
	String pageFrom, cardType,licenseCode;
	/**
	 * Holds the full card number from the latest bind response. The JSON written to storage keeps
	 * only the last four digits, so goToNextPage and saveDefaultUserCard read the full number from
	 * here.
	 */
	String cardNum;
	/**
	 * The value 99 makes requestBindCard send licenseCode and expirationTime, and any other value
	 * makes it send signClass, bindFlag and retInfo.
	 */
	private String boundChannel;
	/**
	 * The field is static, so one dialog reference is shared by every instance. onDestroy clears
	 * it only when this instance owns the dialog.
	 */
	static Dialog successDialog = null;
	
	/**
	 * Starts as the Intent extra and is replaced by the signFlag of the first card in a
	 * requestBindCard response. goToNextPage reads its own copy from the Intent to choose the
	 * page, and forwards this field.
	 */
	String signFlag;
	
	/**
	 * umsOrderId, appendMemo and payTimeout are only forwarded to QuickPayInputPasswordActivity by
	 * goToNextPage.
	 */
	private String umsOrderId = "";
	/**
	 * The JSON of the card from the last successful bind response, or null before one.
	 * saveDefaultUserCard ignores it unless it contains a cardNum key.
	 */
	String savedCardJson;
	private String appendMemo="";
	/**
	 * payTimeout is static, so each onCreate overwrites the value for every instance, and the page
	 * opened last decides what is forwarded.
	 */
	private static String payTimeout;
	
	String resultStatusKey = "resultStatus";
	String resultInfoKey = "resultInfo";
	/**
	 * The password cipher returned by the password screen in onActivityResult, which the refreshed
	 * card-list request sends as acctCipher.
	 */
	private String keyData;
	/**
	 * Set only when a mode-1 bind finds a changed expiry date. The non-mode-1 fallbacks in
	 * onActivityResult read its number, bank name and card type.
	 */
	SeedItemInfo selectedCard;
	
	/**
	 * Binds the views, fills the fields from the Intent and then sends the first code request. The
	 * isFinishCurPage check comes first, so a launch that only closes this page never sends a
	 * request.
	 */
	@Override
	protected void onCreate(Bundle sis) {
		super.onCreate(sis);
		setContentView(R.layout.activity_verify_smscode);
		Intent intent = getIntent();
		// A launch with isFinishCurPage set to true finishes right away, before setting up any
		// view or request.
		if (intent.getBooleanExtra("isFinishCurPage", false)) {
			finish();
			return;
		}
		titleView = (TextView) findViewById(R.id.uptl_title);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setTextSize(16);
		returnButton = (ImageView) findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);
		smsCodeInput = (EditText)findViewById(R.id.ppplugin_input_verifycode);
		getCodeButton = (TimerButton)findViewById(R.id.ppplugin_get_verifycode_again_btn);
		smsPromptView = (TextView)findViewById(R.id.ppplugin_input_verifycode_prompt);
		nextButton = (Button)findViewById(R.id.ppplugin_input_verifycode_btn_next);
		returnButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// Next starts disabled with the grey background, and the watcher below turns it on once
		// text is typed.
		nextButton.setClickable(false);
		nextButton.setBackgroundResource(R.drawable.button_initail);
		getCodeButton.setOnClickListener(this);
		// Formats the code into groups of three as it is typed. formattedText remembers the last
		// formatted value, so the afterTextChanged call triggered by the watcher's own setText
		// sees equal text and returns without formatting again.
		smsCodeInput.addTextChangedListener(new TextWatcher() {
			int selectionStart;
			int changeStart;
			int changeCount;
			String formattedText;
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Where the edit started and how many characters it inserted; afterTextChanged
				// uses both to place the caret after reformatting.
				changeStart = start;
				changeCount = count;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// The caret position is captured before the edit, so it can be restored when a
				// whole-text replacement is reformatted.
				selectionStart = smsCodeInput.getSelectionStart();
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Button state is updated before the re-entry guard, so it also follows the text
				// set by the watcher's own setText.
				if (s.toString().trim().length() > 0) {
					nextButton.setClickable(true);
					nextButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
				} else {
					nextButton.setClickable(false);
					nextButton.setBackgroundResource(R.drawable.button_initail);
				}
				
				String text = s.toString();
				if (formattedText != null && formattedText.equals(text)) {
					return;
				}
				// 每3位插入一个空格
				formattedText = StringUtil.separateString(text, 3, 3, ' ');
				if (!formattedText.equals(text)) {
					smsCodeInput.setText(formattedText);
					// The caret is only moved when the edit began at index 0. It goes to the end
					// when the text is one shorter than the inserted count, or back to the saved
					// position when the insert covered the whole text, as when a complete code is
					// pasted.
					if (changeStart == 0) {
						if (s.length() == changeCount - 1) {
							smsCodeInput.setSelection(formattedText.length());
						} else if (s.length() == changeCount) {
							smsCodeInput.setSelection(selectionStart);
						}
					}
				}
			}
		});
		titleView.setText(R.string.ppplugin_input_smscode_title);
		// When pageFrom is absent it becomes bindCard, which sends the code through
		// requestCardVerifyAndSms below and on every resend.
		pageFrom = intent.hasExtra("pageFrom")
				? intent.getStringExtra("pageFrom") : "bindCard";
		statusCode = intent.hasExtra("statusCode")
				? intent.getStringExtra("statusCode") : "";
		mobileNo = intent.hasExtra("mobile")
				? intent.getStringExtra("mobile") : "";
		merchantId = intent.hasExtra("merchantId")
				? intent.getStringExtra("merchantId") : "";
		merchantUserId = intent.hasExtra("merchantUserId")
				? intent.getStringExtra("merchantUserId") : "";
		cardPhone = intent.hasExtra("cardPhoneNum")
				? intent.getStringExtra("cardPhoneNum") : "";
		cardType = intent.hasExtra("cardType")
				? intent.getStringExtra("cardType") : "";
		bankCardNo = intent.hasExtra("cardNum")
				? intent.getStringExtra("cardNum") : "";
		bankName = intent.hasExtra("bankName")
				? intent.getStringExtra("bankName") : "";
		bankCode = intent.hasExtra("bankCode")
				? intent.getStringExtra("bankCode") : "";
		userName = intent.hasExtra("userName")
				? intent.getStringExtra("userName") : "";
		creditCardCvn2 = intent.hasExtra("creditCardCvn2")
				? intent.getStringExtra("creditCardCvn2") : "";
		debitCardPassword = intent.hasExtra("debitCardPassword")
				? intent.getStringExtra("debitCardPassword") : "";
		certNo = intent.hasExtra("certNo")
				? intent.getStringExtra("certNo") : "";
		cardExpire = intent.hasExtra("cardExpire")
				? intent.getStringExtra("cardExpire") : "";
		boundChannel = intent.hasExtra("key_cardBoundChannel")
				? intent.getStringExtra("key_cardBoundChannel") : "";
				
		signFlag = intent.hasExtra("signFlag")
				? intent.getStringExtra("signFlag") : "";
		keyId = intent.hasExtra("keyId")
				? intent.getStringExtra("keyId") : "";
						
					
		umsOrderId=intent.hasExtra("umsOrderId")?intent.getStringExtra("umsOrderId"):"";
		appendMemo=intent.hasExtra("appendMemo")?intent.getStringExtra("appendMemo"):"";
		payTimeout=intent.hasExtra("timeOut")?intent.getStringExtra("timeOut"):"";
		
		// The prompt naming the card phone, passed through Common.changePhoneNumber, appears only
		// when a card phone number was supplied; otherwise the view keeps its layout visibility.
		if (!TextUtils.isEmpty(cardPhone)) {
			smsPromptView.setVisibility(View.VISIBLE);
			smsPromptView.setText(getResources().getString(
					R.string.ppplugin_smsphone_prompt_left)
					+ Common.changePhoneNumber(cardPhone)
					+ getResources().getString(
							R.string.ppplugin_smsphone_prompt_right));
		}
		// The first code request is only sent after the network check passes. Resend uses the same
		// forgetPwd or card-verify choice, so both paths stay in step.
		if (Common.isNetworkConnected(this, true)) {
			if (pageFrom.equals("forgetPwd")) {
				requestSmsCode();
			} else {
				requestCardVerifyAndSms();
			}
		}
	}
	
	/**
	 * Handles back, resend and Next. Next validates the code and then takes one of three paths,
	 * chosen first by pageFrom and then by statusCode.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.uptl_return) {
			finish();
		} else if (viewId == R.id.ppplugin_get_verifycode_again_btn) {
			if (Common.isNetworkConnected(this, true)) {
				if (pageFrom.equals("forgetPwd")) {
					requestSmsCode();
				} else {
					requestCardVerifyAndSms();
				}
			}
		} else if (viewId == R.id.ppplugin_input_verifycode_btn_next) {
			// The watcher inserts spaces, so the text is trimmed and then stripped of spaces
			// before the checks. For example, "123 456" becomes "123456", which passes the
			// six-character length check.
			smsCode = smsCodeInput.getText().toString().trim();
			smsCode = smsCode.replace(" ", "");
			if (TextUtils.isEmpty(smsCode)) {
				DialogUtil.showToast(VerifySmsCodeActivity.this, getResources()
						.getString(R.string.ppplugin_verifycode_empty_prompt));
				return;
			}
			if (!Common.checkSmsCodeLength(this, smsCode, 6)) {
				return;
			}
			// On the forgetPwd path the code is checked on the server through CardVerifyAuthAction
			// together with the card's identity and cipher fields.
			if (pageFrom.equals("forgetPwd")) {
				CardVerifyAuthAction.Request request = new CardVerifyAuthAction.Request();
				request.msgType  = "71000086";
				request.customerId  = UserBasicInfo.USRSYSID;
				if (TextUtils.isEmpty(request.customerId)) {
					request.customerId = Common.getUniqueUserInfo(
							getApplicationContext(), "usrsysid");
				}
				request.authBusiType = pageFrom.equals("forgetPwd") ? "02" : "01";
				// A cardType of "1" or "c" maps to dcType "1", and any other value, including an
				// empty one, maps to "0". requestCardVerifyAndSms uses the same mapping.
				request.dcType = (cardType.equals("1") || cardType.equals("c"))
						? "1" : "0";
				request.bankCardNo = bankCardNo;
				request.certType = "01";
				request.userName = userName;
				request.bankCardCipher = debitCardPassword;
				request.cardCvn2Cipher = creditCardCvn2;
				request.cardExpireCipher = cardExpire;
				request.cardPhone = cardPhone;
				request.authCode = smsCode;
				request.mode = defaultCouponKind;
				request.keyId = keyId;
				// When no certNo was passed in, the session value is used, and the field keeps it
				// so the SetPasswordActivity launch below sends the same number.
				if (TextUtils.isEmpty(certNo)) {
					certNo = UserBasicInfo.CERTNO;
				}
				request.certNo = certNo;
			    NetManager.request(this,request, NetManager.TIMEOUT.VERY_SLOW, CardVerifyAuthAction.Response.class, 
			    		new AbstractNetCallback(){
					@Override
					public void onTimeout(Context ctx){
						getCodeButton.resetTime(VerifySmsCodeActivity.this,-1,smsCodeInput,null);
						DialogUtil.showToast(ctx,ctx.getResources().getString(R.string.connect_timeout));
					}
					
					@Override
					public void onError(Context ctx,String errCode,String errInfo,BaseResponse resp) {
						// An error with an empty errInfo leaves the timer and screen unchanged and
						// shows nothing.
						if (!TextUtils.isEmpty(errInfo)) {
							getCodeButton.resetTime(VerifySmsCodeActivity.this,-1,smsCodeInput,null);
							DialogUtil.showToast(ctx,errInfo);
						}
					}
					
					@Override
					public void onSuccess(Context ctx,BaseResponse response) {
						CardVerifyAuthAction.Response resp = (CardVerifyAuthAction.Response)response;
						// Only errCode 0000 counts as success. The licenseCode returned here
						// replaces the one from the code request, before the response's
						// expirationTime is checked.
						if (resp.errCode.equals("0000")) {
							licenseCode = resp.licenseCode;
							String authExpirationTime = resp.expirationTime;
							if (pageFrom.equals("bindCard") || pageFrom.equals("bindFirstCard")) {
								final BindCardAction.Request request = new BindCardAction.Request();
								request.licenseCode = licenseCode;
								request.msgType  	= "71000682";
								request.customerId  = UserBasicInfo.USRSYSID;
								request.mode  		= defaultCouponKind;
								request.accountNo  	= UserBasicInfo.ACCOUNTNO;
								request.merchantId  = WelcomeActivity.merchantId;
								// 指定卡过滤条件
								if(!Common.isNullOrEmpty(WelcomeActivity.specifiedAddtionMode)){
									if (WelcomeActivity.specifiedAddtionMode.equals("NAN")) {
										if(!Common.isNullOrEmpty(WelcomeActivity.specifiedPaymentMedium)){
											request.filter = WelcomeActivity.specifiedPaymentMedium;
										}
									}
									else {
										request.filter = WelcomeActivity.specifiedAddtionMode;
									}
								}
								NetManager.request(VerifySmsCodeActivity.this,request, NetManager.TIMEOUT.VERY_SLOW, BindCardAction.Response.class, 
										new AbstractNetCallback(){
									@Override
									public void onTimeout(Context ctx){
										getCodeButton.resetTime(VerifySmsCodeActivity.this,-1,smsCodeInput,null);
										DialogUtil.showToast(ctx,ctx.getResources().getString(R.string.connect_timeout));
									}
									
									@Override
									public void onError(Context ctx,String errCode,String errInfo,BaseResponse resp) {
										getCodeButton.resetTime(VerifySmsCodeActivity.this,-1,smsCodeInput,null);
										DialogUtil.showToast(ctx,errInfo);
									}
									
									@Override
									public void onSuccess(Context ctx,BaseResponse response) {
										BindCardAction.Response resp = (BindCardAction.Response)response;
										if (resp.errCode.equals("0000")) {
											// With isNeedRefresh the result goes out both as a
											// broadcast and through
											// WelcomeActivity.broadcastResult, and no card data is
											// stored.
											if (isNeedRefresh) {
												Intent intent = new Intent(WelcomeActivity.broadcastAction);
												intent.putExtra("errCode", "0000");
												intent.putExtra("errInfo", getResources().getString(R.string.ppplugin_bindcard_success_prompt));
												sendBroadcast(intent);
												WelcomeActivity.broadcastResult("0000", getResources().getString(R.string.ppplugin_bindcard_success_prompt));
											} else {
												SeedItemInfo seedItem = resp.paymentMediaDetail;
												if (seedItem != null) {
													if (!defaultCouponKind.equals("2") && !defaultCouponKind.equals("5")) {
														if (defaultCouponKind.equals("1") && isExpDateChanged(seedItem.expDate)) {
															selectedCard = seedItem;
															Common.showSingleButtonsDialog(VerifySmsCodeActivity.this, 
																	getResources().getString(R.string.ppplugin_inputpwddialog_update_seed_prompt), 
																	getResources().getString(R.string.confirm), 
																	Gravity.CENTER, 10f, true, new HandleDialogData(){
																@Override
																public void handle(){
																	Intent intent = new Intent(VerifySmsCodeActivity.this, ActivityInputPayPassword.class);
																	intent.putExtra("pageFrom", VerifySmsCodeActivity.class.getSimpleName());
																	startActivityForResult(intent, 10);
																}
															});
															return;
														}
														String userBindCardStr = PrefsStore.getAllUserBindCard(getApplicationContext());
														if (isLoading || (!TextUtils.isEmpty(userBindCardStr) && userBindCardStr.contains("bindCardList"))) {
															try {
																JSONObject bindCardList = null;
																JSONArray bindCards = null;
																if (!isLoading) {
																	bindCardList = new JSONObject(userBindCardStr);
																	bindCards = bindCardList.getJSONArray("bindCardList");
																}
																JSONObject newSeed = new JSONObject();
																JSONObject cardExtra = new JSONObject();
																newSeed.put("cardType", seedItem.cardType);
																cardNum = seedItem.bankCardNo;
																newSeed.put("cardNum", Common.getCardTail4Nums(seedItem.bankCardNo));
																newSeed.put("bankCode", seedItem.bankCode);
																newSeed.put("bankName", seedItem.bankName);
																newSeed.put("expDate", seedItem.expDate);
																newSeed.put("seed", seedItem.seed);
                                                                newSeed.put("obfuscatedId", seedItem.obfuscatedId);
                                                                newSeed.put("paymentMedium", seedItem.paymentMedium);
                                                                newSeed.put("display", seedItem.display);
                                                                if	(defaultCouponKind.equals("2") || defaultCouponKind.equals("5")) {
																	newSeed.put("payChannel", seedItem.payChannel);
																	newSeed.put("requiredFactor", seedItem.requiredFactor);
																}
																if (!TextUtils.isEmpty(UserBasicInfo.ACCOUNTNO)
																		&& !TextUtils.isEmpty(UserBasicInfo.USRSYSID)
																		&& !TextUtils.isEmpty(seedItem.expDate)
																		&& !TextUtils.isEmpty(seedItem.seed)
																		&& !TextUtils.isEmpty(seedItem.cardType)
																		&& !TextUtils.isEmpty(seedItem.bankCardNo)
																		&& !TextUtils.isEmpty(seedItem.bankName)
																		&& !TextUtils.isEmpty(seedItem.obfuscatedId)
																		&& !TextUtils.isEmpty(seedItem.paymentMedium)) {
																	newSeed.put("accountNo", UserBasicInfo.ACCOUNTNO);
																	newSeed.put("usrsysid", UserBasicInfo.USRSYSID);
																	newSeed.put("mobile", UserBasicInfo.MOBILE);
																	if (!isLoading) {
																		newSeed.put("seed", Common.encodeLocalInfoWithDESede(seedItem.seed));
																	}
																	newSeed.put("savedTime", String.valueOf(
																			System.currentTimeMillis()));
																	savedCardJson = newSeed.toString();
																	if (!isLoading && !userBindCardStr.contains(seedItem.obfuscatedId)) {
																		bindCards.put(newSeed);
																		bindCardList.put("bindCardList", bindCards);
																		PrefsStore.saveAllUserBindCard(VerifySmsCodeActivity.this, bindCardList.toString());
																	}
																}
															}catch (JSONException e) {
														        e.printStackTrace();
														    }
														}
													} else {
														try {
															JSONObject bindCardInfo = new JSONObject();
															JSONObject cardExtra = new JSONObject();
															bindCardInfo.put("cardType", seedItem.cardType);
															cardNum = seedItem.bankCardNo;
															bindCardInfo.put("cardNum", Common.getCardTail4Nums(seedItem.bankCardNo));
															bindCardInfo.put("bankCode", seedItem.bankCode);
															bindCardInfo.put("bankName", seedItem.bankName);
															bindCardInfo.put("seed", seedItem.seed);
															bindCardInfo.put("obfuscatedId", seedItem.obfuscatedId);
															bindCardInfo.put("paymentMedium", seedItem.paymentMedium);
															bindCardInfo.put("payChannel", seedItem.payChannel);
															bindCardInfo.put("requiredFactor", seedItem.requiredFactor);
															bindCardInfo.put("display", seedItem.display);
															
															bindCardInfo.put("accountNo", UserBasicInfo.ACCOUNTNO);
															bindCardInfo.put("usrsysid", UserBasicInfo.USRSYSID);
															bindCardInfo.put("mobile", UserBasicInfo.MOBILE);
															
															bindCardInfo.put("savedTime", String.valueOf(
																	System.currentTimeMillis()));
															
															savedCardJson = bindCardInfo.toString();
														}catch (JSONException e) {
													    }
													}
													if (defaultCouponKind.equals("1")) {
														Intent intent = new Intent(VerifySmsCodeActivity.this, DialogInputPwdActivity.class);
														intent.putExtra("pageFrom", VerifySmsCodeActivity.class.getSimpleName());
														intent.putExtra("cardNum", seedItem.bankCardNo);
														intent.putExtra("bankName", seedItem.bankName);
														intent.putExtra("cardType", seedItem.cardType);
														intent.putExtra("paymentMedium", seedItem.paymentMedium);
														intent.putExtra("bankCode", seedItem.bankCode);
														VerifySmsCodeActivity.this.startActivity(intent);
													}else{
														saveDefaultUserCard();
														goToNextPage();
													}
												}else{
													DialogUtil.showToast(ctx,getResources().getString(R.string.empty_response));
												}
											}
										}else if (!TextUtils.isEmpty(resp.errCode) && !"9999".equals(resp.errCode.trim())) {
											if (!TextUtils.isEmpty(resp.errInfo)) {
												DialogUtil.showToast(ctx,resp.errInfo);
											}
											finish();
										}else{
											if (!TextUtils.isEmpty(resp.errInfo)) {
												getCodeButton.resetTime(VerifySmsCodeActivity.this,-1,smsCodeInput,null);
												Common.showDefaultSingleDialog(ctx, resp.errInfo);
											}
										}
									}
								});
							}else{
								// Status 0005 goes on to token registration. Any other status
								// needs both licenseCode and expirationTime from this response
								// before SetPasswordActivity opens.
								if ("0005".equals(statusCode)) {
									requestRegisterVerifyToken();
								}else {
									if(Common.isNullOrEmpty(licenseCode)||Common.isNullOrEmpty(authExpirationTime)) {
										DialogUtil.showToast(ctx, getResources().getString(R.string.empty_response));
										return;
									} 
									Intent intent = new Intent(VerifySmsCodeActivity.this, SetPasswordActivity.class);
									intent.putExtra("mobile", mobileNo);
									intent.putExtra("merchantId", merchantId);
									intent.putExtra("merchantUserId", merchantUserId);
									intent.putExtra("cardPhoneNum", cardPhone);
									intent.putExtra("cardType", cardType);
									intent.putExtra("cardNum", bankCardNo);
									intent.putExtra("bankName", bankName);
									intent.putExtra("bankCode", bankCode);
									intent.putExtra("userName", userName);
									intent.putExtra("creditCardCvn2", creditCardCvn2);
									intent.putExtra("debitCardPassword", debitCardPassword);
									intent.putExtra("authCode", smsCode);
									intent.putExtra("cardExpire", cardExpire);
									intent.putExtra("certNo", certNo);
									intent.putExtra("pageFrom", pageFrom);
									intent.putExtra("licenseCode", licenseCode);
									startActivity(intent);
								}
							}
						}else{
							if (!TextUtils.isEmpty(resp.errInfo)) {
								getCodeButton.resetTime(VerifySmsCodeActivity.this,-1,smsCodeInput,null);
								Common.showDefaultSingleDialog(ctx, resp.errInfo);
							}
						}
					}
				});
			}else if("0002".equals(statusCode) || "0004".equals(statusCode) || "0005".equals(statusCode) || "0007".equals(statusCode)){
				Intent intent = new Intent(VerifySmsCodeActivity.this, SetPasswordActivity.class);
				intent.putExtra("mobile", mobileNo);
				intent.putExtra("merchantId", merchantId);
				intent.putExtra("merchantUserId", merchantUserId);
				intent.putExtra("cardPhoneNum", cardPhone);
				intent.putExtra("cardType", cardType);
				intent.putExtra("cardNum", bankCardNo);
				intent.putExtra("bankName", bankName);
				intent.putExtra("bankCode", bankCode);
				intent.putExtra("userName", userName);
				intent.putExtra("creditCardCvn2", creditCardCvn2);
				intent.putExtra("debitCardPassword", debitCardPassword);
				intent.putExtra("authCode", smsCode);
				intent.putExtra("cardExpire", cardExpire);
				intent.putExtra("certNo", certNo);
				intent.putExtra("pageFrom", pageFrom);
				intent.putExtra("licenseCode", licenseCode);
				intent.putExtra("statusCode",statusCode); 
				intent.putExtra("key_cardBoundChannel", boundChannel);
				intent.putExtra("expirationTime", expirationTime);				
				intent.putExtra("retInfo", retInfo);
				intent.putExtra("cacheId", cacheId);
				intent.putExtra("signFlag", signFlag);
				startActivity(intent);				
			}else{
				// Every other case binds the card directly with the typed code.
				requestBindCard();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10 is the password re-entry started when the card's expiry date changed.
		// The password screen answers RESULT_CANCELED with the cipher, so only a result without
		// data (closed without a password) is ignored.
		if (requestCode == 10 && data != null) {
			// Kept in a field; the cipher is sent as acctCipher in the card-list request below.
			keyData = data.getStringExtra("keyData");
			String keyId = data.getStringExtra("keyId");
			Boolean saveSeed = true;
			
			// 用新输入的密码密文重新获取绑卡列表，刷新本地种子信息
			GetBindBankCardListAction.Request request = new GetBindBankCardListAction.Request();
			// Modes 2 and 5 also send the order amount and merchant id with the card-list request.
			request.msgType = "71000683";
			request.mode = defaultCouponKind;
			request.keyId = keyId;
			request.accountNo = UserBasicInfo.ACCOUNTNO;
			if (defaultCouponKind.equals("2") || defaultCouponKind.equals("5")) {
				request.amount = WelcomeActivity.amount;
				request.billsMID = WelcomeActivity.merchantId;
			}
			if (saveSeed) {
				// saveSeed was set true just above, so this request always carries the new cipher
				// and asks for seeds with isNeedSeed "1".
				request.acctCipher = keyData;
				request.isNeedSeed = "1";
			} else if (!Common.isNullOrEmpty(WelcomeActivity.specifiedPaymentMedium)) {
				request.filter = WelcomeActivity.specifiedPaymentMedium;
			}
			NetManager.request(this, request,
					NetManager.TIMEOUT.SLOW, GetBindBankCardListAction.Response.class, new AbstractNetCallback() {
						// Error and timeout fall through to the same next step as success. Mode 1
						// fetches a pay code and token with the current defaultPayInfo, and other
						// modes open DialogInputPwdActivity for selectedCard.
						@Override
						public void onError(Context ctx, String errCode, String errInfo, BaseResponse response) {
							DialogUtil.showToast(ctx, errInfo);
							if (defaultCouponKind.equals("1")){
								CommonRequest.fetchtPayCodeAndToken(VerifySmsCodeActivity.this, defaultPayInfo, null);
							}else{
								Intent intent = new Intent(VerifySmsCodeActivity.this, DialogInputPwdActivity.class);
								intent.putExtra("pageFrom", VerifySmsCodeActivity.class.getSimpleName());
								intent.putExtra("cardNum", selectedCard.bankCardNo);
								intent.putExtra("bankName", selectedCard.bankName);
								intent.putExtra("cardType", selectedCard.cardType);
								startActivity(intent);
							}
						}
	
						@Override
						public void onTimeout(Context ctx) {
							DialogUtil.showToast(ctx, ctx.getResources().getString(R.string.connect_timeout));
							if (defaultCouponKind.equals("1")){
								CommonRequest.fetchtPayCodeAndToken(VerifySmsCodeActivity.this, defaultPayInfo, null);
							}else{
								Intent intent = new Intent(VerifySmsCodeActivity.this, DialogInputPwdActivity.class);
								intent.putExtra("pageFrom", VerifySmsCodeActivity.class.getSimpleName());
								intent.putExtra("cardNum", selectedCard.bankCardNo);
								intent.putExtra("bankName", selectedCard.bankName);
								intent.putExtra("cardType", selectedCard.cardType);
								startActivity(intent);
							}
						}
	
						@Override
						public void onSuccess(Context ctx, BaseResponse response) {
							GetBindBankCardListAction.Response resp = (GetBindBankCardListAction.Response) response;
							// Refreshed seeds are saved only when the list is non-empty, isLoading
							// is off and the first seed is non-empty. A non-0000 reply only shows
							// a toast before moving on.
							if (!TextUtils.isEmpty(resp.errCode) && resp.errCode.equals("0000")) {
								ArrayList<SeedItemInfo> seedList = resp.paymentMediaDetail;
								if (seedList != null && seedList.size()>0) {
									UserInfo userInfo = new UserInfo();
									userInfo.accountNo = UserBasicInfo.ACCOUNTNO;
									userInfo.usrsysid  = UserBasicInfo.USRSYSID;
									userInfo.realName  = UserBasicInfo.REALNAME;
									userInfo.mobile    = UserBasicInfo.MOBILE;
									if (saveSeed) {
										if (!isLoading && !TextUtils.isEmpty(seedList.get(0).seed)) {
											Common.saveBindSeedCardInfo(VerifySmsCodeActivity.this, userInfo, seedList, resp.defaultPayCard);
										}
									} else {
										seedItemList = seedList;
									}
								}
							} else{
								DialogUtil.showToast(ctx, resp.errInfo);
							}
							if (defaultCouponKind.equals("1")){
								CommonRequest.fetchtPayCodeAndToken(VerifySmsCodeActivity.this, defaultPayInfo, null);
							}else{
								Intent intent = new Intent(VerifySmsCodeActivity.this, DialogInputPwdActivity.class);
								intent.putExtra("pageFrom", VerifySmsCodeActivity.class.getSimpleName());
								intent.putExtra("cardNum", selectedCard.bankCardNo);
								intent.putExtra("bankName", selectedCard.bankName);
								intent.putExtra("cardType", selectedCard.cardType);
								startActivity(intent);
							}
						}
					});
		}
	}
	
	/**
	 * Set only by a successful requestCardVerifyAndSms. It is sent by requestBindCard on channel
	 * 99 and forwarded to SetPasswordActivity.
	 */
	public String expirationTime;
	/**
	 * Binds the card with the typed SMS code and the values saved by requestCardVerifyAndSms. A
	 * success stores the returned card and moves on by mode, and failures follow the same errCode
	 * rules as the auth flow.
	 */
	private void requestBindCard() {
		BindCardRequestAction.Request request = new BindCardRequestAction.Request();
		request.msgType  			= "79903688";
		request.customerId  		= UserBasicInfo.USRSYSID;
		request.cacheId  			= cacheId;
		request.mode 				= defaultCouponKind;
		request.agentMID			= WelcomeActivity.agentMerchantId;
		request.merchantId  		= merchantId;
		request.merchantUserId  	= merchantUserId;
		request.mobileNo  			= UserBasicInfo.MOBILE;
		request.filter				= WelcomeActivity.specifiedPaymentMedium;
		request.deviceId  			= Common.getDeviceId(this);
		request.deviceInfo  		= Common.getDeviceInfo(this);
		
		request.merOrderId  		= WelcomeActivity.merOrderId;
		request.notifyUrl  			= WelcomeActivity.notifyUrl;
		request.signType  			= WelcomeActivity.signType;
		// When the session has no identity status, 01 is sent.
		request.identityValidStat   = TextUtils.isEmpty(UserBasicInfo.IDENTITYVALIDSTAT)?"01":UserBasicInfo.IDENTITYVALIDSTAT;
		// Only mode 2 sends the amount here; mode 5 sends orderId instead, further down.
		if (defaultCouponKind.equals("2")) {
			request.amount  			= WelcomeActivity.amount;
		}
		request.authCode  	= smsCode;
		// Channel 99 sends the license and expiry from the code request. Other channels send a
		// sign class, bindFlag "0" and retInfo.
		if(boundChannel.trim().equals("99")){
			request.licenseCode = licenseCode;
			request.expirationTime = expirationTime;
		}else {
			// Example: statusCode 0004 gives signClass 00. Any other status gives 02 when signFlag
			// is "1" and 01 otherwise, including when signFlag is empty.
			request.signClass = ("0002".equals(statusCode) || "0004".equals(statusCode) || "0005".equals(statusCode) || "0007".equals(statusCode)) 
					? "00" : (signFlag.equals("1") ? "02" : "01");
			request.bindFlag  = "0";
			request.retInfo = retInfo;
		}
		if (defaultCouponKind.equals("5")) {
			request.orderId  		= WelcomeActivity.orderId;
		}
		NetManager.request(this,request, NetManager.TIMEOUT.VERY_SLOW, BindCardRequestAction.Response.class, 
				new AbstractNetCallback(){
			@Override
			public void onTimeout(Context ctx){
				getCodeButton.resetTime(VerifySmsCodeActivity.this,-1,smsCodeInput,null);
				DialogUtil.showToast(ctx,ctx.getResources().getString(R.string.connect_timeout));
			}
			
			@Override
			public void onError(Context ctx,String errCode,String errInfo,BaseResponse resp) {
				getCodeButton.resetTime(VerifySmsCodeActivity.this,-1,smsCodeInput,null);
				DialogUtil.showToast(ctx,errInfo);
			}
			
			@Override
			public void onSuccess(Context ctx,BaseResponse response) {
				BindCardRequestAction.Response resp = (BindCardRequestAction.Response)response;
				if (resp.errCode.equals("0000")) {
					if (isNeedRefresh) {
						Intent intent = new Intent(WelcomeActivity.broadcastAction);
						intent.putExtra("errCode", "0000");
						intent.putExtra("errInfo", getResources().getString(R.string.ppplugin_bindcard_success_prompt));
						sendBroadcast(intent);
						WelcomeActivity.broadcastResult("0000", getResources().getString(R.string.ppplugin_bindcard_success_prompt));
					} else {
						// Only the first returned card is used, and its signFlag replaces the
						// field before goToNextPage forwards it.
						SeedItemInfo seedItem = resp.paymentMediaDetail.get(0);
						signFlag = seedItem.signFlag;
						
						if (seedItem != null) {
							// Modes other than 2 and 5 may merge the card into the stored list.
							// Modes 2 and 5 only build an in-memory JSON that keeps the raw seed.
							if (!defaultCouponKind.equals("2") && !defaultCouponKind.equals("5")) {
								// In mode 1, an expiry that differs from the stored default card
								// stops here. The dialog asks for the pay password again, and the
								// flow continues in onActivityResult with request code 10.
								if (defaultCouponKind.equals("1") && isExpDateChanged(seedItem.expDate)) {
									selectedCard = seedItem;
									Common.showSingleButtonsDialog(VerifySmsCodeActivity.this, 
											getResources().getString(R.string.ppplugin_inputpwddialog_update_seed_prompt), 
											getResources().getString(R.string.confirm), 
											Gravity.CENTER, 10f, true, new HandleDialogData(){
										@Override
										public void handle(){
											Intent intent = new Intent(VerifySmsCodeActivity.this, ActivityInputPayPassword.class);
											intent.putExtra("pageFrom", VerifySmsCodeActivity.class.getSimpleName());
											startActivityForResult(intent, 10);
										}
									});
									return;
								}
								String userBindCardStr = PrefsStore.getAllUserBindCard(getApplicationContext());
								// Merging goes ahead when loading, or when the stored string
								// contains a bindCardList key; otherwise savedCardJson is left as
								// it was.
								if (isLoading || (!TextUtils.isEmpty(userBindCardStr) && userBindCardStr.contains("bindCardList"))) {
									try {
										JSONObject bindCardList = null;
										JSONArray bindCards = null;
										// While loading, no stored list is parsed, so the new card
										// is kept only in savedCardJson and never written to
										// PrefsStore.
										if (!isLoading) {
											bindCardList = new JSONObject(userBindCardStr);
											bindCards = bindCardList.getJSONArray("bindCardList");
										}
										JSONObject newSeed = new JSONObject();
										JSONObject cardExtra = new JSONObject();
										newSeed.put("cardType", seedItem.cardType);
										cardNum = seedItem.bankCardNo;
										// Only the last four digits go into the JSON. The full
										// number stays in cardNum for the page that comes next.
										newSeed.put("cardNum", Common.getCardTail4Nums(seedItem.bankCardNo));
										newSeed.put("bankCode", seedItem.bankCode);
										newSeed.put("bankName", seedItem.bankName);
										newSeed.put("expDate", seedItem.expDate);
										newSeed.put("seed", seedItem.seed);
	                                    newSeed.put("obfuscatedId", seedItem.obfuscatedId);
	                                    newSeed.put("paymentMedium", seedItem.paymentMedium);
	                                    newSeed.put("display", seedItem.display);
	                                    // Unlike the matching block in the auth flow, only mode 2
	                                    // is tested here, and this block only runs outside modes 2
	                                    // and 5.
	                                    if	(defaultCouponKind.equals("2")) {
											newSeed.put("payChannel", seedItem.payChannel);
											newSeed.put("requiredFactor", seedItem.requiredFactor);
										}
										// Every one of these values must be non-empty. If any is
										// missing, savedCardJson keeps its earlier value (null at
										// first) and nothing is written.
										if (!TextUtils.isEmpty(UserBasicInfo.ACCOUNTNO)
												&& !TextUtils.isEmpty(UserBasicInfo.USRSYSID)
												&& !TextUtils.isEmpty(seedItem.expDate)
												&& !TextUtils.isEmpty(seedItem.seed)
												&& !TextUtils.isEmpty(seedItem.cardType)
												&& !TextUtils.isEmpty(seedItem.bankCardNo)
												&& !TextUtils.isEmpty(seedItem.bankName)
												&& !TextUtils.isEmpty(seedItem.obfuscatedId)
												&& !TextUtils.isEmpty(seedItem.paymentMedium)) {
											newSeed.put("accountNo", UserBasicInfo.ACCOUNTNO);
											newSeed.put("usrsysid", UserBasicInfo.USRSYSID);
											newSeed.put("mobile", UserBasicInfo.MOBILE);
											if (!isLoading) {
												// Outside loading, the stored seed is replaced by
												// the result of Common.encodeLocalInfoWithDESede
												// before the JSON is saved, so the persisted list
												// never holds the seed as received.
												newSeed.put("seed", Common.encodeLocalInfoWithDESede(seedItem.seed));
											}
											newSeed.put("savedTime", String.valueOf(
													System.currentTimeMillis()));
											savedCardJson = newSeed.toString();
											if (!isLoading && !userBindCardStr.contains(seedItem.obfuscatedId)) {
												bindCards.put(newSeed);
												bindCardList.put("bindCardList", bindCards);
												PrefsStore.saveAllUserBindCard(VerifySmsCodeActivity.this, bindCardList.toString());	
											}
										}
									}catch (JSONException e) {
								        e.printStackTrace();
								    }
								}
							} else {
								// The mode 2 and 5 record carries payChannel and requiredFactor,
								// has no expDate and skips the non-empty checks;
								// saveDefaultUserCard later reads it as historyDefaultPayInfo.
								try {
									JSONObject bindCardInfo = new JSONObject();
									JSONObject cardExtra = new JSONObject();
									bindCardInfo.put("cardType", seedItem.cardType);
									cardNum = seedItem.bankCardNo;
									bindCardInfo.put("cardNum", Common.getCardTail4Nums(seedItem.bankCardNo));
									bindCardInfo.put("bankCode", seedItem.bankCode);
									bindCardInfo.put("bankName", seedItem.bankName);
									bindCardInfo.put("seed", seedItem.seed);
									bindCardInfo.put("obfuscatedId", seedItem.obfuscatedId);
									bindCardInfo.put("paymentMedium", seedItem.paymentMedium);
									bindCardInfo.put("payChannel", seedItem.payChannel);
									bindCardInfo.put("requiredFactor", seedItem.requiredFactor);
									bindCardInfo.put("display", seedItem.display);
									
									bindCardInfo.put("accountNo", UserBasicInfo.ACCOUNTNO);
									bindCardInfo.put("usrsysid", UserBasicInfo.USRSYSID);
									bindCardInfo.put("mobile", UserBasicInfo.MOBILE);
									
									bindCardInfo.put("savedTime", String.valueOf(
											System.currentTimeMillis()));
									
									savedCardJson = bindCardInfo.toString();
								}catch (JSONException e) {
									e.printStackTrace();
							    }
							}
							// Mode 1 builds the default pay info from the response, with the full
							// card number and the seed as received, appends the card to
							// seedItemList and fetches a pay code and token instead of changing
							// page.
							if (defaultCouponKind.equals("1")) {
								DefaultPayInfo newPayInfo = new DefaultPayInfo();
								newPayInfo.usrsysid = UserSession.getUserSysId();
								newPayInfo.accountNo = UserSession.getAccountNo();
								newPayInfo.mobile = UserBasicInfo.MOBILE;
								newPayInfo.bankName = seedItem.bankName;
								newPayInfo.cardNum = seedItem.bankCardNo;
								newPayInfo.cardType = seedItem.cardType;
								newPayInfo.seed = seedItem.seed;
								newPayInfo.bankCode = seedItem.bankCode;
								newPayInfo.obfuscatedId = seedItem.obfuscatedId;
								newPayInfo.paymentMedium = seedItem.paymentMedium;
								seedItemList.add(seedItem);
								defaultPayInfo = newPayInfo;
								Toast.makeText(VerifySmsCodeActivity.this,"绑卡成功", Toast.LENGTH_LONG).show();
								CommonRequest.fetchtPayCodeAndToken(VerifySmsCodeActivity.this, 
										defaultPayInfo != null 
										? defaultPayInfo : newPayInfo, null);
							}else{
								// Other modes turn savedCardJson into the default card first, so
								// goToNextPage and the screens after it can find it.
								saveDefaultUserCard();
								goToNextPage();
							}
						}else{
							DialogUtil.showToast(ctx,getResources().getString(R.string.empty_response));
						}
					}
				}else if (!TextUtils.isEmpty(resp.errCode) && !"9999".equals(resp.errCode.trim())) {
					if (!TextUtils.isEmpty(resp.errInfo)) {
						DialogUtil.showToast(ctx,resp.errInfo);
					}
				   finish();
				}else{
					if (!TextUtils.isEmpty(resp.errInfo)) {
						getCodeButton.resetTime(VerifySmsCodeActivity.this,-1,smsCodeInput,null);
						Common.showDefaultSingleDialog(ctx, resp.errInfo);
					}
				}
			}
		});
	}
	
	/**
	 * Registration after a 0005 auth: sends the auth licenseCode, and the card password cipher as
	 * both acctCipher and confirmAcctCipher, then signs the user in from the response and routes
	 * to payment.
	 */
	private void requestRegisterVerifyToken() {
		RegisterVerifyTokenAction.Request request = new RegisterVerifyTokenAction.Request();
		request.msgType  = "71000684";
		request.customerId  = UserBasicInfo.USRSYSID;
		request.mobileNo = mobileNo;
		request.deviceId  = Common.getDeviceId(this);
		request.merchantId  = merchantId;
		request.merchantUserId  = merchantUserId;
		request.deviceInfo  = Common.getDeviceInfo(this);
		request.mode = defaultCouponKind;
		if(!Common.isNullOrEmpty(WelcomeActivity.merOrderId)){
		    request.merOrderId = WelcomeActivity.merOrderId;
		}
		// Only modes 2 and 5 send amount and sign. Optional fields such as signType, agentMID,
		// notifyUrl and filter are only set when non-empty.
		if (defaultCouponKind.equals("2") 
				|| defaultCouponKind.equals("5")) {
			request.amount  = WelcomeActivity.amount;
			request.sign  = WelcomeActivity.sign;
			if(!Common.isNullOrEmpty(WelcomeActivity.signType)){
			    request.signType = WelcomeActivity.signType;
			}
			if(!Common.isNullOrEmpty(WelcomeActivity.agentMerchantId)){
			    request.agentMID = WelcomeActivity.agentMerchantId;
			}
		}
		if(!Common.isNullOrEmpty(WelcomeActivity.notifyUrl)){
		    request.notifyUrl = WelcomeActivity.notifyUrl;
		}
		if(!Common.isNullOrEmpty(WelcomeActivity.specifiedPaymentMedium)){
		    request.filter = WelcomeActivity.specifiedPaymentMedium;
		}
		request.channelId = Common.pluginChannel;
		request.licenseCode = licenseCode;
		request.keyId = keyId;
		request.acctCipher = debitCardPassword;
		request.confirmAcctCipher = debitCardPassword;
		
		NetManager.request(VerifySmsCodeActivity.this,request, NetManager.TIMEOUT.VERY_SLOW, RegisterVerifyTokenAction.Response.class, 
				new AbstractNetCallback(){
			@Override
			public void onTimeout(Context ctx){
				DialogUtil.showToast(ctx,ctx.getResources().getString(R.string.connect_timeout));
			}
			
			@Override
			public void onError(Context ctx,String errCode,String errInfo,BaseResponse resp) {
				DialogUtil.showToast(ctx,errInfo);
			}
			
			@Override
			public void onSuccess(Context ctx,BaseResponse response) {
				RegisterVerifyTokenAction.Response resp = (RegisterVerifyTokenAction.Response)response;
				if (resp.errCode.equals("0000")) {
					if (isNeedRefresh) {
						Intent intent = new Intent(WelcomeActivity.broadcastAction);
						intent.putExtra("errCode", "0000");
						intent.putExtra("errInfo", getResources().getString(R.string.ppplugin_bindcard_success_prompt));
						sendBroadcast(intent);
						WelcomeActivity.broadcastResult("0000", getResources().getString(R.string.ppplugin_bindcard_success_prompt));
					} else {
						// The status-update broadcast is sent before the response fields are
						// checked, so it also goes out when the response lacks user info or cards.
						Common.seedUserStatusUpdateBroadcast(getApplicationContext());
						if (resp.settings != null) {
							settingsControlInfo = resp.settings;
						}
						ArrayList<SeedItemInfo> seedList = resp.paymentMediaDetail;
						// Both userInfo and the card list are required. Without either, only an
						// empty-response toast is shown and the page stays.
						if (resp.userInfo != null && seedList != null) {
							// The balance is computed from the card list before the session is
							// set, so the session stores the summed value.
							resp.userInfo.acctBalance = Common.getAcctBalanceFromCardList(seedList);
							UserSession.setUserSession(resp.userInfo, resp.userInfo.loginName);
							Common.refreshUserBasicInfo(resp.userInfo);
							// Non-empty limits replace the inherited defaultPayType and
							// selectedSeedId fields and are persisted under the same values.
							if (!TextUtils.isEmpty(resp.withoutPinAmt)) {
								defaultPayType = resp.withoutPinAmt;
								PrefsStore.saveWithoutPinAmt(ctx, defaultPayType);
							}
							if (!TextUtils.isEmpty(resp.passLessAmt)) {
								selectedSeedId = resp.passLessAmt;
								PrefsStore.savePasswordLessAmt(ctx, selectedSeedId);
							}
							Common.saveBindSeedCardInfo(VerifySmsCodeActivity.this, resp.userInfo, seedList, resp.defaultPayCard);
							Common.saveNfcCouponInfo(VerifySmsCodeActivity.this, resp.couponHexNo);
							// In modes 2 and 5 the history fields take the new card list.
							// resultCode 0000 ends the payment on this page, and any other code
							// opens DialogQuickPayActivity to pay.
							if (defaultCouponKind.equals("2")
									|| defaultCouponKind.equals("5")) {
								historySeedItemList = seedList;
								historyDefaultPayInfo = Common.getQuickPayDefaultPayInfo(VerifySmsCodeActivity.this, resp.userInfo, seedList, resp.defaultPayCard);
								if (!Common.isNullOrEmpty(resp.resultCode) && "0000".equals(resp.resultCode)) {
									// When ScanCodePayActivity has a request in progress, the
									// result goes through PayResultHolder before AddCardActivity
									// is started with CLEAR_TOP and isFinishCurPage. A
									// RemoteException skips both launches and the finish.
									if (ScanCodePayActivity.requestInProgress) {
										Bundle payResult = new Bundle();
										payResult.putString("errCode", "0000");
										payResult.putString("errInfo", getResources().getString(R.string.param_success));
										try {
											PayResultHolder.sendResult(payResult);
											Intent intent2 = new Intent(VerifySmsCodeActivity.this, AddCardActivity.class);
											intent2.putExtra("isFinishCurPage", true);
											intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(intent2);
											VerifySmsCodeActivity.this.finish();
										} catch (RemoteException e) {
											e.printStackTrace();
										}
										
									} else {
										// When all three amounts are present, the dialog shows the
										// discount, the amount due and the amount paid via
										// Common.moneyTran. Otherwise the plain success dialog is
										// shown, and both report success to QuickPayService and
										// close all activities.
										if (!Common.isNullOrEmpty(resp.origAmt) && !Common.isNullOrEmpty(resp.payAmt)
												&& !Common.isNullOrEmpty(resp.discountAmt)) {
												String dialogTitle = getResources().getString(R.string.quick_pay_success);
												String dialogContent = "您享受了"+Common.moneyTran(resp.discountAmt, 1)+"元立减优惠，\n应付"
														+ Common.moneyTran(resp.origAmt, 1)+"元，实付"
														+ Common.moneyTran(resp.payAmt, 1)+"元";
												Common.showSingleButtonsDialog(VerifySmsCodeActivity.this, 
										    			dialogTitle, dialogContent, 
										    			getResources().getString(R.string.confirm), 
										    			Gravity.CENTER, 30f, false, new HandleDialogData(){
										    		@Override
										    		public void handle(){
										    			if (successDialog != null && successDialog.isShowing()) {
															successDialog.dismiss();
														}
														successDialog = null;
											    		Bundle payResult = new Bundle();
														payResult.putString(resultStatusKey, "success");
														payResult.putString(resultInfoKey, 
																getResources().getString(R.string.param_success));
														
														Intent service = new Intent(VerifySmsCodeActivity.this, QuickPayService.class);
														service.putExtra("pay_result", payResult);
														startService(service);
														AppManager2.getInstance().finishAllActivities();
										    		}
										    	});
										}else{
											showSuccessDialog();
										}
									}
								} else {
									Intent intent = new Intent(VerifySmsCodeActivity.this, DialogQuickPayActivity.class);
									Bundle extra = new Bundle();
									extra.putString("amount", WelcomeActivity.amount);
									extra.putString("merchantId", merchantId);
									extra.putString("merOrderId", WelcomeActivity.merOrderId);
									extra.putString("merchantUserId", merchantUserId);
									extra.putString("notifyUrl", WelcomeActivity.notifyUrl);
									extra.putString("sign", WelcomeActivity.sign);
									intent.putExtra("extra_args", extra);
									intent.putExtra("pageFrom", VerifySmsCodeActivity.class.getSimpleName());
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
									finish();
								}
							} else {
								// Other modes open DisplayViewPayActivity with the returned token
								// only when resultCode is 0000 and Common.verifyRegisterTokenInfo
								// accepts the response; otherwise they ask for the password.
								String resultCode = resp.resultCode;
								if (!TextUtils.isEmpty(resultCode) && resultCode.equals("0000")
										&& Common.verifyRegisterTokenInfo(resp)) {
									Intent intent = new Intent(VerifySmsCodeActivity.this, DisplayViewPayActivity.class);
									intent.putExtra("pageFrom", VerifySmsCodeActivity.class.getSimpleName());
									intent.putExtra("isUseParamCode", true);
									intent.putExtra("cardNum", resp.userInfo.cardNo);
									intent.putExtra("paySn", resp.sn);
									intent.putExtra("payToken", resp.token);
									intent.putExtra("payTokenEndDate", resp.endDate);
									intent.putExtra("payTokenInvalidTime", resp.invalidTime);
									intent.putExtra("payOrderId", resp.orderId);
									startActivity(intent);
									finish();
								}else{
									Intent intent = new Intent(VerifySmsCodeActivity.this, DialogInputPwdActivity.class);
									intent.putExtra("pageFrom", VerifySmsCodeActivity.class.getSimpleName());
									intent.putExtra("cardNum", resp.userInfo.cardNo);
									intent.putExtra("mobile", resp.userInfo.mobile);
									// Bank name and card type come from the first card whose
									// number equals userInfo.cardNo; with no match those extras
									// are left out.
									for (int i = 0; i < seedList.size(); i++) {
										if (seedList.get(i).bankCardNo.equals(resp.userInfo.cardNo)) {
											intent.putExtra("bankName", seedList.get(i).bankName);
											intent.putExtra("cardType", seedList.get(i).cardType);
											break;
										}
									}
									startActivity(intent);
								}
							}
						}else{
							DialogUtil.showToast(ctx, ctx.getResources().getString(R.string.empty_response));
						}
					}
				}else{
					// On failure only a dialog is shown, and only when errInfo is non-empty; the
					// countdown is not reset here.
					if (!TextUtils.isEmpty(resp.errInfo)) {
						Common.showDefaultSingleDialog(ctx, resp.errInfo);
					}
				}
			}
		});
	}
	/**
	 * Sends a code to the card phone for the forgetPwd path. Success starts the 60-second
	 * countdown, and failures show a message without resetting the countdown.
	 */
	private void requestSmsCode() {
		GetIdVerifySmsCodeAction.Request request = new GetIdVerifySmsCodeAction.Request();
		request.mobileNo = cardPhone;
		request.smsServiceId  = GetIdVerifySmsCodeAction.Request.SMS_SERVICE_1;
	    NetManager.request(this,request, NetManager.TIMEOUT.SLOW, GetIdVerifySmsCodeAction.Response.class, 
	    	new AbstractNetCallback(){
			@Override
			public void onTimeout(Context ctx){
				DialogUtil.showToast(ctx,ctx.getResources().getString(R.string.connect_timeout));
			}
			
			@Override
			public void onError(Context ctx,String errCode,String errInfo,BaseResponse resp) {
				DialogUtil.showToast(ctx,errInfo);
			}
			
			@Override
			public void onSuccess(Context ctx,BaseResponse response) {
				GetIdVerifySmsCodeAction.Response resp = (GetIdVerifySmsCodeAction.Response)response;
				if (resp.errCode.equals("0000")) {
					getCodeButton.resetTime(VerifySmsCodeActivity.this, 60,
							smsCodeInput, null);
					DialogUtil.showToast(ctx,ctx.getResources().getString(R.string.ppplugin_getsmscode_ok_prompt));
				} else {
					if (!TextUtils.isEmpty(resp.errInfo)) {
						DialogUtil.showToast(ctx,resp.errInfo);
					}
				}
			}
		});
	}
	
	/**
	 * Verifies the card details with the server, which also sends the SMS code. A success stores
	 * the licence, expiry, retInfo and cacheId that the Next handling sends later.
	 */
	private void requestCardVerifyAndSms() {
		CardVerifyAndSmsCodeAction.Request request = new CardVerifyAndSmsCodeAction.Request();
		request.msgType = "79903687";
		request.customerId = UserBasicInfo.USRSYSID;
		// When the session has no customer id, the value comes from Common.getUniqueUserInfo with
		// the key usrsysid.
		if (TextUtils.isEmpty(request.customerId)) {
			request.customerId = request.customerId = Common.getUniqueUserInfo(
					getApplicationContext(), "usrsysid");
		}
		request.dcType = (cardType.equals("1") || cardType.equals("c"))
				? "1" : "0";
		request.bankCardNo = bankCardNo;
		request.certType = "01";
		if (TextUtils.isEmpty(certNo)) {
			certNo = UserBasicInfo.CERTNO;
		}
		request.certNo = certNo;
		request.userName = userName;
		request.cardPhone = cardPhone;
		request.boundChannel = boundChannel;
		request.authBusiType = pageFrom.equals("forgetPwd") ? "02" : "01";
		request.cardCvn2Cipher = creditCardCvn2;
		request.cardExpireCipher = cardExpire;
		request.bankCardCipher = debitCardPassword;
		request.keyId = keyId;
		request.accountNo  = UserBasicInfo.ACCOUNTNO;
		// The mobile number sent is WelcomeActivity.mobile, not the mobileNo passed to this page.
		request.mobileNo = WelcomeActivity.mobile;
	    NetManager.request(this,request, NetManager.TIMEOUT.VERY_SLOW, CardVerifyAndSmsCodeAction.Response.class, 
	    		new AbstractNetCallback(){
			@Override
			public void onTimeout(Context ctx){
				getCodeButton.resetTime(VerifySmsCodeActivity.this,-1,smsCodeInput,null);
				DialogUtil.showToast(ctx,ctx.getResources().getString(R.string.connect_timeout));
			}
			
			@Override
			public void onError(Context ctx,String errCode,String errInfo,BaseResponse resp) {
				if (!TextUtils.isEmpty(errInfo)) {
					Log.e("debug", "---requestCardVerifyAndSmsCode---onError" + errInfo);
					getCodeButton.resetTime(VerifySmsCodeActivity.this,-1,smsCodeInput,null);
					DialogUtil.showToast(ctx,errInfo);
				}
			}
			
			@Override
			public void onSuccess(Context ctx,BaseResponse response) {
				CardVerifyAndSmsCodeAction.Response resp = (CardVerifyAndSmsCodeAction.Response)response;
				if (resp.errCode.equals("0000")) {
					getCodeButton.resetTime(VerifySmsCodeActivity.this, 60,
							smsCodeInput, null);
					DialogUtil.showToast(ctx,ctx.getResources().getString(R.string.ppplugin_getsmscode_ok_prompt));
					// These four values replace the results of any earlier request, so after a
					// resend, Next uses the latest reply.
					licenseCode = resp.licenseCode;
					expirationTime = resp.expirationTime;
					retInfo = resp.retInfo;
					cacheId = resp.cacheId;
				} else {
					if (!TextUtils.isEmpty(resp.errInfo)) {
						getCodeButton.resetTime(VerifySmsCodeActivity.this,-1,smsCodeInput,null);
						Common.showDefaultSingleDialog(ctx, resp.errInfo);
					}
				}
			}
		});
	}

	/**
	 * Modes 2 and 5 close every page in BasicActivity.activityStack and this one, then open the
	 * payment page. Other modes open DisplayViewPayActivity with the full card number and leave
	 * this page open.
	 */
	private void goToNextPage() {
		if (defaultCouponKind.equals("2")
				|| defaultCouponKind.equals("5")) {
			// The choice reads signFlag from the launch Intent, not the field that requestBindCard
			// may have replaced; the field is still what gets forwarded.
			String flag = getIntent().hasExtra("signFlag")
					? getIntent().getStringExtra("signFlag") : "";
			Intent backupIntent;
			// A flag of "1" leads to the password page with the order extras, and any other value,
			// including empty, leads to DialogQuickPayActivity with the payment values from
			// WelcomeActivity.
			if(flag.equals("1")) {
				backupIntent = new Intent(this, QuickPayInputPasswordActivity.class);
				Bundle extra = new Bundle();
				extra.putString("umsOrderId", umsOrderId);
				extra.putString("merchantId", merchantId);
				extra.putString("merchantUserId", merchantUserId);
				extra.putString("notifyUrl", WelcomeActivity.notifyUrl);
				extra.putString("appendMemo", appendMemo);
				extra.putString("timeOut", payTimeout);
				backupIntent.putExtra("signFlag", signFlag);
				backupIntent.putExtra("pageFrom", VerifySmsCodeActivity.class.getSimpleName());
				backupIntent.putExtra("extra_args", extra);
			} else { 
				backupIntent = new Intent(this, DialogQuickPayActivity.class);
				Bundle extra = new Bundle();
				extra.putString("amount", WelcomeActivity.amount);
				extra.putString("merchantId", WelcomeActivity.merchantId);
				extra.putString("merOrderId", WelcomeActivity.merOrderId);
				extra.putString("merchantUserId", WelcomeActivity.merchantUserId);
				extra.putString("notifyUrl", WelcomeActivity.notifyUrl);
				extra.putString("sign", WelcomeActivity.sign);
				backupIntent.putExtra("signFlag", signFlag);
				backupIntent.putExtra("extra_args", extra);
				backupIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
			}
			for (Activity pageNeedKill : BasicActivity.activityStack) {
				pageNeedKill.finish();
			}
			startActivity(backupIntent);
			finish();
		} else {
			Intent intent = new Intent(this, DisplayViewPayActivity.class);
			intent.putExtra("pageFrom", VerifySmsCodeActivity.class.getSimpleName());
			intent.putExtra("cardNum", cardNum);
			startActivity(intent);
		}
	}
	
	/**
	 * Returns true only when the new expDate and the stored default card are both non-empty and
	 * the stored expDate differs. A missing expDate key or unreadable JSON throws inside the try
	 * and gives false.
	 */
	final boolean isExpDateChanged(String expDate) {
		String oldSeedJson = PrefsStore.getDefaultUserCard(getApplicationContext());
		if (!TextUtils.isEmpty(expDate) && !TextUtils.isEmpty(oldSeedJson)) {
			try {
				if (!new JSONObject(oldSeedJson).getString("expDate").equals(expDate)) {
					return true;
				}
			}catch(Exception e){}
		}
		return false;
	}
	
	/**
	 * Turns savedCardJson into the default card. Modes 2 and 5 set historyDefaultPayInfo, mode 1
	 * outside loading persists the JSON unchanged, and loading sets defaultPayInfo; each in-memory
	 * copy takes the full number from cardNum.
	 */
	private void saveDefaultUserCard() {
		// A null savedCardJson, or one without a cardNum key (no bind stored yet), does nothing.
		if (!TextUtils.isEmpty(savedCardJson) && savedCardJson.contains("cardNum")) {
			try {
				JSONObject recognizedCard = new JSONObject(savedCardJson);
				DefaultPayInfo userCard = new DefaultPayInfo();
				userCard.bankName = recognizedCard.optString("bankName");
				userCard.cardNum = recognizedCard.optString("cardNum");
				userCard.bankCode = recognizedCard.optString("bankCode");
				userCard.cardType = recognizedCard.optString("cardType");
				userCard.seed = recognizedCard.optString("seed");
				userCard.savedTime = String.valueOf(System.currentTimeMillis());
				userCard.obfuscatedId = recognizedCard.optString("obfuscatedId");
				userCard.paymentMedium = recognizedCard.optString("paymentMedium");
				userCard.display = recognizedCard.optString("display");
				if (defaultCouponKind.equals("2") || defaultCouponKind.equals("5")){
					userCard.payChannel = recognizedCard.optString("payChannel");
					userCard.requiredFactor = recognizedCard.optString("requiredFactor");
					userCard.accountNo = UserBasicInfo.ACCOUNTNO;
					userCard.usrsysid = UserBasicInfo.USRSYSID;
					userCard.cardNum = cardNum;
					historyDefaultPayInfo = userCard;
				}else if (!isLoading){
					// The persisted default card is the raw JSON, so it keeps the tail-four number
					// and, outside loading, the encoded seed, unlike the in-memory copies.
					PrefsStore.saveDefaultUserCard(VerifySmsCodeActivity.this, savedCardJson);
				}else{
					userCard.accountNo = UserBasicInfo.ACCOUNTNO;
					userCard.usrsysid = UserBasicInfo.USRSYSID;
					userCard.mobile = UserBasicInfo.MOBILE;
					userCard.cardNum = cardNum;
					defaultPayInfo = userCard;
				}
			}catch (JSONException e) {
		        e.printStackTrace();
		    }
		}
	}
	
	/**
	 * Dismisses and clears the static dialog only when this instance owns it, so closing one
	 * instance does not touch a dialog shown by another.
	 */
	@Override
	protected void onDestroy() {
		if (successDialog != null && successDialog.getOwnerActivity() == this) {
			if (successDialog.isShowing()) {
				successDialog.dismiss();
			}
			successDialog = null;
		}
		super.onDestroy();
	}

	/** 显示快捷支付成功提示框 */
	public final void showSuccessDialog() {
		// The dialog is reused when one already exists. Its cancel listener, fired by back or a
		// touch outside, is the path that reports success to QuickPayService and closes all
		// activities.
		if (successDialog == null) {
			successDialog = new Dialog(this, R.style.POSPassportDialog);
			successDialog.setContentView(R.layout.dialog_seem_toast);
			successDialog.setOwnerActivity(this);
    	}
		successDialog.setCanceledOnTouchOutside(true);
		successDialog.setCancelable(true);
		successDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// The static reference is cleared on cancel, so the next showSuccessDialog builds
				// a fresh dialog.
				if (successDialog != null && successDialog.isShowing()) {
					successDialog.dismiss();
				}
				successDialog = null;
				Bundle payResult = new Bundle();
				payResult.putString(resultStatusKey, "success");
				payResult.putString(resultInfoKey, 
						getResources().getString(R.string.param_success));
				
				Intent service = new Intent(VerifySmsCodeActivity.this, QuickPayService.class);
				service.putExtra("pay_result", payResult);
				startService(service);
				AppManager2.getInstance().finishAllActivities();
			}
		});
		TextView dialogContent = (TextView) successDialog.findViewById(R.id.toast_dialog_content_textview);
		dialogContent.setText(getResources().getString(R.string.quick_pay_success));
		successDialog.show();
	}
}
