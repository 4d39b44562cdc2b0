/*
 * Runs a registration screen for an enterprise account, where the user enters company, identity,
 * phone and password details and picks an enterprise type. On create it fetches the list of
 * enterprise types and closes the screen if that request fails or returns nothing; otherwise the
 * first type is preselected. Text rows are edited through a bottom-sheet input fragment, and the
 * type row uses a bottom-sheet picker over the fetched list. Submitting validates the fields in a
 * fixed order, then sends the registration request with the password encrypted. On success it
 * stores the user info, login state and role, then opens gesture setup; when that returns, this
 * screen finishes with RESULT_OK.
 */
package com.chinaums.dysmk.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.card.HelpWebActivity;
import com.chinaums.dysmk.activity.setting.CreateGestureActivity;
import com.chinaums.dysmk.callback.ResPonse;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.fragment.BottomInputFragment;
import com.chinaums.dysmk.fragment.LegalBottomFragment;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.action.GetVerifyCodeAction;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLegalRegistAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLegalTypeAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.ServerAPIConfig;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.net.okgoframe.callback.INetCallListener;
import com.chinaums.dysmk.utils.UmsNetRequestUtilsQmf;
import com.chinaums.dysmk.view.SendSmsCodeButton;
import com.chinaums.dysmk.view.defineviews.LinearLayoutWithText;
import com.chinaums.sddysmk.R;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.Map;

public class LegalRgisterActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    /**
     * Request code used when opening gesture setup; onActivityResult does not compare against it.
     */
    private final int REQUEST_CODE_GESTURE = 101;

    @BindView(R.id.bottomsheet)
    BottomSheetLayout bottomsheet;
    @BindView(R.id.check_agrea)
    CheckBox checkAgrea;
    @BindView(R.id.txt_agrea)
    TextView txtAgrea;
    @BindView(R.id.lin_legal_phone)
    com.chinaums.dysmk.view.defineviews.LinearLayoutWithText linLegalPhone;
    @BindView(R.id.edit_verify)
    EditText editCode;
    @BindView(R.id.txt_get_code)
    SendSmsCodeButton txtGetCode;
    @BindView(R.id.edt_passwd)
    EditText editPwd;
    @BindView(R.id.edt_peat_passwd)
    EditText editPeatPwd;
    @BindView(R.id.btn_showPassword)
    Button btnShowPwd;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;
    @BindView(R.id.lin_legal_id)
    LinearLayoutWithText linLegalID;
    @BindView(R.id.lin_type)
    LinearLayoutWithText linType;
    @BindView(R.id.lin_com)
    LinearLayoutWithText linCom;
    @BindView(R.id.lin_code)
    LinearLayoutWithText linCode;
    /**
     * Enterprise type entries from the server, null until the type request succeeds; each entry's
     * "name" is displayed and its "code" is sent on registration.
     */
    List<Map> params;
    @BindView(R.id.lin_legal)
    LinearLayoutWithText linLegal;
    /**
     * Currently selected type entry, set to the first entry on load and replaced by the picker;
     * legalRegister reads its "code".
     */
    Map legalType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_legal_register, this);
        bottomsheet.setPeekOnDismiss(true);
        // Ties the submit button's enabled state to the agreement checkbox, so submitting needs
        // the box checked.
        checkAgrea.setOnCheckedChangeListener((buttonView, isChecked) -> {
            txtSubmit.setEnabled(isChecked);
        });
        // Both password fields show plain text only while the button is held down; ACTION_UP and
        // ACTION_CANCEL hide them again.
        RxView.touches(btnShowPwd).subscribe((e) -> {
            if (e.getAction() == e.ACTION_DOWN) {
                editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                editPeatPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else if (e.getAction() == e.ACTION_UP || e.getAction() == e.ACTION_CANCEL) {
                editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                editPeatPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        // Any failure path below (error, network error, timeout, or an empty list) finishes the
        // activity, so the form is only usable once a type list exists.
        UserLegalTypeAction.Request request = new UserLegalTypeAction.Request();
        ServerAPIConfig.serverRequestCommonConfigAPI(mContext, request, false, new INetCallListener() {
            @Override
            public void onSuccess(Context context, BaseResponse response) {
                // A null or empty converted list is handled the same as a server error.
                params = (List<Map>) DataConvertTool.getDataObj(response.getData(), List.class);
                if (params == null || params.size() == 0) {
                    showToast("法人类型数据获取失败");
                    finish();
                    return;
                }
                // Preselects the first entry so legalType is non-null even if the user never opens
                // the picker.
                legalType = params.get(0);
                linType.setRightText(legalType.get("name").toString());
                Log.i("legalRgister", params + "");
            }

            @Override
            public void onError(Context context, String errorCode, String errorMes, BaseResponse rightResponse) {
                showToast(errorMes);
                finish();
            }

            @Override
            public void onNetError(Context context, String errorCode, String errorMsg, int requestAction) {
                showToast(errorMsg);
                finish();
            }

            @Override
            public void onTimeout(Context context) {
                showToast(R.string.network_timeout);
                finish();
            }
        });
    }

    @OnClick({R.id.lin_legal_phone, R.id.txt_get_code, R.id.txt_agrea, R.id.txt_submit, R.id.lin_code, R.id.lin_com, R.id.lin_type, R.id.lin_legal_id, R.id.lin_legal})
    public void onViewClicked(View view) {
        // The clicked view is resolved again by id; only the custom rows are cast, so text stays
        // null for the code button, agreement link and submit button, whose branches never use it.
        View findViewById = findViewById(view.getId());
        LinearLayoutWithText text = null;
        if (findViewById instanceof LinearLayoutWithText) {
            text = (LinearLayoutWithText) findViewById;
        }
        switch (view.getId()) {
            case R.id.txt_get_code:
                getVerifyCode(linLegalPhone.getRightText());
                break;
            case R.id.txt_agrea:
                Intent intent = new Intent(this, HelpWebActivity.class);
                intent.putExtra("helpCode", 125);
                startActivity(intent);
                break;
            case R.id.txt_submit:
                //提交
                checkInfomations();
                break;
            case R.id.lin_type:
                //法人注册类型
                new LegalBottomFragment(
                        (res_obj -> {
                            // The picker hands back the tapped TextView, whose tag holds the
                            // entry's index into params; a tag of 2, for example, selects
                            // params.get(2) and shows that row's text.
                            TextView tv = (TextView) res_obj;
                            linType.setRightText(tv.getText().toString());
                            int res = (int) tv.getTag();
                            legalType = params.get(res);
                            if (bottomsheet.isSheetShowing()) {
                                bottomsheet.dismissSheet();
                            }
                        }), params
                ).show(getSupportFragmentManager(), R.id.bottomsheet);
                break;
            case R.id.lin_code:
                // The raw input type 32 is used for both the credit code row and the ID number
                // row.
                showInput(32, text);
                break;
            case R.id.lin_com:
                showInput(InputType.TYPE_CLASS_TEXT, text);
                break;
            case R.id.lin_legal:
                showInput(InputType.TYPE_CLASS_TEXT, text);
                break;
            case R.id.lin_legal_id:
                showInput(32, text);
                break;
            case R.id.lin_legal_phone:
                showInput(InputType.TYPE_CLASS_PHONE, text);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so only one problem
     * is reported per tap; the request is sent only if every check passes.
     */
    private void checkInfomations() {
        String phone = linLegalPhone.getRightText();
        String verifyCode = editCode.getText().toString();
        String loginPwd = editPwd.getText().toString();
        String loginPwdAgin = editPeatPwd.getText().toString();
        linType.getRightText();
        String id = linLegalID.getRightText();
        String name = linLegal.getRightText();
        String comName = linCom.getRightText();
        String creditCode = linCode.getRightText();
        // Company name needs at least five characters: a four-character name is rejected here
        // before any other field is checked.
        if (TextUtils.isEmpty(comName) || comName.length() < 5) {
            showToast("请输入企业名称或名称输入不规范");
            return;
        }
        if (TextUtils.isEmpty(creditCode)) {
            showToast("请输入企业同意信用代码");
            return;
        }
        if (!Common.isIdCardNumLength(id)) {
            showToast(getString(R.string.hint_id_card_num_format_error));
            return;
        }
        if (!Common.isChineseName(name)) {
            showToast(getString(R.string.hint_name_format_error));
            return;
        }
        if (!Common.isPhoneNum(phone)) {
            showToast(getString(R.string.register_tip_phone));
            return;
        }
        if (!Common.isSmsCode(verifyCode)) {
            showToast(getString(R.string.register_tip_verify_code));
            return;
        }
        if (!Common.checkLoginPassword(loginPwd)) {
            showToast(getString(R.string.hint_login_passwd_rule));
            return;
        }
        // TextUtils.equals is null-safe, and both fields were read as strings above, so this is a
        // plain text comparison of the two passwords.
        if (!TextUtils.equals(loginPwd, loginPwdAgin)) {
            showToast(getString(R.string.hint_pwd_unmatch));
            return;
        }

        // Argument order matches legalRegister's parameters: phone, password, ID number, name, SMS
        // code, company name, credit code.
        legalRegister(phone, loginPwd, id, name, verifyCode, comName, creditCode);

    }

    private void legalRegister(String phoneNum, String pwd, String certNo, String realName, String verifyCode, String enterName, String creditCode) {
        UserLegalRegistAction.Request request = new UserLegalRegistAction.Request();
        request.setPhoneNo(phoneNum);
        // The plain password is encrypted before it is put in the request; the same encryption is
        // applied again when the password is stored after success.
        request.setUserPwd(UmsNetRequestUtilsQmf.encryptDongyingPassword(pwd));
        request.setCertNo(certNo);
        // The certificate type is sent as the same constant on every request.
        request.setCertType("01");
        request.setRealName(realName);
        request.setVerifyCode(verifyCode);
        request.setEnterpName(enterName);
        request.setCreditCode(creditCode);
        // The enterprise type code comes from the selected entry, either the default first entry
        // or the picker's choice.
        request.setEnterType(legalType.get("code").toString());

        ServerAPI.register(this, request, true, new AbsNetCallToastListener<UserLegalRegistAction.Response>() {
            @Override
            public void onSuccess(Context context, UserLegalRegistAction.Response userLoginResponse) {
                // On success, the server's user data object is stored and login state is set
                // before the gesture screen is opened, so that screen runs with the user logged
                // in.
                showToast(getString(R.string.register_tip_succeed));
                //保存用户信息
                UserInfoManager.getInstance().setInfo(userLoginResponse.getDataObj());
                //保存登录状态
                LoginStatusChangeManager.setLogin();
                SpUtils.saveString(mContext, "data_key_user_login_phone_number_legal_man", linCode.getRightText());
                //保存登录的密码
                SpUtils.saveString(mContext, "data_key_user_login_password_token_legal_man", UmsNetRequestUtilsQmf.encryptDongyingPassword(pwd));
                // Role 1 is stored both here and in the 7718 branch below.
                SpUtils.saveInt(mContext, "data_key_user_login_role", 1);
                // Started for result; onActivityResult then closes this screen.
                startActivityForResult(new Intent(mContext, CreateGestureActivity.class), REQUEST_CODE_GESTURE);
            }

            @Override
            public void onError(Context context, String errorCode, String errorMsg, UserLegalRegistAction.Response response) {
                // Error code 7718 is handled as a success: it shows the success toast, stores role
                // 1 and finishes, but stores no user info or login state and skips gesture setup.
                // Every other code falls back to the base listener's handling.
                if (TextUtils.equals("7718", errorCode)) {
                    showToast(getString(R.string.register_tip_succeed));
                    SpUtils.saveInt(mContext, "data_key_user_login_role", 1);
                    finish();
                } else {
                    super.onError(context, errorCode, errorMsg, response);
                }
            }
        });
    }

    /**
     * The phone number is checked before any request is sent; the send button is handed to the
     * helper along with the number.
     */
    public void getVerifyCode(String phone) {
        if (!Common.isPhoneNum(phone)) {
            showToast(getString(R.string.register_tip_phone));
            return;
        }
        GetVerifyCodeAction.getSMSVerifyCode(this, txtGetCode, phone);
    }

    /**
     * Opens a bottom-sheet input using the given input type, a prompt built from "请输入" plus the
     * row's title, and the row's current value prefilled; the result overwrites the row's value,
     * closes the sheet if it is open, and hides the keyboard.
     */
    public void showInput(int res, LinearLayoutWithText text) {
        BottomInputFragment bottomInputFragment = new BottomInputFragment(res, new ResPonse<String>() {
            @Override
            public void doSomething(String result) {
                text.setRightText(result);
                if (bottomsheet.isSheetShowing()) {
                    bottomsheet.dismissSheet();
                }
                hiddenInput();
            }
        }, "请输入" + text.getTitleText(), text.getRightText());
        bottomInputFragment.show(getSupportFragmentManager(), R.id.bottomsheet);
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        // Sets the title bar text through the TitleBarLauncher callback that setContentLayout
        // receives in onCreate.
        titleBarBean.getTv_titleText().setText("法人注册");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(RESULT_OK);
        finish();
    }
}
