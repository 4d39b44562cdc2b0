/*
 * Changes the user's six-character pay password using three secure-keypad fields for the old, new
 * and confirmation entries. onCreate registers the fields with a SecurityKeypad and adds a
 * TextWatcher that enables the confirm button only when all three hold text. A confirm click
 * checks each field for presence and length, then makes two chained requests. The first fetches a
 * random key, and its success callback encrypts the three entries with that key and sends them in
 * the password-change request. The keypad is opened in onCreate and released in onDestroy.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.net.action.ModifyPayPwdAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.securitykeypad.KeypadListner;
import com.chinaums.securitykeypad.SKEditText;
import com.chinaums.securitykeypad.SecurityKeypad;

/** 修改支付密码 */
public class ModifyPayPwdActivity extends BasicActivity implements View.OnClickListener {
	private TextView				titleView;
	private ImageView				returnButton;
	private Button					confirmButton;
	SKEditText						oldPwdEdit;
	SKEditText						newPwdEdit;
	SKEditText						confirmPwdEdit;
	/**
	 * Encrypted forms of the three entries, filled only in the key request's success callback just
	 * before the change request is built.
	 */
	String							oldCipher;
	String							newCipher;
	String							confirmCipher;
	/**
	 * Created and opened in onCreate and released in onDestroy; its version is sent with the key
	 * request.
	 */
	private SecurityKeypad	keypad				= null;

	@Override
	public void onClick(View v)
	{
		int vId = v.getId();
		// 返回
		if (vId == R.id.uptl_return)
		{
			finish();
		}
		else
			// 确定
			if (vId == R.id.ppplugin_modifypwd_btn_confirm)
			{
				// The fields are checked in a fixed order: old, then new, then confirmation. Each
				// is checked first for emptiness and then for exactly six characters, and only the
				// first failure is shown as a toast. The new and confirmation entries are not
				// compared here; both ciphers are sent.
				String oldPwd = oldPwdEdit.getText().toString();
				String newPwd = newPwdEdit.getText().toString();
				String confirmPwd = confirmPwdEdit.getText().toString();
				if (TextUtils.isEmpty(oldPwd))
				{
					DialogUtil.showToast(this, getResources().getString(R.string.ppplugin_modifypwd_old_empty));
				}
				else
					if (oldPwd.length() != 6)
					{
						DialogUtil.showToast(this, getResources().getString(R.string.ppplugin_modifypwd_old_inputwrong));
					}
					else
						if (TextUtils.isEmpty(newPwd))
						{
							DialogUtil.showToast(this, getResources().getString(R.string.ppplugin_modifypwd_new_empty));
						}
						else
							if (newPwd.length() != 6)
							{
								DialogUtil.showToast(this, getResources().getString(R.string.ppplugin_modifypwd_new_inputwrong));
							}
							else
								if (TextUtils.isEmpty(confirmPwd))
								{
									DialogUtil.showToast(this, getResources().getString(R.string.ppplugin_modifypwd_confirm_empty));
								}
								else
									if (confirmPwd.length() != 6)
									{
										DialogUtil.showToast(this,
												getResources().getString(R.string.ppplugin_modifypwd_confirm_inputwrong));
									}
									else
									{
										// 获取随机密钥
										GetRandomKeyAction.Request request = new GetRandomKeyAction.Request();
										// The keypad version travels with this request, and the
										// keyId and keyData in its response are what
										// getEncryptPassword needs below.
										request.msgType = "71000085";
										request.keyboardVer = keypad.getVersion();
										NetManager.request(this, request, NetManager.TIMEOUT.SLOW, GetRandomKeyAction.Response.class,
												new AbstractNetCallback() {

													@Override
													public void onError(Context context, String code, String message, BaseResponse response)
													{
														DialogUtil.showToast(context, message);
													}

													@Override
													public void onSuccess(Context context, BaseResponse rsp)
													{
														GetRandomKeyAction.Response response = (GetRandomKeyAction.Response) rsp;
														// 获取到keyId，keyData
														String keyId = response.keyId;
														String keyData = response.keyData;
														// 密文
														oldCipher = oldPwdEdit.getEncryptPassword(keyData, keyId);
														newCipher = newPwdEdit.getEncryptPassword(keyData, keyId);
														confirmCipher = confirmPwdEdit.getEncryptPassword(keyData, keyId);
														// 发起修改支付密码请求
														ModifyPayPwdAction.Request request2 = new ModifyPayPwdAction.Request();
														request2.msgType = "71000089";
														request2.keyId = keyId;
														request2.customerId = UserBasicInfo.USRSYSID;
														request2.accountNo = UserBasicInfo.ACCOUNTNO;
														// Account type and message type are fixed codes; the
														// customer and account are read at send time from
														// the static fields of UserBasicInfo.
														request2.acctType = "101";
														request2.acctCipher = oldCipher;
														request2.newAcctCipher = newCipher;
														request2.confirmAcctCipher = confirmCipher;
														// The change request is sent with the VERY_SLOW
														// timeout class rather than the SLOW one used for
														// the key fetch.
														NetManager.request(ModifyPayPwdActivity.this, request2, NetManager.TIMEOUT.VERY_SLOW,
																ModifyPayPwdAction.Response.class, new AbstractNetCallback() {

																	@Override
																	public void onError(Context context, String code, String message,
																			BaseResponse response)
																	{
																		DialogUtil.showToast(context, message);
																	}

																	@Override
																	public void onTimeout(Context context)
																	{
																		DialogUtil.showToast(context,
																				context.getResources().getString(R.string.connect_timeout));
																	}

																	@Override
																	public void onSuccess(Context context, BaseResponse rsp)
																	{
																		ModifyPayPwdAction.Response response = (ModifyPayPwdAction.Response) rsp;
																		// Only errCode "0000" counts as success and closes
																		// the screen; any other code shows errInfo and
																		// leaves the fields as entered, so the user can
																		// retry.
																		if (response.errCode.equals("0000"))
																		{
																			DialogUtil.showToast(context, getResources().getString(
																					R.string.ppplugin_modifypaypwd_ok));
																			finish();
																		}
																		else
																		{
																			DialogUtil.showToast(context, response.errInfo);
																		}
																	}
																});
													}

													// A timeout on the key fetch stops the flow before
													// any cipher is made or sent.
													@Override
													public void onTimeout(Context context)
													{
														DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
													}
												});
									}
			}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_paypwd);
		titleView = (TextView) findViewById(R.id.uptl_title);
		titleView.setTextSize(16);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setText(R.string.ppplugin_modifypwd_prompt);
		returnButton = (ImageView) findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);
		oldPwdEdit = (SKEditText) findViewById(R.id.ppplugin_modifypwd_old_edit);
		newPwdEdit = (SKEditText) findViewById(R.id.ppplugin_modifypwd_new_edit);
		confirmPwdEdit = (SKEditText) findViewById(R.id.ppplugin_modifypwd_confirm_edit);
		confirmButton = (Button) findViewById(R.id.ppplugin_modifypwd_btn_confirm);
		returnButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so the button is disabled only after its
		// listener is set. The grey background marks it inactive until inputWatcher enables it.
		confirmButton.setClickable(false);
		confirmButton.setBackgroundResource(R.drawable.button_initail);
		// 安全键盘
		keypad = new SecurityKeypad();
		keypad.setKeypadListner(new KeypadListner() {

			@Override
			public void onClick(int num)
			{
			}

			@Override
			public void onDelete(int length)
			{
			}

			@Override
			public void onFinish()
			{
			}

			@Override
			public void onCancle()
			{
			}
		});
		keypad.addEditText(oldPwdEdit);
		keypad.addEditText(newPwdEdit);
		keypad.addEditText(confirmPwdEdit);
		keypad.openKeyPad(this);
		// Enablement is recomputed whenever any of the three fields changes.
		oldPwdEdit.addTextChangedListener(inputWatcher);
		newPwdEdit.addTextChangedListener(inputWatcher);
		confirmPwdEdit.addTextChangedListener(inputWatcher);
	}

	/**
	 * Built as a field initializer, so it exists before onCreate attaches it; all three fields
	 * share this one watcher.
	 */
	TextWatcher	inputWatcher	= new TextWatcher() {

									@Override
									public void onTextChanged(CharSequence s, int start, int before, int count)
									{
									}

									@Override
									public void beforeTextChanged(CharSequence s, int start, int count, int after)
									{

									}

									@Override
									public void afterTextChanged(Editable s)
									{
										// After any edit the button is enabled only when all three
										// fields are non-empty after trimming. Length is not
										// checked here, so a short entry still enables the button
										// and is caught by onClick.
										if (!TextUtils.isEmpty(oldPwdEdit.getText().toString().trim())
												&& !TextUtils.isEmpty(newPwdEdit.getText().toString().trim())
												&& !TextUtils.isEmpty(confirmPwdEdit.getText().toString().trim()))
										{
											confirmButton.setClickable(true);
											confirmButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
										}
										else
										{
											confirmButton.setClickable(false);
											confirmButton.setBackgroundResource(R.drawable.button_initail);
										}

									}
								};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Releases the keypad opened in onCreate once the activity is destroyed.
		keypad.releaseKeyPad();
	}
}
