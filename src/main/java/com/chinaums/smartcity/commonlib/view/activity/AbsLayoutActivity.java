/*
 * Base activity that builds each screen from a shared frame layout. setContentLayout inflates the
 * frame, optionally inflates a title bar from its ViewStub and hands its views to a
 * TitleBarLauncher, then inflates the subclass layout into the content area. It then colours the
 * status bar through overridable hooks. Resources are forced back to the default font scale, so
 * text size ignores the system setting. Screen density and status-bar height are read once and
 * cached in static fields shared by all instances.
 */
package com.chinaums.smartcity.commonlib.view.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.smartcity.commonlib.rxBase.RxBaseActivity;
import com.chinaums.smartcity.commonlib.utils.ActivityUtils;
import com.chinaums.dysmk.utils.ScreenUtils;
import com.chinaums.dysmk.utils.statusBar.StatusBarUtils;
import com.chinaums.dysmk.model.TitleBarBean;
import com.galdara.commonlib.R;

public abstract class AbsLayoutActivity extends RxBaseActivity {
    protected static int themeColor = Color.parseColor("#26A7AA");
    protected static int grayColor = Color.parseColor("#BFBFBF");
    /**
     * Zero means not yet read; the first getDensity call by any instance sets it.
     */
    private static float density;
    private static int statusHeight;
    protected View parentLayout;

    //是否嵌入标题栏
    private TitleBarLauncher titleBarLauncher;
    /**
     * Set only by createTitleBar, so it stays null when no launcher was given.
     */
    private View activity_title_bar_view;
    protected TitleBarBean titleBar;

    public AbsLayoutActivity() {
    }

    @Override
    public Resources getResources() {
        // If the font scale is not 1, the resources are updated with a configuration whose fields
        // are all at their defaults. This makes fontScale 1, so later calls skip this branch; for
        // example, a system scale of 1.3 renders text at 1.0.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) {
            // On API 23 and below, the live configuration is also reset in place.
            if (Build.VERSION.SDK_INT <= 23) {
                res.getConfiguration().setToDefaults();
            }
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called only to reapply the default font scale before the superclass
        // handles the change.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 设置子类的内容布局  这里不需要添加标题栏布局到子类内容中
     *
     * @param childLayout      子类内容布局
     * @param titleBarLauncher TitleBar
     */
    protected void setContentLayout(int childLayout, TitleBarLauncher titleBarLauncher) {
        // Stored first because createTitleBar reads this field.
        this.titleBarLauncher = titleBarLauncher;

        // The frame is inflated without a parent and becomes the whole content view below.
        LayoutInflater inflater = LayoutInflater.from(this);
        //设置基本的布局
        parentLayout = inflater.inflate(R.layout.sccl_activity_basic_layout, null);

        if (this.titleBarLauncher != null) {
            //设置标题栏为填充整体布局
            createTitleBar(parentLayout);
        }
        //添加子类内容布局
        LinearLayout mLinearLayout = (LinearLayout) parentLayout.findViewById(R.id.ll_mainContent);
        // Passing the container as root attaches the subclass layout inside the content area.
        inflater.inflate(childLayout, mLinearLayout);

        //设置新的适配基本的布局
        this.setContentView(parentLayout);

        // Both calls use getStatusBarColor, so overriding that hook changes them together.
        if (isChangeStatusBarColor())
            StatusBarUtils.setStatusBarLightMode(this, getStatusBarColor());
        StatusBarUtils.setStatusBarColor(this, getStatusBarColor());
    }


    /**
     * 创建标题栏
     */
    private void createTitleBar(View parentLayout) {
        // The stub exists only in a freshly inflated frame; inflating it puts the title bar views
        // in place for the lookups below.
        ViewStub activity_title_bar_viewsub = (ViewStub) parentLayout.findViewById(R.id.activity_title_bar_viewsub);
        activity_title_bar_view = activity_title_bar_viewsub.inflate();

        titleBar = new TitleBarBean();
        titleBar.setRoot_container((RelativeLayout) parentLayout.findViewById(R.id.activity_title_bar));
        titleBar.setIv_back((ImageView) parentLayout.findViewById(R.id.iv_back));
        titleBar.setIv_title((ImageView) parentLayout.findViewById(R.id.iv_titleImg));
        titleBar.setIv_menu((ImageView) parentLayout.findViewById(R.id.iv_menuIcon));
        titleBar.setTv_backText((TextView) parentLayout.findViewById(R.id.tv_backText));
        titleBar.setTv_titleText((TextView) parentLayout.findViewById(R.id.tv_title));
        titleBar.setTv_menuText((TextView) parentLayout.findViewById(R.id.tv_menuText));
        titleBar.setV_bottom_divider(parentLayout.findViewById(R.id.v_bottom_divider));
        titleBar.setLeft_container((RelativeLayout) parentLayout.findViewById(R.id.rl_titleLeft));
        titleBar.setCenter_container((RelativeLayout) parentLayout.findViewById(R.id.rl_titleCenter));
        titleBar.setRight_container((RelativeLayout) parentLayout.findViewById(R.id.rl_titleRight));

        //默认的返回按钮事件
        titleBar.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Called last, after all views are bound and the back button defaults to onBackPressed, so
        // the launcher can fill them in or replace that listener.
        titleBarLauncher.initTitleBar(titleBar);
    }

    /**
     * 是否需要深色字体点亮状态栏
     */
    protected boolean isChangeStatusBarColor() {
        return false;
    }

    /**
     * 获取默认状态栏颜色
     */
    protected int getStatusBarColor() {
        return grayColor;
    }

    /**
     * 将TitleBar 的view设置为隐藏
     */
    protected void disableTitleBar() {
        // Without a launcher no title bar was inflated, and its view is null.
        if (titleBarLauncher == null) return;

        activity_title_bar_view.setVisibility(View.GONE);
    }

    /**
     * 将TitleBar 的view设置为显示
     */
    protected void enableTitleBar() {
        if (titleBarLauncher == null) return;

        activity_title_bar_view.setVisibility(View.VISIBLE);
    }

    protected void showToast(int resid) {
        ActivityUtils.showToastShort(this, resid);
    }

    public void showToast(String msg) {
        ActivityUtils.showToastShort(this, msg);
    }

    public float getDensity() {
        // Cached in a static field, so the first value read serves all later activities; a result
        // of 0 is read again on the next call.
        if (density == 0) {
            density = ScreenUtils.getDensity(this);
        }
        return density;
    }

    public int getStatusHeight() {
        if (statusHeight == 0) {
            statusHeight = ScreenUtils.getStatusHeight(this);
        }
        return statusHeight;
    }

    /**
     * Returns 0 unless the title bar exists and is VISIBLE; a GONE or INVISIBLE bar counts as 0.
     */
    public int getTitleBarHeight() {
        return ((activity_title_bar_view != null) && (activity_title_bar_view.getVisibility() == View.VISIBLE)) ? getResources().getDimensionPixelOffset(R.dimen.sccl_activity_title_bar_height) : 0;
    }

    /**
     * 隐藏键盘
     */
    public void hiddenInput() {
        try {
            // The window token comes from the focused view; with no focus nothing is hidden, and
            // any exception is only printed.
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the TitleBarBean once per setContentLayout call, after all its views are found.
     */
    public interface TitleBarLauncher {
        //初始化标题栏
        void initTitleBar(TitleBarBean titleBarBean);
    }
}
