/*
 * Shows the settings list and a logout button. initData builds three rows: real-name
 * certification, my cards and clear cache. Tapping a screen row opens that screen when the
 * permission check passes. Otherwise the click is saved as a command under this activity's hash
 * key and the user is sent to login, and onResume asks ViewCommandManager to perform any command
 * stored under that key. The clear-cache row asks for confirmation, wipes the cache and replaces
 * its size label. Logout, after confirmation, clears stored credentials, role data and sessions,
 * then calls ElderoWeex.intnetLogin.
 */
package com.chinaums.dysmk.activity.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.chinaums.dysmk.activity.DysmkMainActivity;
import com.chinaums.dysmk.activity.MyCardActivity;
import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.login.LoginActivity;
import com.chinaums.dysmk.activity.mine.AboutActivity;
import com.chinaums.dysmk.adapter.mine.SettingFunctionAdapter;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.DataCleanManager;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.dysmk.model.Function;
import com.chinaums.dysmk.model.MoreTextFunction;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.okgoframe.SessionManager;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.utils.ScreenUtils;
import com.chinaums.dysmk.viewcommand.AdapterViewClickCommand;
import com.chinaums.dysmk.viewcommand.ViewCommandManager;
import com.chinaums.opensdk.download.process.ResourceManager;
import com.chinaums.sddysmk.R;
import com.eldero.android.weexlib.ElderoWeex;
import com.jakewharton.rxbinding2.widget.RxAdapterView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Setting2Activity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    private ListView lvSetting;
    private Button btnLogout;
    /**
     * Key under which pending clicks are registered with ViewCommandManager. It is also passed to
     * Common.jumpLogin and unregistered in onDestroy.
     */
    String hashCode = String.valueOf(hashCode());
    private SettingFunctionAdapter mAdapter;
    private List<MoreTextFunction> mDataList;
    private Context context = this;
    /**
     * Assigned only in initTitleBar. The row height passed to the adapter is itemHeight times this
     * value, e.g. 50 * 3.0 = 150.
     */
    private float density;
    private float itemHeight = 50;
    private String extra = "logout";
    /**
     * Request code for the login screen. onActivityResult reacts only to this code together with
     * RESULT_OK.
     */
    private int mRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_setting2, this);

        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, because the login state can change while another screen is on
        // top.
        showBtnLogout();
        ViewCommandManager.getInstance().performCommand(hashCode);
    }

    private void initView() {
        lvSetting = (ListView) findViewById(R.id.lv_setting);
        btnLogout = (Button) findViewById(R.id.btn_logout);
        RxViewUtils.click(btnLogout, o -> {
            Common.showHintDialogNoTitle(Setting2Activity.this, getString(R.string.confirm_to_exit_the_pay), () -> {
                // cleanPasswordAndGesture reads the stored login role, so it must run before the
                // role is reset to 0 below. Otherwise the _legal_man keys of role 1 would never be
                // cleared.
                LoginStatusChangeManager.setLogOut();
                cleanPasswordAndGesture();
                Intent intent = new Intent(this.context, LoginActivity.class);
                intent.putExtra(extra, extra);
                SpUtils.saveInt(Setting2Activity.this, "data_key_user_login_role", 0);
                SpUtils.saveString(Setting2Activity.this, "data_key_user_legal", "");
                SessionManager.getInstance().cleanSessions();
                MyApplication.getInstance().finishActivities(DysmkMainActivity.class.getName());
                // A failure while removing the file monitor is only printed, so the rest of the
                // logout still runs.
                try {
                    ResourceManager.getInstance().getResourceMonitorService().removeFileMonitor();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MyApplication.getInstance().isChangeUser = true;
                ElderoWeex.intnetLogin(Setting2Activity.this);
            });
        });
    }

    @SuppressLint("CheckResult")
    private void initData() {
        String totalCache = DataCleanManager.getTotalCacheSize(this);
        // An empty cache is shown as "0M" instead of the manager's "0.0B" text, matching the label
        // set after clearing.
        if (totalCache.equals("0.0B")) totalCache = "0M";

        mDataList = new ArrayList<>();
        mDataList.add(new MoreTextFunction(R.string.status_certification, "", StatusCertificationActivity.class, false));
        mDataList.add(new MoreTextFunction(R.string.my_card, "", MyCardActivity.class, false));
        // The null activity marks this row as the clear-cache action in the click handler below.
        mDataList.add(new MoreTextFunction(R.string.clear_buffer, totalCache, null, true));

        mAdapter = new SettingFunctionAdapter(this, mDataList, R.layout.item_mine_info, itemHeight * density);
        lvSetting.setAdapter(mAdapter);

        // throttleFirst lets the first click through and drops any others within the next second,
        // so a screen is not launched twice.
        RxAdapterView.itemClickEvents(lvSetting)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(adapterViewItemClickEvent -> {
                    Function item = (Function) adapterViewItemClickEvent.view().getAdapter().getItem(adapterViewItemClickEvent.position());
                    if (item == null) return;

                    if (item.activity != null) {
                        // When the same permission check that enables logout passes, any row's
                        // screen may open; AboutActivity may open even without it.
                        if (UserInfoManager.getInstance().checkPermission("1") || item.activity == AboutActivity.class) {
                            this.startActivity(new Intent(this, item.activity));
                        } else {
                            // Stores the click's view, clicked view, position and id under the
                            // hash key, so onResume can perform it after login.
                            ViewCommandManager.getInstance().registerCommand(Setting2Activity.this.hashCode,
                                    new AdapterViewClickCommand(adapterViewItemClickEvent.view(), adapterViewItemClickEvent.clickedView(), adapterViewItemClickEvent.position(), adapterViewItemClickEvent.id()));
                            Common.jumpLogin(this, this.hashCode, mRequestCode);
                        }
                    } else {
                        Common.showHintDialogNoTitle(this, getString(R.string.is_clear_buffer), () -> {
                            DataCleanManager.clearAllCache(context);
                            // Replacing the item at the same position keeps the row order while
                            // resetting its label to 0M.
                            mDataList.remove(adapterViewItemClickEvent.position());
                            mDataList.add(adapterViewItemClickEvent.position(), new MoreTextFunction(R.string.clear_buffer, "0M", null, true));

                            mAdapter.notifyDataSetChanged();
                        });
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending command so the manager stops holding this activity's views after it
        // is destroyed.
        ViewCommandManager.getInstance().unRegisterCommand(hashCode);
    }

    private void showBtnLogout() {
        // 已登录时才可退出登录
        if (UserInfoManager.getInstance().checkPermission("1")) {
            btnLogout.setEnabled(true);
        } else {
            btnLogout.setEnabled(false);
        }
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        density = ScreenUtils.getDensity(getApplicationContext());
        titleBarBean.getTv_titleText().setText(R.string.setting);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a successful login on to the caller and refreshes the logout button.
        if (resultCode == RESULT_OK && requestCode == mRequestCode) {
            setResult(RESULT_OK);
            showBtnLogout();
        }
    }

    private void cleanPasswordAndGesture(){
        // Role 0 and role 1 each clear their own phone number and password token keys, and any
        // other role clears nothing.
        if(SpUtils.getInt(this, "data_key_user_login_role", 0) == 0){
            SpUtils.saveString(this, "data_key_user_login_phone_number", "");
            SpUtils.saveString(this, "data_key_user_login_password_token", "");
        }

        if(SpUtils.getInt(this, "data_key_user_login_role", 0) == 1){
            SpUtils.saveString(this, "data_key_user_login_phone_number_legal_man", "");
            SpUtils.saveString(this, "data_key_user_login_password_token_legal_man", "");
        }
    }
}
