/*
 * Shows either a logged-out panel with a login button or a logged-in panel with the user's name,
 * formatted ID number and a QR code button, chosen by UserInfoManager.checkPermission("1"). The
 * fragment registers with LoginStatusChangeManager in onCreate and unregisters in onDestroy; a
 * status change only sets needRefresh, and the panels are redrawn at the next onResume. initView,
 * run once when the root view is first built, wires the click handlers and draws the first state.
 */
package com.chinaums.dysmk.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.home.IdentityQRCodeActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.fragment.base.OpenBasicFragment;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.logstatusmanager.ILoginStatusChangeObserver;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusModel;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.chinaums.sddysmk.R;

/**
 * 名片信息页面
 */
public class BusinessCardFragment extends OpenBasicFragment implements ILoginStatusChangeObserver {
    /**
     * Intent extra key that carries the ID number to IdentityQRCodeActivity.
     */
    public static final String CERT_NO = "certNo";

    /**
     * Filled by ButterKnife when the base class binds the root view and set to null on unbind; the
     * same holds for the other bound views below.
     */
    @NonNull
    @BindView(R.id.ll_unlogin)
    LinearLayout llLayoutUnLogin;
    @NonNull
    @BindView(R.id.iv_accredit_immediately)
    ImageView ivAccreditImmediately;
    @NonNull
    @BindView(R.id.rl_login)
    RelativeLayout rlLayoutLogin;
    @NonNull
    @BindView(R.id.tv_name_hellow)
    TextView tvNameHellow;
    @NonNull
    @BindView(R.id.tv_e_card_number)
    TextView tveCardNumber;
    @NonNull
    @BindView(R.id.iv_credential_qr_code)
    ImageView ivCredentialQrCode;

    /**
     * Set by login status callbacks and cleared by updateUI.
     */
    private boolean needRefresh = false;
    private final String classTag = this.getClass().getName();


    @Override
    protected void refreshData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_card;
    }

    @Override
    protected void initView(View rootView) {
        bindObserver();
        updateUI();
    }

    /**
     * 添加登录状态监听器
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, so the base class restore handling has already run.
        LoginStatusChangeManager.getInstance().registerObserver(this);
    }

    /**
     * 移除登录状态监听器
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginStatusChangeManager.getInstance().unRegisterObserver(this);
    }

    /**
     * 绑定控件点击事件
     */
    private void bindObserver() {
        // jumpLogin is called on mActivity, which the base class clears in onDestroy.
        RxViewUtils.click(ivAccreditImmediately, (v) -> mActivity.jumpLogin(1));
        RxViewUtils.click(ivCredentialQrCode, (v) -> {
            String certificID = UserInfoManager.getInstance().getCertifID();
            // The QR screen opens only when the permission check passes and an ID is present;
            // otherwise the tap does nothing.
            if (UserInfoManager.getInstance().checkPermission("1") && UmsStringUtils.hasValue(certificID)) {
                Intent intent = new Intent(mActivity, IdentityQRCodeActivity.class);
                intent.putExtra(CERT_NO, certificID);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first draw happens in initView, so resume redraws only after a login status change.
        if (needRefresh) {
            updateUI();
        }
    }

    /**
     * 更新登录状态显示控件
     */
    private void updateUI() {
        boolean isLogin = UserInfoManager.getInstance().checkPermission("1");

        llLayoutUnLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        rlLayoutLogin.setVisibility(isLogin ? View.VISIBLE : View.GONE);

        if (isLogin) {
            String realName = UserInfoManager.getInstance().getRealName();
            // The name line is the real name followed by the suffix string resource; the number
            // line below is the prefix resource plus Common.formatCardNo of the ID.
            tvNameHellow.setText(realName + getString(R.string.hint_real_name_postfix));

            String formatCardNo = Common.formatCardNo(UserInfoManager.getInstance().getCertifID());
            tveCardNumber.setText(getString(R.string.hint_e_card_name_prefix) + formatCardNo);
        }

        // Cleared here so a later resume does not redraw unless another status change arrives.
        needRefresh = false;
    }


    @Override
    public void updateFun1(LoginStatusModel.eLoginStatus status) {
        // The status value is not read; any change marks the panels stale, and no view is touched
        // here.
        needRefresh = true;
    }

}
