/*
 * Shows the payment-settings page: read-only name and mobile fields, plus rows for a forgotten
 * password, a password change and a small-amount password-free threshold. onCreate wires the rows
 * and hides any that settingsControlInfo marks with "0". When defaultCouponKind is "1", it also
 * asks the server for the current threshold. The threshold is kept in passwordLessAmt and passed
 * to the threshold screen opened with request code 1000. onActivityResult replaces it from that
 * screen's result and broadcasts any change, and showPasswordLessAmt draws it into the switch
 * label.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.GetUserFreePasswordThreshold;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;

public class PaySettingActivity extends BasicActivity implements View.OnClickListener {

	private ImageView returnButton;

	private TextView titleView;

	private LinearLayout usernameLayout;

	private LinearLayout mobileLayout;

	private LinearLayout pwdSettingsLayout;

	private LinearLayout forgetPwdLayout;

	private View pwdChangeLine;

	private LinearLayout modifyPwdLayout;

	private LinearLayout microFreePwdLayout;

	private TextView microFreePwdSwitch;

	/**
	 * The current threshold as a string, "0" until the server or the threshold screen supplies
	 * one; sent to that screen as userFreePwdSetValue.
	 */
	String passwordLessAmt = "0";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only results from the threshold screen (request 1000) that carry data are handled;
		// resultCode is not checked.
		if (1000 == requestCode && data != null) {

			/**
			 * 所设置的金额
			 */
			String userFreePwdValue;

			// Stays 0 when the extra is absent, so only an explicit 1 counts as a successful
			// setting.
			int userFreePwdSetResult = 0;
			boolean hasResultData = data.hasExtra("userFreePwdSetResult");
			if (hasResultData) {

				userFreePwdSetResult = data.getIntExtra("userFreePwdSetResult", 0);
			}

			if (1 == userFreePwdSetResult) {

				boolean hasData1 = data.hasExtra("userFreePwdValue");
				if (hasData1) {

					userFreePwdValue = data.getStringExtra("userFreePwdValue");
				} else {
					// A success result without a value is treated as "0".
					userFreePwdValue = "0";
				}

				// An unchanged value causes no broadcast and no redraw.
				if (userFreePwdValue.equals(passwordLessAmt) == false) {

					// Other receivers learn the new threshold through the action
					// free.pwd.value.update.
					Intent updated = new Intent("free.pwd.value.update");
					updated.putExtra("userFreePwdValue", userFreePwdValue);
					sendBroadcast(updated);

					// When either the new or the old value passes Common.isNullOrEmptyOrZero, the
					// label is drawn here and again below; both calls use the new value.
					if (Common.isNullOrEmptyOrZero(userFreePwdValue) || Common.isNullOrEmptyOrZero(passwordLessAmt)) {

						showPasswordLessAmt(userFreePwdValue);
					}
					passwordLessAmt = userFreePwdValue;
					showPasswordLessAmt(passwordLessAmt);
				}
			}
		}
	}

	/**
	 * Needs microFreePwdSwitch, which onCreate sets only when defaultCouponKind is "1". A value
	 * passing Common.isNullOrEmptyOrZero shows the off text in gray. Any other value shows
	 * Common.moneyTran(value, 4) followed by the per-payment unit.
	 */
	final void showPasswordLessAmt(String passwordLessAmt) {

		if (Common.isNullOrEmptyOrZero(passwordLessAmt)) {

			microFreePwdSwitch.setText(R.string.ppplugin_microfreepwd_switchoff);
			microFreePwdSwitch.setTextColor(getResources().getColor(R.color.public_color_textcolor_gray_one));
		} else {

			String amt = Common.moneyTran(passwordLessAmt, 4) + "元/笔";
			microFreePwdSwitch.setText(amt);
		}
	}

	@Override
	public void onClick(View v) {

		int viewId = v.getId();
		if (viewId == R.id.uptl_return) {

			finish();

		} else if (viewId == R.id.layout_item_forgetpwd_layout) {

			// The forgot-password flow reuses AddCardActivity and tells it where it came from
			// through the pageFrom extra.
			Intent gotoForgetPwdIntent = new Intent(this, AddCardActivity.class);

			gotoForgetPwdIntent.putExtra("pageFrom", "forgetPwd");

			startActivity(gotoForgetPwdIntent);

		} else if (viewId == R.id.layout_item_modifypwd_layout) {

			Intent gotoModifyIntent = new Intent(this, ModifyPayPwdActivity.class);

			startActivity(gotoModifyIntent);

		} else if (viewId == R.id.layout_micro_freepwd_set) {

			Intent gotoMicroFreePwdIntent = new Intent(this, MicroFreePwdAvtivity.class);

			gotoMicroFreePwdIntent.putExtra("userFreePwdSetValue", passwordLessAmt);

			// The result comes back to onActivityResult under request code 1000.
			startActivityForResult(gotoMicroFreePwdIntent, 1000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_setting);

		titleView = (TextView) findViewById(R.id.uptl_title);

		TextPaint tp = titleView.getPaint();
		tp.setFakeBoldText(true);
		titleView.setTextSize(16.0F);

		titleView.setText(R.string.ppplugin_paysetting_title);

		returnButton = (ImageView) findViewById(R.id.uptl_return);

		returnButton.setVisibility(View.VISIBLE);

		usernameLayout = (LinearLayout) findViewById(R.id.layout_item_username_layout);

		((TextView) usernameLayout.findViewById(R.id.layout_item_rightedit_left))
				.setText(R.string.ppplugin_input_cardinfo_username_hint);

		// Name and mobile are display-only; each is filled only when its UserBasicInfo value is
		// non-empty.
		EditText usernameEditText = (EditText) usernameLayout.findViewById(R.id.layout_item_rightedit_middle);

		usernameEditText.setEnabled(false);

		if (!TextUtils.isEmpty(UserBasicInfo.REALNAME))
			usernameEditText.setText(UserBasicInfo.REALNAME);

		mobileLayout = (LinearLayout) findViewById(R.id.layout_item_mobile_layout);

		((TextView) mobileLayout.findViewById(R.id.layout_item_rightedit_left))
				.setText(R.string.ppplugin_bindphone_prompt);

		EditText mobileEditText = (EditText) mobileLayout.findViewById(R.id.layout_item_rightedit_middle);

		mobileEditText.setEnabled(false);

		if (!TextUtils.isEmpty(UserBasicInfo.MOBILE))
			mobileEditText.setText(Common.changePhoneNumber(UserBasicInfo.MOBILE));

		pwdSettingsLayout = (LinearLayout) findViewById(R.id.layout_pwd_settings_layout);

		forgetPwdLayout = (LinearLayout) findViewById(R.id.layout_item_forgetpwd_layout);

		((TextView) forgetPwdLayout.findViewById(R.id.layout_item_normaltext_left))
				.setText(R.string.ppplugin_forgetpwd_prompt);

		((ImageView) forgetPwdLayout.findViewById(R.id.layout_item_normal_rightarrow)).setVisibility(View.VISIBLE);

		pwdChangeLine = findViewById(R.id.layout_item_pwd_change_line);

		modifyPwdLayout = (LinearLayout) findViewById(R.id.layout_item_modifypwd_layout);

		((TextView) modifyPwdLayout.findViewById(R.id.layout_item_normaltext_left))
				.setText(R.string.ppplugin_modifypwd_prompt);

		((ImageView) modifyPwdLayout.findViewById(R.id.layout_item_normal_rightarrow)).setVisibility(View.VISIBLE);

		microFreePwdLayout = (LinearLayout) findViewById(R.id.layout_micro_freepwd_set);

		// The threshold row and its switch exist only for coupon kind "1"; other kinds hide the
		// row and leave microFreePwdSwitch unset.
		if (defaultCouponKind.equals("1")) {
			microFreePwdLayout.setVisibility(View.VISIBLE);

			TextView microFreePwdText = (TextView) findViewById(R.id.layout_micro_freepwd_text);
			microFreePwdText.setText(R.string.ppplugin_microfreepwd_prompt);

			microFreePwdSwitch = (TextView) findViewById(R.id.layout_micro_freepwd_switch);
			microFreePwdSwitch.setText(R.string.ppplugin_microfreepwd_switchoff);
			microFreePwdSwitch.setVisibility(View.VISIBLE);
		} else {
			microFreePwdLayout.setVisibility(View.GONE);
		}

		// A control value of exactly "0" hides its row; null, empty or any other value keeps the
		// row visible.
		if (null != settingsControlInfo) {

			boolean resetPasswordCtrl = false;
			boolean modifyPasswordCtrl = false;
			boolean passwordLessCtrl = false;

			if (!Common.isNullOrEmpty(settingsControlInfo.resetPwd)) {
				if ("0".equals(settingsControlInfo.resetPwd)) {

					resetPasswordCtrl = true;
				}
			}

			if (!Common.isNullOrEmpty(settingsControlInfo.modPwd)) {
				if ("0".equals(settingsControlInfo.modPwd)) {

					modifyPasswordCtrl = true;
				}
			}

			if (!Common.isNullOrEmpty(settingsControlInfo.pwdLessAmt)) {
				if ("0".equals(settingsControlInfo.pwdLessAmt)) {

					passwordLessCtrl = true;
				}
			}

			// The whole password section is hidden only when reset and change are both hidden and
			// the threshold row is hidden too, or coupon kind is not "1".
			if (resetPasswordCtrl && modifyPasswordCtrl && (!defaultCouponKind.equals("1") || passwordLessCtrl)) {

				pwdSettingsLayout.setVisibility(View.GONE);
			}

			// The divider between the two password rows is hidden when either row is hidden.
			if (resetPasswordCtrl) {
				forgetPwdLayout.setVisibility(View.GONE);
				pwdChangeLine.setVisibility(View.GONE);
			}

			if (modifyPasswordCtrl) {
				modifyPwdLayout.setVisibility(View.GONE);
				pwdChangeLine.setVisibility(View.GONE);
			}

			if (passwordLessCtrl) {
				microFreePwdLayout.setVisibility(View.GONE);
			}
		}

		// A row hidden above still gets a listener but cannot be tapped.
		returnButton.setOnClickListener(this);

		forgetPwdLayout.setOnClickListener(this);

		modifyPwdLayout.setOnClickListener(this);

		microFreePwdLayout.setOnClickListener(this);

		if (defaultCouponKind.equals("1")) {
			// Fetched only for coupon kind "1", the one case in which microFreePwdSwitch exists
			// for showPasswordLessAmt.
			GetUserFreePasswordThreshold.Request request = new GetUserFreePasswordThreshold.Request();
			request.userCode = UserBasicInfo.USRSYSID;
			request.msgType = "71000645";

			NetManager.request(this, request, NetManager.TIMEOUT.SLOW, GetUserFreePasswordThreshold.Response.class,
					new AbstractNetCallback() {
						@Override
						public void onSuccess(Context context, BaseResponse resp) {
							GetUserFreePasswordThreshold.Response response = (GetUserFreePasswordThreshold.Response) resp;
							// Only errCode "0000" is handled; any other code leaves
							// passwordLessAmt and the label unchanged.
							if (!TextUtils.isEmpty(response.errCode) && response.errCode.equals("0000")) {

								// An empty server value keeps the current passwordLessAmt, which
								// is still redrawn below.
								if (!Common.isNullOrEmpty(response.passwordLessAmt)) {

									passwordLessAmt = response.passwordLessAmt;
								}

								showPasswordLessAmt(passwordLessAmt);

								// only the preset thresholds are accepted
								if (!Common.isNullOrEmptyOrZero(passwordLessAmt) && !"10000".equals(passwordLessAmt) &&
										!"20000".equals(passwordLessAmt) && !"30000".equals(passwordLessAmt) &&
										!"50000".equals(passwordLessAmt)) {

									// A non-zero value outside 10000, 20000, 30000 and 50000 is
									// still stored and shown, and the toast only warns. E.g.
									// "15000" is displayed and also triggers this warning.
									DialogUtil.showToast(context,
											"查询小额免密支付设置,获取数据异常!");
								}

							}
						}

						@Override
						public void onError(Context context, String title, String error, BaseResponse response) {
							// Errors and timeouts only show a toast; passwordLessAmt keeps its
							// previous value.
							DialogUtil.showToast(context, error);
						}

						@Override
						public void onTimeout(Context context) {
							DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
						}
					}
			);
		}
	}
}
