/*
 * Shows the account and security settings screen: two lists that open password and phone change
 * screens, and a gesture-password switch with a reset row. The stored login role under
 * data_key_user_login_role selects the keys and login call: role 0 uses the phone number and plain
 * gesture keys, role 1 the credit code and legal-person keys. Toggling the switch or tapping reset
 * first asks for the login password through showInputDialogAndLogin, which logs in again via
 * login. Only a response without error then changes the gesture state or opens
 * CreateGestureActivity. onResume rebuilds the switch from preferences each time the screen shows.
 */
package com.chinaums.dysmk.activity.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.adapter.mine.SettingFunctionAdapter;
import com.chinaums.dysmk.callback.HandleInputDialogData;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.cons.Consts;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.Function;
import com.chinaums.dysmk.model.MoreTextFunction;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLoginAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.net.okgoframe.callback.INetCallListener;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.utils.ScreenUtils;
import com.chinaums.dysmk.utils.ToastUtils;
import com.chinaums.dysmk.utils.UmsNetRequestUtilsQmf;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户和安全
 */

public class AccountSecurityActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher, AdapterView.OnItemClickListener {
    @BindView(R.id.lv_account_login)
    ListView lvAccountLogin;
    @BindView(R.id.lv_account_pay)
    ListView lvAccountPay;
    @BindView(R.id.gesture_opt)
    ImageView gestureOptIv;
    @BindView(R.id.layout_gesture_reset)
    RelativeLayout resetGestureRl;
    @BindView(R.id.ll_gesture_divide_line)
    LinearLayout bottomLine;
    /**
     * Screen density, assigned in initTitleBar; it stays 0.0f until then.
     */
    private float density;
    private SettingFunctionAdapter mAdapterAccountLogin;
    private SettingFunctionAdapter mAdapterAccountPay;

    /**
     * Row height in dp, multiplied by density to give each adapter its pixel height, e.g. 50 × 3.0
     * = 150.
     */
    private final float itemHeight = 50f;
    /**
     * Mirrors whether the gesture switch is shown on; onResume overwrites it from preferences and
     * handleGestureSetLoginResponse flips it.
     */
    private boolean isCheckedOrNot = true;
    /**
     * Account identifier used both as the prefix of the gesture-state keys and as the login name;
     * read from preferences in onCreate and refreshed from UserInfoManager before each login.
     */
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_account_security, this);

        // Role 0 reads the phone saved for plain users; any other role falls back to the
        // legal-person key.
        if (SpUtils.getInt(this, "data_key_user_login_role", 0) == 0) {
            userName = SpUtils.getString(this, "data_key_user_login_phone_number");
        } else {
            userName = SpUtils.getString(this, "data_key_user_login_phone_number_legal_man");
        }

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        int gestureState;

        // The state key is userName plus a role-specific suffix, so each account keeps its own
        // gesture state.
        if (SpUtils.getInt(this, "data_key_user_login_role", 0) == 0) {
            gestureState = SpUtils.getInt(this, userName + "gesture_login_state");
        } else {
            gestureState = SpUtils.getInt(this, userName + "gesture_login_state_legal_person");
        }

        // Only SETTED turns the switch on and shows the reset row; any other stored value hides
        // the row and divider with GONE.
        if (gestureState == Consts.GestureState.SETTED) { //需要重置
            gestureOptIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.gesture_check));
            resetGestureRl.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            isCheckedOrNot = true;

        } else {
            gestureOptIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.gesture_normal));
            resetGestureRl.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
            isCheckedOrNot = false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the current account's identifier so the next onCreate can rebuild userName; roles
        // other than 0 and 1 save nothing.
        if (SpUtils.getInt(this, "data_key_user_login_role", 0) == 0) {
            SpUtils.saveString(this, "data_key_user_login_phone_number", UserInfoManager.getInstance().getPhone());
        } else if (SpUtils.getInt(this, "data_key_user_login_role", 0) == 1) {
            SpUtils.saveString(this, "data_key_user_login_phone_number_legal_man", UserInfoManager.getInstance().getCreditCode());
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        List<MoreTextFunction> list = new ArrayList<>();
        list.add(new MoreTextFunction(R.string.change_login_pwd, "", ChangeLoginPwdActivity.class, false));
        list.add(new MoreTextFunction(R.string.change_phone, "", ChangePhoneActivity.class, false));
        // The row height is density * itemHeight, so if initTitleBar has not set density before
        // this runs the height passed is 0.
        mAdapterAccountLogin = new SettingFunctionAdapter(this, list, R.layout.item_mine_info, density * itemHeight);
        lvAccountLogin.setAdapter(mAdapterAccountLogin);
        lvAccountLogin.setOnItemClickListener(this);

        // 重设支付密码
        // 修改支付密码
        if (UserInfoManager.getInstance().checkPermission("2")) {
            List<MoreTextFunction> list2 = new ArrayList<>();
            list2.add(new MoreTextFunction(R.string.reset_pay_pwd, "", CheckCardIdentifyStateActivity.class, false));
            list2.add(new MoreTextFunction(R.string.change_pay_pwd, "", ChangePayPwdActivity.class, false));
            mAdapterAccountPay = new SettingFunctionAdapter(this, list2, R.layout.item_mine_info, density * itemHeight);
            lvAccountPay.setAdapter(mAdapterAccountPay);
            lvAccountPay.setOnItemClickListener(this);
        }

        //手势密码开关选项
        initGestureOption();

    }

    @Override
    public void initTitleBar(TitleBarBean TitleBarBean) {
        // Density is captured here because initData uses it to size the list rows.
        density = ScreenUtils.getDensity(getApplicationContext());
        TitleBarBean.getTv_titleText().setText(R.string.account_security);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this handler; the clicked list's own adapter supplies the item, which
        // is cast to Function.
        Function function = (Function) parent.getAdapter().getItem(position);
        if (function == null) {
            return;
        }
        // Rows whose activity is null do nothing when clicked.
        if (function.activity != null) {
            startActivity(new Intent(this, function.activity));
        }

    }

    /**
     * 手势密码选项
     */
    @SuppressLint("CheckResult")
    private void initGestureOption() {

        final AccountSecurityActivity that = this;

        // Toggling the switch requires a successful login first; the switch itself changes only in
        // handleGestureSetLoginResponse.
        RxViewUtils.click(this.gestureOptIv, o -> {
            that.showInputDialogAndLogin(new AbsNetCallToastListener<UserLoginAction.Response>() {
                @Override
                public void onSuccess(Context ctx, UserLoginAction.Response rsp) {
                    if (!rsp.hasError()) {
                        that.handleGestureSetLoginResponse();
                    } else {
                        ToastUtils.show(ctx, rsp.getErrorMsg());
                    }
                }

                @Override
                public void onError(Context ctx, String errcode, String errmsg, UserLoginAction.Response rsp) {
                    // Error code 7704 gets a hint dialog on this screen; every other error keeps
                    // the listener's default handling.
                    if (TextUtils.equals(errcode, "7704")) {
                        DialogUtil.showHint(AccountSecurityActivity.this,
                                "此账号已在其他设备登录，请重新登录后重试！");
                    } else {
                        super.onError(ctx, errcode, errmsg, rsp);
                    }
                }
            });
        });

        // The reset row also needs a successful login before gesture creation opens.
        RxViewUtils.click(this.resetGestureRl, o -> {
            that.gestureReset();
        });
    }

    /**
     * Same login check as the switch, but success only opens CreateGestureActivity and leaves the
     * stored gesture state and switch untouched.
     */
    private void gestureReset() {
        this.showInputDialogAndLogin(new AbsNetCallToastListener<UserLoginAction.Response>() {
            @Override
            public void onSuccess(Context ctx, UserLoginAction.Response rsp) {
                if (!rsp.hasError()) {

                    Intent intent = new Intent(AccountSecurityActivity.this, CreateGestureActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.show(ctx, rsp.getErrorMsg());
                }
            }

            @Override
            public void onError(Context ctx, String errcode, String errmsg, UserLoginAction.Response rsp) {
                if (TextUtils.equals(errcode, "7704")) {
                    DialogUtil.showHint(AccountSecurityActivity.this,
                            "此账号已在其他设备登录，请重新登录后重试！");
                } else {
                    super.onError(ctx, errcode, errmsg, rsp);
                }
            }

        });
    }

    /**
     * 显示登录输入对话框，进行登录
     *
     * @param listener 登录结果回调
     */
    void showInputDialogAndLogin(final INetCallListener listener) {

        final AccountSecurityActivity that = this;

        // userName is refreshed from the current account (the phone for role 0, the credit code
        // for role 1), and login below sends this value.
        if (SpUtils.getInt(this, "data_key_user_login_role", 0) == 0) {
            userName = UserInfoManager.getInstance().getPhone();
        } else if (SpUtils.getInt(this, "data_key_user_login_role", 0) == 1) {
            userName = UserInfoManager.getInstance().getCreditCode();
        }
        // For an 11-character name the middle four characters are masked for display, e.g.
        // 12345678901 becomes 123****8901; other lengths are shown unmasked. Login still uses the
        // full userName.
        String userNameStar = userName;
        if (userName.length() == 11) {
            userNameStar = userName.substring(0, 3) + "****" + userName.substring(7, 11);
        }

        // Runs when the dialog returns a password: it is encrypted before being handed to login
        // together with the unmasked userName and the caller's listener.
        HandleInputDialogData onResult = inputPwd -> {
            // push server with password
            String loginPassword = UmsNetRequestUtilsQmf.encryptDongyingPassword(inputPwd);
            that.login(that.userName, loginPassword, listener);
        };

        Common.showInputDialog(this,
                this.getResources().getString(R.string.hint_input_loginpwd),
                userNameStar,
                this.getResources().getString(fenrevex.ebank.app.R.string.ok),
                onResult);
    }

    /**
     * 登录
     *
     * @param listener 登录结果回调
     */
    void login(final String un, final String pwd, final INetCallListener listener) {
        // Role 0 uses the personal login call, role 1 the legal-person one; any other role sends
        // nothing and the listener is never called.
        if (SpUtils.getInt(this, "data_key_user_login_role", 0) == 0) {
            ServerAPI.login(un, pwd, null, this, true, listener);
        } else if (SpUtils.getInt(this, "data_key_user_login_role", 0) == 1) {
            ServerAPI.legalLogin(un, pwd, null, this, true, listener);
        }
    }

    /**
     * 处理登录返回的信息
     *
     */
    final void handleGestureSetLoginResponse() {
        // Switch was on: it is turned off by storing CANCEL and clearing the entry keyed by the
        // saved identifier, with a "legal" suffix for legal persons. The rows are hidden with
        // INVISIBLE here, while onResume uses GONE.
        if (isCheckedOrNot) { //勾选的状态，点击之后未勾选
            resetGestureRl.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
            if (SpUtils.getInt(this, "data_key_user_login_role", 0) == 0) {
                SpUtils.saveInt(this, userName + "gesture_login_state", Consts.GestureState.CANCEL);
                SpUtils.saveString(this, SpUtils.getString(this, "data_key_user_login_phone_number"), "");
            } else {
                SpUtils.saveInt(this, userName + "gesture_login_state_legal_person", Consts.GestureState.CANCEL);
                SpUtils.saveString(this, SpUtils.getString(this, "data_key_user_login_phone_number_legal_man") + "legal", "");
            }

            gestureOptIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.gesture_normal));
            isCheckedOrNot = false;
        } else {
            // Switch was off: the UI turns on at once but no state is saved here.
            // CreateGestureActivity opens, and onResume re-reads the stored state on return, so
            // the UI then follows whatever state was saved.
            resetGestureRl.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            gestureOptIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.gesture_check));
            isCheckedOrNot = true;
            Intent intent = new Intent(AccountSecurityActivity.this, CreateGestureActivity.class);
            startActivity(intent);
        }
    }
}
