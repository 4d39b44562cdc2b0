/*
 * Presents a login screen with a personal tab and a legal-person tab. The selected role decides
 * how the username field is hinted, typed and prefilled, which validation runs, and which
 * base-class login call is made. The role is read from preferences at creation, applied to the tab
 * control after a short delay, and replaced whenever a tab is clicked. Login outcomes come back
 * through the loginSuccess and loginFail overrides, which show or hide the top message. The other
 * buttons open the appeal, registration and forgot-password screens, passing the current role
 * where they need it.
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

public class LoginActivity extends LoginBaseActivity implements AbsLayoutActivity.TitleBarLauncher {

	@BindView(R.id.edt_userName) EditText edtUserName;
	@BindView(R.id.edt_passwd) ClearEditText edtPasswd;
	@BindView(R.id.btn_login) Button btnLogin;
	@BindView(R.id.btn_registByMobile) TextView btnRegistByMobile;
	@BindView(R.id.btn_appeal) TextView btnAppeal;
	@BindView(R.id.top_msg) TextView topMsg;
	@BindView(R.id.tv_forgetPWD) TextView tvForgetPWD;
	/**
	 * The role in effect: 0 means personal login by mobile number, and any other value is handled
	 * as legal-person login. It starts from the saved preference and is changed by the tab
	 * listener.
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
		// Applies the stored role to the tab control 300 ms after creation, posted on a handler
		// rather than run at once.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				tableline.click(curRole);
			}
		},300);

		tableline.setOnClickListener(view -> {
			// The clicked view's tag carries the role and is unboxed from Integer, so every tab
			// view needs an Integer tag.
			int tag = (Integer) view.getTag();
			curRole = tag;
			if (curRole==0){
				edtUserName.setHint(getString(R.string.input_your_mobile_number));
				edtUserName.setInputType(InputType.TYPE_CLASS_PHONE);
				// Prefills the last saved personal phone number, or empty text when none is
				// stored.
				edtUserName.setText(SpUtils.getString(mContext, "data_key_user_login_phone_number",""));
			}else{
				edtUserName.setText(SpUtils.getString(mContext, "data_key_user_login_phone_number_legal_man",""));
				edtUserName.setHint(getString(R.string.input_your_credit_code));
				edtUserName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			}
			// Puts the cursor after the prefilled text, so typing appends to it.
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
		// Null or empty messages clear and hide the banner; any other text shows it.
		if (UmsStringUtils.hasValue(message)){
			topMsg.setText(message);
			topMsg.setVisibility(View.VISIBLE);
		}else{
			topMsg.setText("");
			topMsg.setVisibility(View.GONE);
		}
	}


	private boolean checkLogin() {
		// Copies both inputs into the inherited userName and passwd, using empty strings for empty
		// fields so the checks below always get a non-null value.
		userName = TextUtils.isEmpty(edtUserName.getText()) ? "" : edtUserName.getText().toString();
		passwd  = TextUtils.isEmpty(edtPasswd.getText()) ? "" : edtPasswd.getText().toString();
		// Phone format is checked only for role 0; for a legal person any username, even an empty
		// one, goes on to the password rule.
		if(curRole==0){
			if(!Common.isPhoneNum(userName)) {
				showToast(getString(R.string.register_tip_username));
				return false;
			}
		}
		if(!Common.checkLoginPassword(passwd)){
			showToast(getString(R.string.hint_login_passwd_rule));
			return false;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// Default back handling runs first. When the launching intent has a non-empty logout
		// extra, the main activity is then opened with target fragment "0".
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
				Intent intent = new Intent(LoginActivity.this, AppealInstructionActivity.class);
				intent.putExtra("curRole",curRole);
				startActivity(intent);
				break;
			case R.id.btn_login:
				// Clears any earlier error before validating, so a failed check leaves no stale
				// message on screen.
				setPopMessage(null);
				if(checkLogin()){
					logintype=curRole;//0：自然人 1：商户法人
					if(curRole==0){
						// Only the encrypted password is passed on: role 0 goes through login, and
						// every other role goes through legalLogin.
						login(userName,UmsNetRequestUtilsQmf.encryptDongyingPassword(passwd));
					}else{
						legalLogin(userName,UmsNetRequestUtilsQmf.encryptDongyingPassword(passwd));
					}
				}

				break;
			case R.id.btn_registByMobile:
				Intent intent2 = new Intent(this, RegisterActivity.class);
				// Every registration launch here uses request code 3.
				startActivityForResult(intent2, 3);

				break;
			case R.id.btn_register:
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
				Intent intentForget = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
				// Sends the raw username text, which is a phone number or a credit code depending
				// on the role.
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
