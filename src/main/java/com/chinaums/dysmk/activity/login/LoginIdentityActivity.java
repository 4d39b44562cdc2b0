/*
 * Drives a login screen that switches between personal and legal-person modes. The mode changes
 * the username hint, input type and prefilled value, decides whether the phone-number check runs,
 * and chooses between the base class's login and legalLogin calls. The mode is restored from
 * preferences on creation, pushed to the tab control after 300 ms, and overwritten on each tab
 * click. Success or failure from the base class updates a top banner. Button clicks route to the
 * appeal, registration and password-recovery screens, carrying the mode where required.
 */
package com.chinaums.dysmk.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chinaums.dysmk.activity.DysmkMainActivity;
import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.LoginBaseActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.utils.UmsNetRequestUtilsQmf;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.defineviews.TableLineLayout;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.chinaums.sddysmk.R;

public class LoginIdentityActivity extends LoginBaseActivity implements AbsLayoutActivity.TitleBarLauncher {

	@BindView(R.id.edt_userName) EditText edtUserName;
	@BindView(R.id.edt_passwd) ClearEditText edtPasswd;
	@BindView(R.id.btn_login) Button btnLogin;
	@BindView(R.id.btn_registByMobile) TextView btnRegistByMobile;
	@BindView(R.id.btn_appeal) TextView btnAppeal;
	@BindView(R.id.top_msg) TextView topMsg;
	@BindView(R.id.tv_forgetPWD) TextView tvForgetPWD;
	/**
	 * Mode flag: 0 selects mobile-number login, and any non-zero value selects credit-code login.
	 * Read from preferences in onCreate and reset by tab clicks.
	 */
	private int curRole;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_login_dongying, this);
		curRole = SpUtils.getInt(this,"data_key_user_login_role");

		TableLineLayout tableline = findViewById(R.id.tableline);
		tableline.setTxtLeft("个人登录");
		tableline.setTxtRight("法人登录");
		// Delays the initial tab selection by 300 ms through a handler posted from onCreate.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				tableline.click(curRole);
			}
		},300);

		tableline.setOnClickListener(view -> {
			// The role comes from the view's tag; a tag that is not an Integer would fail this
			// cast.
			int tag = (Integer) view.getTag();
			curRole = tag;
			if (curRole==0){
				edtUserName.setHint(getString(R.string.input_your_mobile_number));
				edtUserName.setInputType(InputType.TYPE_CLASS_PHONE);
				edtUserName.setText(SpUtils.getString(mContext, "data_key_user_login_phone_number",""));
			}else{
				// Legal-person mode prefills its own separately saved account, defaulting to
				// empty.
				edtUserName.setText(SpUtils.getString(mContext, "data_key_user_login_phone_number_legal_man",""));
				edtUserName.setHint(getString(R.string.input_your_credit_code));
				edtUserName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			}
			// Moves the caret to the end of whatever text was just set.
			Selection.setSelection(edtUserName.getText(), edtUserName.getText().length());

		});
	}

	@Override
	public void initTitleBar(TitleBarBean bean) {
		bean.getTv_titleText().setText(getString(R.string.login));

	}

	@Override
	protected void loginSuccess() {

		setPopMessage(null);
	}

	@Override
	protected void loginFail(String val, String responseCode, String responseMsg, String errorMessage) {
		setPopMessage(errorMessage);
	}

	private void setPopMessage(String message){
		// Shows the banner only when the message has a value; null or empty text hides it and
		// blanks its contents.
		if (UmsStringUtils.hasValue(message)){
			topMsg.setText(message);
			topMsg.setVisibility(View.VISIBLE);
		}else{
			topMsg.setText("");
			topMsg.setVisibility(View.GONE);
		}
	}


	private boolean checkLogin() {
		// Writes the inputs to the base-class userName and passwd fields, turning empty input into
		// "" rather than null.
		userName = TextUtils.isEmpty(edtUserName.getText()) ? "" : edtUserName.getText().toString();
		passwd  = TextUtils.isEmpty(edtPasswd.getText()) ? "" : edtPasswd.getText().toString();
		// In mode 0 a malformed phone number stops the login with a toast; other modes skip this
		// check.
		if(curRole==0){
			if(!Common.isPhoneNum(userName)) {
				showToast(getString(R.string.register_tip_username));
				return false;
			}
		}
		// The password rule applies to both modes and is the last gate before returning true.
		if(!Common.checkLoginPassword(passwd)){
			showToast(getString(R.string.hint_login_passwd_rule));
			return false;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back is handled normally first. A non-empty logout extra on the starting intent then
		// also reopens the main activity at fragment "0".
		super.onBackPressed();
		String logout=getIntent().getStringExtra("logout");
		if(!TextUtils.isEmpty(logout)) {
			Intent intent=new Intent(this, DysmkMainActivity.class);
			intent.putExtra("targetFragment","0");
			startActivity(intent);
		}
	}
	@OnClick({R.id.btn_appeal, R.id.btn_login, R.id.btn_registByMobile,R.id.btn_register, R.id.tv_forgetPWD})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_appeal:
				Intent intent = new Intent(LoginIdentityActivity.this, AppealInstructionActivity.class);
				intent.putExtra("curRole",curRole);
				startActivity(intent);
				break;
			case R.id.btn_login:
				// Hides the previous error before a new attempt.
				setPopMessage(null);
				if(checkLogin()){
					// Records the mode for the base class before the request is sent.
					logintype=curRole;//0：自然人 1：商户法人
					if(curRole==0){
						// Encrypts the password before either call; the plain text is never passed
						// to login or legalLogin.
						login(userName,UmsNetRequestUtilsQmf.encryptDongyingPassword(passwd));
					}else{
						legalLogin(userName,UmsNetRequestUtilsQmf.encryptDongyingPassword(passwd));
					}
				}

				break;
			case R.id.btn_registByMobile:
				Intent intent2 = new Intent(this, RegisterActivity.class);
				startActivityForResult(intent2, 3);

				break;
			case R.id.btn_register:
				// Personal mode opens RegisterActivity and legal-person mode opens
				// LegalRgisterActivity, both with request code 3.
				if(curRole==0){
					Intent intent2n = new Intent(this, RegisterActivity.class);
					startActivityForResult(intent2n, 3);
				}else {
					Intent intent2n = new Intent(this, LegalRgisterActivity.class);
					startActivityForResult(intent2n, 3);
				}
				break;
			//忘记密码
			case R.id.tv_forgetPWD:
				Intent intentForget = new Intent(LoginIdentityActivity.this, ForgetPasswordActivity.class);
				// Forwards whatever is typed, without validation, as the account to recover.
				final String userAccount = edtUserName.getText().toString();
				intentForget.putExtra("forget_password_mobile", userAccount);
				intentForget.putExtra("curRole",curRole);
				startActivity(intentForget);
				break;
			default:
				break;

		}
	}
}
