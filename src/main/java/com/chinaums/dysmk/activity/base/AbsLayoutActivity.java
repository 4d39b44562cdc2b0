/*
 * Wraps each screen's layout in a shared frame that holds a title bar and a content area. It also
 * keeps text at a font scale of 1 whatever the system setting, and binds ButterKnife views
 * whenever content is set. Subclasses call setContentLayout with their layout id and an optional
 * TitleBarLauncher. That call inflates the frame, adds the layout to it, sets it as content, and
 * tints the status bar through two overridable hooks. It then builds a TitleBarBean and hands it
 * to the launcher, or hides the bar when there is no launcher. Screen density and status bar
 * height are cached in static fields shared by every instance.
 */
package com.chinaums.dysmk.activity.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.utils.ScreenUtils;
import com.chinaums.dysmk.utils.statusBar.StatusBarUtils;
import com.chinaums.sddysmk.R;

public abstract class AbsLayoutActivity extends FragmentActivity {

    /**
     * Both caches are per process and shared by all activities; 0 means not read yet, so
     * getDensity and getStatusHeight ask ScreenUtils on first use, and again on every call for as
     * long as it reports 0.
     */
    private static float density;
    private static int statusHeight;
    /**
     * 最外层容器
     */
    protected View parentLayout;

    /**
     * 标题栏
     */
    protected TitleBarBean titleBar;

    /**
     * Stays null until setContentLayout runs, so disableTitleBar and enableTitleBar must not be
     * called before that, and getTitleBarHeight checks it for null.
     */
    private ViewGroup activity_title_bar;

    private TitleBarLauncher titleBarLauncher;

    @Override
    public Resources getResources() {
        // Runs on every resource lookup: any font scale other than 1 is reset to the default scale
        // of 1, so the system font-size setting does not enlarge text or sp dimensions on these
        // screens.
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-applies the font-scale reset before the framework handles the new configuration.
        if (newConfig.fontScale != 1)// 非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after each overload lets @BindView fields resolve against whatever content was
        // just set; setContentLayout relies on this through the View overload.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ButterKnife.bind(this);
    }

    protected void setContentLayout(int layoutId, TitleBarLauncher titleBarLauncher) {
        this.titleBarLauncher = titleBarLauncher;

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with a null parent drops the root layout params declared in XML, which is why
        // the content view below is given MATCH_PARENT in both directions explicitly.
        parentLayout = inflater.inflate(R.layout.activity_basic_layout, null);

        activity_title_bar = (ViewGroup) parentLayout.findViewById(R.id.activity_title_bar);

        View contentView = inflater.inflate(layoutId, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout ll_mainContent = (LinearLayout) parentLayout.findViewById(R.id.ll_mainContent);
        ll_mainContent.addView(contentView);

        // Order matters: the content is set and ButterKnife bound first, then the status bar is
        // tinted, and only then does createTitleBar look up the title bar views and call the
        // launcher.
        setContentView(parentLayout);
        if(isChangeStatusBarColor()){
            //设置状态栏颜色
            StatusBarUtils.setStatusBarLightMode(this, getStatusBarColor());
        }

        createTitleBar(parentLayout);
    }

    private void createTitleBar(View parentView) {
        titleBar = new TitleBarBean();
        titleBar.setRoot_container((RelativeLayout) parentView.findViewById(R.id.activity_title_bar));
        titleBar.setIv_back((ImageView) parentView.findViewById(R.id.iv_back));
        titleBar.setIv_title((ImageView) parentView.findViewById(R.id.iv_titleImg));
        titleBar.setIv_menu((ImageView) parentView.findViewById(R.id.iv_menuIcon));
        titleBar.setTv_backText((TextView) parentView.findViewById(R.id.tv_backText));
        titleBar.setTv_titleText((TextView) parentView.findViewById(R.id.tv_title));
        titleBar.setTv_menuText((TextView) parentView.findViewById(R.id.tv_menuText));
        titleBar.setV_separator(parentView.findViewById(R.id.v_separator));
        titleBar.setV_bottom_divider(parentView.findViewById(R.id.v_bottom_divider));
        titleBar.setLeft_container((RelativeLayout) parentView.findViewById(R.id.rl_titleLeft));
        titleBar.setCenter_container((RelativeLayout) parentView.findViewById(R.id.rl_titleCenter));
        titleBar.setRight_container((RelativeLayout) parentView.findViewById(R.id.rl_titleRight));
        // 分割条默认为不显示
        titleBar.getV_separator().setVisibility(View.GONE);

        // The back icon acts like the system back key and then closes any open soft keyboard.
        titleBar.getIv_back().setOnClickListener(view -> {
            AbsLayoutActivity.this.onBackPressed();
            AbsLayoutActivity.this.hiddenInput();
        });

        // Without a launcher the whole title bar container is hidden rather than left empty.
        if (titleBarLauncher != null) {
            titleBarLauncher.initTitleBar(titleBar);
        } else {
            disableTitleBar();
        }
    }




    /**
     * 是否更改状态栏颜色
     */
    protected boolean isChangeStatusBarColor(){
        // Hook for subclasses; returning false skips StatusBarUtils in setContentLayout and leaves
        // the status bar untouched.
        return true;
    }

    /**
     * 更改默认状态栏色值
     */
    protected int getStatusBarColor(){
        return getResources().getColor(R.color.theme_blue);
    }



    protected void disableTitleBar() {
        activity_title_bar.setVisibility(View.GONE);
    }

    protected void enableTitleBar() {
        activity_title_bar.setVisibility(View.VISIBLE);
    }

    /**
     * 显示字符信息，带有Toast的组件
     */
    public void showToast(int textId) {
        Toast.makeText(this, getResources().getText(textId), Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示字符信息，带有Toast的组件
     */
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public float getDensity() {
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
     * 获取标题栏高度，标题栏未初始化时返回 0
     *
     * @return 当前界面标题高度
     */
    public int getTitleBarHeight() {
        // Gives 0 only before setContentLayout; afterwards it returns the fixed dimension even
        // when disableTitleBar has hidden the bar.
        return activity_title_bar == null ? 0 : getResources().getDimensionPixelOffset(R.dimen.activity_title_bar_height);
    }

    /**
     * 隐藏软件盘
     */
    public void hiddenInput() {
        // Does nothing when no view has focus; any exception from the lookup or the input service
        // is caught and printed instead of propagating.
        try {
            View view = getCurrentFocus();
            if (view != null) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passed to setContentLayout and called once the TitleBarBean's views have been looked up, so
     * the subclass can fill in titles, icons and click handlers.
     */
    public interface TitleBarLauncher {
        void initTitleBar(TitleBarBean titleBarBean);
    }

}
