/*
 * Builds the account tab's header and three clickable lists, and ties each list entry to the
 * activity class it opens. Item clicks and the header go through open. If UserInfoManager reports
 * LV_1 permission, open launches the screen at once; otherwise it stores the screen in
 * pendingActivity and calls jumpLogin. On the next onResume, showUser redraws the header, and the
 * stored screen is launched only if the check now passes. About, Privacy and the settings button
 * skip the check.
 */
package com.chinaums.dysmk.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.mine.AboutActivity;
import com.chinaums.dysmk.activity.mine.AccountInfoInputAndActivateActivity;
import com.chinaums.dysmk.activity.mine.OrderManagerActivity;
import com.chinaums.dysmk.activity.mine.PrivacyActivity;
import com.chinaums.dysmk.activity.mine.RealNameCertificationActivity;
import com.chinaums.dysmk.activity.mine.ShareDownLoadActivity;
import com.chinaums.dysmk.activity.mine.UserInfoActivity;
import com.chinaums.dysmk.activity.setting.AccountSecurityActivity;
import com.chinaums.dysmk.activity.setting.Setting2Activity;
import com.chinaums.dysmk.activity.setting.StatusCertificationActivity;
import com.chinaums.dysmk.adapter.mine.MoreTextFunctionAdapter;
import com.chinaums.dysmk.fragment.base.BasicFragment;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.MoreTextFunction;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.utils.ScreenUtils;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The "我的" tab: the user's name and ID when logged in (a login entry otherwise), the settings
 * button and the three lists of the account's screens. A screen that needs login asks for it
 * first and opens when the tab shows again logged in.
 */
public class MineFragment extends BasicFragment implements AdapterView.OnItemClickListener {
    /**
     * Request code handed to jumpLogin for every login prompt started from this tab.
     */
    private static final int REQUEST_LOGIN = 11;

    @BindView(R.id.tv_user_info_login) TextView tvLogin;
    @BindView(R.id.tv_user_name_mine) TextView tvUserName;
    @BindView(R.id.tv_cert_No_mine) TextView tvCertNo;
    @BindView(R.id.layout_login) LinearLayout layoutLogin;
    @BindView(R.id.layout_logout) LinearLayout layoutLogout;
    @BindView(R.id.lv_mine1) ListView lvMine1;
    @BindView(R.id.lv_mine2) ListView lvMine2;
    @BindView(R.id.lv_mine3) ListView lvMine3;
    @BindView(R.id.img_setting) ImageView imgSetting;
    @BindView(com.lib.dybanksec.R.id.user_logo) ImageView user_logo;

    /** The screen to open after the login that it asked for. */
    private Class<?> pendingActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        // Row height passed to every adapter: 50 times the ScreenUtils density factor, so a factor
        // of 3 gives 150.
        float itemHeight = 50 * ScreenUtils.getDensity(mActivity);
        List<MoreTextFunction> list1 = new ArrayList<>();
        // Each entry pairs a title string and icon with the activity class that onItemClick later
        // reads back from the adapter. List order is display order.
        list1.add(new MoreTextFunction(R.string.status_certification, "", R.drawable.icon_mine_certification, StatusCertificationActivity.class, false, true));
        list1.add(new MoreTextFunction(R.string.real_name_certification, "", R.drawable.icon_mine_realname, RealNameCertificationActivity.class, false, true));
        list1.add(new MoreTextFunction(R.string.mine_account, "", R.drawable.icon_mine_account, AccountInfoInputAndActivateActivity.class, false, true));
        list1.add(new MoreTextFunction(R.string.mine_order, "", R.drawable.icon_mine_order, OrderManagerActivity.class, false, true));
        List<MoreTextFunction> list2 = new ArrayList<>();
        list2.add(new MoreTextFunction(R.string.account_security, "", R.drawable.icon_mine_security, AccountSecurityActivity.class, false, true));
        list2.add(new MoreTextFunction(R.string.mine_share_download, "", R.drawable.icon_mine_share, ShareDownLoadActivity.class, false, true));
        List<MoreTextFunction> list3 = new ArrayList<>();
        list3.add(new MoreTextFunction(R.string.mine_about, "", R.drawable.icon_mine_about, AboutActivity.class, false, true));
        list3.add(new MoreTextFunction(R.string.mine_privacy, "", R.drawable.icon_mine_privacy, PrivacyActivity.class, false, true));
        lvMine1.setAdapter(new MoreTextFunctionAdapter(mActivity, list1, R.layout.item_mine_info, itemHeight));
        lvMine2.setAdapter(new MoreTextFunctionAdapter(mActivity, list2, R.layout.item_mine_info, itemHeight));
        lvMine3.setAdapter(new MoreTextFunctionAdapter(mActivity, list3, R.layout.item_mine_info, itemHeight));
        // One listener serves all three lists, since onItemClick works from the clicked adapter
        // item rather than from which list was tapped.
        lvMine1.setOnItemClickListener(this);
        lvMine2.setOnItemClickListener(this);
        lvMine3.setOnItemClickListener(this);
        RxViewUtils.click(imgSetting, o -> startActivity(new Intent(mActivity, Setting2Activity.class)));
        // The login text starts login without setting pendingActivity, so the next onResume only
        // refreshes the header.
        RxViewUtils.click(tvLogin, o -> jumpLogin(REQUEST_LOGIN));
        // layoutLogin is only visible when logged in, yet it still goes through open, which asks
        // for login if the check fails.
        RxViewUtils.click(layoutLogin, o -> open(UserInfoActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
        if (pendingActivity != null && UserInfoManager.getInstance().checkPermission(UserInfoManager.LV_1)) {
            startActivity(new Intent(mActivity, pendingActivity));
        }
        // Cleared even when login was not completed, so a cancelled login does not open the screen
        // on some later resume.
        pendingActivity = null;
    }

    private void showUser() {
        // Shows exactly one of the logged-in and logged-out layouts. The name and ID views are
        // refreshed only when logged in, since their layout is hidden otherwise.
        boolean login = UserInfoManager.getInstance().checkPermission(UserInfoManager.LV_1);
        layoutLogin.setVisibility(login ? View.VISIBLE : View.GONE);
        layoutLogout.setVisibility(login ? View.GONE : View.VISIBLE);
        if (login) {
            String name = UserInfoManager.getInstance().getRealName();
            // Falls back to the phone number when the real name is null or empty.
            tvUserName.setText(TextUtils.isEmpty(name) ? UserInfoManager.getInstance().getPhone() : name);
            String certNo = UserInfoManager.getInstance().getCertifID();
            // IDs longer than 8 characters keep their first and last 4 with a fixed 10 asterisks
            // between, whatever the length. An 18-character ID stays 18 long, and a 12-character
            // one becomes 18. Shorter values and null are shown unmasked.
            if (certNo != null && certNo.length() > 8) {
                certNo = certNo.substring(0, 4) + "**********" + certNo.substring(certNo.length() - 4);
            }
            tvCertNo.setText(certNo);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter of the list that was clicked. A missing item, or one
        // without an activity, is ignored.
        MoreTextFunction item = (MoreTextFunction) parent.getAdapter().getItem(position);
        if (item != null && item.activity != null) {
            // About and Privacy are the only list entries opened without a login check.
            if (item.activity == AboutActivity.class || item.activity == PrivacyActivity.class) {
                startActivity(new Intent(mActivity, item.activity));
            } else {
                open(item.activity);
            }
        }
    }

    private void open(Class<?> activity) {
        if (UserInfoManager.getInstance().checkPermission(UserInfoManager.LV_1)) {
            startActivity(new Intent(mActivity, activity));
        } else {
            // Remembered for onResume, which launches it once login succeeds. A second open before
            // then replaces it.
            pendingActivity = activity;
            jumpLogin(REQUEST_LOGIN);
        }
    }
}
