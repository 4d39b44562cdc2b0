package com.chinaums.dysmk.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.card.HelpWebActivity;
import com.chinaums.dysmk.activity.login.LoginActivity;
import com.chinaums.dysmk.activity.login.UmsGestureLoginActivity;
import com.chinaums.dysmk.activitymvp.HomePage.HomePageFragment;
import com.chinaums.dysmk.adapter.home.MainFragmentAdapter;
import com.chinaums.dysmk.app.AppExecutors;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.cons.Consts;
import com.chinaums.dysmk.fragment.HomeFragment;
import com.chinaums.dysmk.fragment.InteractFragment;
import com.chinaums.dysmk.fragment.MineFragment;
import com.chinaums.dysmk.fragment.PreferentialTreatmentFragment;
import com.chinaums.dysmk.fragment.base.NativePageInterceptor;
import com.chinaums.dysmk.manager.BizResourcesLoader;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.dysmk.manager.updateapk.AutoAPKUpdateManager;
import com.chinaums.dysmk.model.TabInfo;
import com.chinaums.dysmk.model.dbmodel.HistoryMessage;
import com.chinaums.dysmk.net.action.PolicyUnreadAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.receiver.NetConnectStateChangeReceiver;
import com.chinaums.dysmk.utils.DeviceUtils;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.FileUtils;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.statusBar.StatusBarUtils;
import com.chinaums.dysmk.view.TabHandle;
import com.chinaums.pppay.unify.ServiceManager;
import com.chinaums.pppay.unify.UnifyPayPlugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.litepal.LitePal;

import fenrevex.ebank.app.R;

public class DysmkMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    private final int maxTabs = 5;

    public int messageCount = 0;
    public int unreadlegtalCount = 0;
    List<HistoryMessage> messageList = Common.currentUserMessages(LitePal.findAll(HistoryMessage.class));


    /**
     * 首页便民tab
     **/
    private static final int FRAGMENT_HOME_PAGE = 0;
    private static final int FRAGMENT_SEE_YOU = 1;
    /**
     * 惠企tab
     **/
    private static final int FRAGMENT_WEALTH = 2;
    /**
     * 互动tab
     **/
    private static final int FRAGMENT_MESSAGE = 3;

    /**
     * 我的
     */
    private static final int FRAGMENT_MINE = 4;

    public static final String FRAGMENT_TAG = "targetFragment";
    public static final int PERMISSION_CODE = 20;

    private TabHandle tabHandle;
    private int mCurrentTab = 0;

    private ArrayList<TabInfo> mTabs = new ArrayList<>();
    /**
     * 底部显示的所有页面碎片
     */
    private ViewPager mPager;
    private MainFragmentAdapter myAdapter = null;
    Handler handler = new Handler();
    public static final int REQUEST_CODE_LOGIN_MESSAGE = 0xf1;

    Runnable refreshUnreadMessageCount = new Runnable() {
        @Override
        public void run() {
            messageList = Common.currentUserMessages(LitePal.findAll(HistoryMessage.class));
            int count = 0;
            for (HistoryMessage msg :
                    messageList) {
                if ("0".equals(msg.getIsRead()) && !Common.isNullOrEmpty(msg.getUrl())) {
                    count++;
                }
            }
            messageCount = count;
            if (LoginStatusChangeManager.isLogin()) {
                if (count != 0) {
                    mTabs.get(FRAGMENT_MESSAGE).hint = String.valueOf(count);
                    tabHandle.updateTabs(mTabs);
                } else {
                    if (!"0".equals(mTabs.get(FRAGMENT_MESSAGE).hint)) {
                        mTabs.get(FRAGMENT_MESSAGE).hint = "0";
                        tabHandle.updateTabs(mTabs);
                    }
                }
            } else {
                mTabs.get(FRAGMENT_MESSAGE).hint = "";
                tabHandle.updateTabs(mTabs);
            }
            handler.postDelayed(this, 1000);
        }
    };

    Runnable refreshUnreadLegtalCount = new Runnable() {
        @Override
        public void run() {
            if (LoginStatusChangeManager.isLogin()) {
                if (1 == SpUtils.getInt(DysmkMainActivity.this, "data_key_user_login_role")){
                    PolicyUnreadAction.PolicyRequest request = new PolicyUnreadAction.PolicyRequest();
                    request.setCreditCode(UserInfoManager.getInstance().getCreditCode());
                    request.setLegalUserId(UserInfoManager.getInstance().getDyUserInfo().getUserId());
                    request.setRegionId(SpUtils.getString(DysmkMainActivity.this, "region"));
                    ServerAPI.getLegtalUnread(DysmkMainActivity.this, request, false, new AbsNetCallToastListener<PolicyUnreadAction.Response>() {
                        @Override
                        public void onSuccess(Context context, PolicyUnreadAction.Response bizData) {
                            String unreadJson = bizData.getData();
                            try {
                                JSONObject json = new JSONObject(unreadJson);
                                unreadlegtalCount = Integer.parseInt(json.getString("count"));
                            } catch (Exception ex) {}
                        }
                    });
                }
            } else {
                tabHandle.updateTabs(mTabs);
            }
            handler.postDelayed(this, 1000 * 60);
        }
    };

    private int oldIndex = 0;

    /*  检测网络状态  */
    private IntentFilter intentFilter;
    private BroadcastReceiver networkChangeReceiver;

    private AutoAPKUpdateManager autoAPKUpdateManager;

    public DysmkMainActivity() {
    }


    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshUnreadMessageCount);
        handler.removeCallbacks(refreshUnreadLegtalCount);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(refreshUnreadMessageCount);
        handler.post(refreshUnreadLegtalCount);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String from = bundle.getString("pageFrom");
            if ("messageCenter".equals(from)) {
                if (!LoginStatusChangeManager.isLogin()) {
                    String key = SpUtils.getString(this, "data_key_user_login_phone_number") + "gesture_login_state";
                    int value = SpUtils.getInt(this, key);
                    int loginCount = SpUtils.getInt(this, "gesture_login_count");
                    if ((Consts.GestureState.SETTED == value) && (loginCount != 0)) {
                        Intent intent = new Intent(this, UmsGestureLoginActivity.class);
                        this.startActivityForResult(intent, REQUEST_CODE_LOGIN_MESSAGE);
                    } else {
                        Intent intent = new Intent(this, LoginActivity.class);
                        this.startActivityForResult(intent, REQUEST_CODE_LOGIN_MESSAGE);
                    }
                } else {
                    tabHandle.onSwitched(2);
                    mCurrentTab = 2;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(getLogTagName());
        setContentLayout(R.layout.activity_main, null);

        StatusBarUtils.translucentStatusBar(this, false);

        initViews();


        Intent intent = getIntent();
        String from = intent.getStringExtra("pageFrom");
        if ("SocialPayTransitionActivity".equals(from)) {
            showHintDialog(this, "支付超时");
        }

        showPermissionDialog();

        setStatusBarFullTransparent();


        if (isFirstStartUp()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("");
            View view = LayoutInflater.from(this).inflate(com.lib.dybanksec.R.layout.activity_dialog, null);
            TextView textView = view.findViewById(org.litepal.R.id.text);
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it;
                    it = new Intent(DysmkMainActivity.this, HelpWebActivity.class);
                    it.putExtra("helpCode", 131);
                    startActivity(it);
                }
            });
            Button btnReturn = view.findViewById(com.chinaums.sddysmk.R.id.btn_return);
            btnReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            builder.setView(view);
            AlertDialog dia = builder.show();
            Button btnSubmit = view.findViewById(com.lib.dybanksec.R.id.btn_submit);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpUtils.saveString(DysmkMainActivity.this,"CHECK_FIRST", MyApplication.getVersionName());
                    dia.dismiss();
                }
            });
        }

    }

    String[] permissions = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public void showPermissionDialog() {
        boolean per = true;
        for (String p : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, p)) {
                per = false;
                break;
            }
        }
        if (!per) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_CODE);
        } else {
            /*   初始化内部缓存路径 */
            LogUtils.i(getLogTagName());
            checkNetState();

            FileUtils.init("DY_SMK");
            autoAPKUpdateManager = new AutoAPKUpdateManager(this, null);
            AppExecutors.networkIO().execute(() -> {
                BizResourcesLoader.getInstance().doPrepareBizData();

                // 在线版本升级
                autoAPKUpdateManager.autoUpdate();

                UnifyPayPlugin.getInstance(DysmkMainActivity.this);
                SpUtils.saveString(DysmkMainActivity.this, "key_ip", DeviceUtils.getNetIp());
                MyApplication.setMainView(DysmkMainActivity.this);
            });


        }
    }

    public void showHintDialog(Context context, String content) {
        final Dialog dialogApp = new Dialog(context, com.chinaums.sddysmk.R.style.POSPassportDialog);
        dialogApp.setContentView(com.chinaums.sddysmk.R.layout.common_dialog_new_single_button);
        dialogApp.setCanceledOnTouchOutside(false);
        TextView textView = (TextView) dialogApp.findViewById(org.litepal.R.id.content);
        textView.setText(content);
        Button buttonCancel = (Button) dialogApp.findViewById(com.chinaums.sddysmk.R.id.btn_cancel);
        buttonCancel.setOnClickListener((View v) -> dialogApp.dismiss());
        dialogApp.show();
    }

    /*检测网络状态*/
    void checkNetState() {
        intentFilter = new IntentFilter();
        networkChangeReceiver = new NetConnectStateChangeReceiver();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        registerReceiver(networkChangeReceiver, intentFilter);
        if (!Common.isNetConnected(this)) {
            Common.showHintDialog(this, getString(com.chinaums.sddysmk.R.string.prompt),
                    getString(com.chinaums.sddysmk.R.string.prompt_net_error), () -> {
                        Intent intent;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                            intent = new Intent(Settings.ACTION_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName component = new ComponentName("com.android.settings",
                                    "com.android.settings.WirelessSettings");
                            intent.setComponent(component);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        startActivity(intent);
                    }
            );
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String targetFragment = intent.getStringExtra(FRAGMENT_TAG);
        if (!TextUtils.isEmpty(targetFragment)) {
            tabHandle.setCurrentTab(Integer.parseInt(targetFragment));
        }
    }

    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected boolean isChangeStatusBarColor() {
        return false;
    }

    /* 再按一次退出 */
    private long lastTime;

    @Override
    public void onBackPressed() {
        long thisTime = System.currentTimeMillis();
        if ((thisTime - lastTime) < 1500) {
            finish();
            MyApplication.exit(0);
        } else {
            lastTime = thisTime;
            showToast("再按一次退出");
        }
    }

    @Override
    protected void onDestroy() {
        mTabs.clear();
        mTabs = null;
        myAdapter.notifyDataSetChanged();

        myAdapter = null;
        mPager.setAdapter(null);

        mPager = null;
        tabHandle = null;
        // the receiver is only registered once the permissions were granted
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }

        try {
            if (null !=  ServiceManager.getInstance().mUmsQuickPayService) {
                ServiceManager.getInstance().unbindQuickPayService(getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onPageSelected(int position) {
        tabHandle.onSwitched(position);
        this.mCurrentTab = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int width = mPager.getWidth() + mPager.getPageMargin();
        tabHandle.onScrolled(width * position + positionOffsetPixels);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void initViews() {
        mCurrentTab = supplyTabs();
        tabNumControl();

        myAdapter = new MainFragmentAdapter(this,
                getSupportFragmentManager(), mTabs);
        mPager = (ViewPager) findViewById(com.chinaums.sddysmk.R.id.mViewPager);

        mPager.setOffscreenPageLimit(mTabs.size());
        mPager.setAdapter(myAdapter);
        mPager.addOnPageChangeListener(this);

        tabHandle = (TabHandle) findViewById(com.chinaums.sddysmk.R.id.tabHanle);

        tabHandle.init(mCurrentTab, mTabs, mPager);
        mPager.setCurrentItem(mCurrentTab, false);
    }

    private int supplyTabs() {

        TabInfo info = new TabInfo(FRAGMENT_MINE, getString(com.chinaums.sddysmk.R.string.mine),
                com.chinaums.sddysmk.R.drawable.selector_mine_icon, MineFragment.class);

        int count = 0;
        for (HistoryMessage msg :
                messageList) {
            if ("0".equals(msg.getIsRead()) && !Common.isNullOrEmpty(msg.getUrl())) {
                count++;
            }
        }

        if (count != 0) {
            info.hint = String.valueOf(count);
        }

        mTabs.add(new TabInfo(FRAGMENT_HOME_PAGE, "便民",
                com.chinaums.sddysmk.R.drawable.selector_homepage_icon, HomeFragment.class));
        mTabs.add(new TabInfo(FRAGMENT_WEALTH, "惠企",
                com.chinaums.sddysmk.R.drawable.selector_pre_icon, PreferentialTreatmentFragment.class));
        mTabs.add(new TabInfo(FRAGMENT_MESSAGE, "互动",
                com.chinaums.sddysmk.R.drawable.selector_interact_icon, InteractFragment.class));
        mTabs.add(info);

        return FRAGMENT_HOME_PAGE;
    }


    private void tabNumControl() {
        if (mTabs.size() > maxTabs) {
            ArrayList<TabInfo> temp = (ArrayList<TabInfo>) mTabs.clone();
            mTabs.clear();
            mTabs.addAll(temp.subList(0, maxTabs));
            if (mCurrentTab >= maxTabs) {
                mCurrentTab = 0;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_LOGIN_MESSAGE == requestCode) {
            if (resultCode == RESULT_OK) {
                tabHandle.onSwitched(2);
                mCurrentTab = 2;
            } else {
                tabHandle.onSwitched(oldIndex);
                mCurrentTab = oldIndex;
            }
        } else {
            // the update manager only exists once the permissions were granted
            if (autoAPKUpdateManager != null) {
                autoAPKUpdateManager.onActivityResult(requestCode, resultCode, data);
            }
            if (mTabs != null && mTabs.size() > 0) {
                for (TabInfo tabInfo : mTabs) {
                    if (tabInfo != null && tabInfo.fragment != null && tabInfo.fragment instanceof HomePageFragment) {
                        tabInfo.fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (autoAPKUpdateManager != null) {
            autoAPKUpdateManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        switch (requestCode) {
            case 20:
                boolean ret = true;
                // an interrupted request delivers empty results, treated as denied
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ret = false;
                    final Dialog dialogApp = new Dialog(this, com.chinaums.sddysmk.R.style.POSPassportDialog);
                    dialogApp.setContentView(com.chinaums.sddysmk.R.layout.common_dialog_new_single_button);
                    dialogApp.setCanceledOnTouchOutside(false);
                    TextView textView = (TextView) dialogApp.findViewById(org.litepal.R.id.content);
                    String content = String.format("为确保城市服务的正常运行，我们需要获取您的权限，请通过权限设置，以便正常使用。\n" +
                            "设置路径：设置—>权限管理—>城市服务", "REQST_PERMISSION");
                    textView.setText(content);
                    Button buttonCancel = (Button) dialogApp.findViewById(com.chinaums.sddysmk.R.id.btn_cancel);
                    buttonCancel.setOnClickListener((View v) -> dialogApp.dismiss());
                    dialogApp.show();
                }

                if (ret) {
                    LogUtils.i(getLogTagName());
                    checkNetState();
                    autoAPKUpdateManager = new AutoAPKUpdateManager(this, null);
                    AppExecutors.networkIO().execute(() -> {
                        BizResourcesLoader.getInstance().doPrepareBizData();

                        // 在线版本升级
                        autoAPKUpdateManager.autoUpdate();

                        UnifyPayPlugin.getInstance(DysmkMainActivity.this);
                        SpUtils.saveString(DysmkMainActivity.this, "key_ip", DeviceUtils.getNetIp());
                        MyApplication.setMainView(DysmkMainActivity.this);
                    });
                }
                break;
            case 21:
                if(grantResults.length == 0 || grantResults[0]!=PackageManager.PERMISSION_GRANTED){
                    DialogUtil.showSingleButtonNoTitleDialog(this,"您的相机权限未开启，请开启后重试", null,
                            false,null);
                }else{
                    // 启动条码扫码
                    Intent intent = new Intent(this,
                            NativePageInterceptor.getInstance(this).nativeMap.get("BIZ-NATIONAL-SCAN"));
                    intent.putExtra("isFromHome", true);
                    startActivityForResult(intent, 999);
                }
                break;
            default:
                break;
        }
    }
}
