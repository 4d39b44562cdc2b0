/*
 * Shows a placeholder with a looping loading animation and then hosts a business page in a web
 * view. The page is opened only once the fragment is visible and at least one icon pack exists for
 * a fixed category. prepareStatus controls this: setUserVisibleHint and refreshData start
 * preparation only from 0 and move it to 1. A successful page update moves it to 2, and every
 * failure path resets it to 0 so the next visibility change or refresh retries. The subclass
 * supplies the business code through getBizCode. The handler is shared with each created web view
 * and is cleared in onDestroy.
 */
package com.chinaums.dysmk.fragment.base;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chinaums.dysmk.manager.ConfigManager;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.download.process.ResourceProcessListener;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.load.view.BizWebViewFactory;
import com.chinaums.opensdk.util.BizCommonFun;
import com.chinaums.sddysmk.R;

import java.util.List;

public abstract class HomepageBizBaseFragment extends OpenBasicFragment {

    private RelativeLayout layout;
    private ImageView progressBar;
    private View ll_empty;
    private String userAgentString="";
    private AbsBizWebView webView;

    /*标志当前状态*/
    private int prepareStatus;// 0 准备， 1 更新中， 2 完毕

    private BizPack bizpack;

    /**
     * Passed to BizWebViewFactory for every web view; pending callbacks and messages are dropped
     * in onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    protected void initView(View view) {

        layout = (RelativeLayout) view.findViewById(R.id.layout_icon_root);
        ll_empty = view.findViewById(R.id.ll_empty);
        progressBar = (ImageView) view.findViewById(R.id.progress_bar);

        View statusBar = view.findViewById(R.id.status_bar);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // Sizes the status bar spacer to getStatusHeight so the content starts below the system
        // bar.
        layoutParams.height = getStatusHeight();
        statusBar.setLayoutParams(layoutParams);
        // The empty view stays shown and the web layout hidden until a pack opens successfully.
        setWebViewVisible(false);
        setAnimation();

        try {
            refreshData();
        } catch (Exception e) {

        }
    }

    private void setAnimation() {
        progressBar.setImageResource(R.drawable.loading_animation);
        // The cast requires loading_animation to be an animation-list drawable, otherwise a
        // ClassCastException is thrown here.
        AnimationDrawable ad = (AnimationDrawable) progressBar.getDrawable();
        ad.start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The 0 check keeps a visible hint from restarting a preparation that is running (1)
            // or a page that has finished (2).
            if (prepareStatus==0) {
                prepareStatus = 1;
                prepareBiz(getBizCode());
            }
        } else {
            // Hiding the fragment while a preparation is running resets the state to 0, so showing
            // it again starts over; a loaded page (2) is kept.
            if (prepareStatus!=2)
                prepareStatus = 0;
        }
    }

    private void prepareBiz(final  String bizCode){
        try {
            bizpack = DynamicResourceManager.getInstance().getBiz(bizCode);

            new BizCommonFun(getActivity(), bizpack, null, new BizCommonFun.BizCommonCallback() {
                @Override
                public void onFinish() {

                }
            }, new BizCommonFun.BizOpenCallback() {
                @Override
                public void onFinish(String startUP) {
                    // Writes the start-up value and the pack code as "to" and "code" extras on the
                    // host activity's intent before initWebView creates the page.
                    mActivity.getIntent().putExtra("to", startUP);
                    mActivity.getIntent().putExtra("code", bizpack.getCode());
                    setWebViewVisible(true);
                    initWebView();
                }
            }
            ).prepareNOpenPack();

        }catch (Exception e){
            // A failed lookup or preparation drops back to 0 so a later hint or refresh can retry.
            prepareStatus = 0;
        }
    }

    private void initWebView(){
        try {
            // Removing the earlier instance keeps exactly one web view in the layout across
            // repeated opens.
            if (webView != null)
                layout.removeView(webView);
            webView = BizWebViewFactory.createBizWebView(mActivity, handler);
            if (null == webView)
                throw new Exception("不能根据参数初始化当前页面");

            WebSettings wsSettings = webView.getSettings();

            String ua = wsSettings.getUserAgentString();
            // Appends the app name and ConfigManager.getAppVersion() to the platform's default
            // user agent.
            userAgentString = ua + " AppName/DYSMK AppVersion/" + ConfigManager.getAppVersion();

            if (!TextUtils.isEmpty(userAgentString))
                wsSettings.setUserAgentString(userAgentString);
            else
                wsSettings.setUserAgentString(ua + " AppName/DYSMK AppVersion/" + ConfigManager.getAppVersion());

            webView.config();
            // The web view is added to the layout on every successful open; any earlier one was
            // removed above.
            layout.addView(webView);
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            // The listener completes the state machine: onUpdated marks the page loaded (2), and
            // onError reverts to 0.
            webView.loadUrl(new ResourceProcessListener() {
                @Override
                public void onUpdated() {
                    prepareStatus = 2;
                }

                @Override
                public void onError(String s, Exception e) {
                    prepareStatus = 0;
                }
            });
        }catch (Exception e){
            prepareStatus = 0;
        }
    }

    private void setWebViewVisible(boolean isVisible){
        ll_empty.setVisibility(isVisible?View.GONE:View.VISIBLE);
        layout.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    @Override
    protected void refreshData() {
        // 做自己的刷新操作
        LogUtils.i(getLogTagName());
        List iconPacks = null;
        try {
            // Preparation starts only if this fixed category returns a non-empty list; a failed
            // lookup leaves iconPacks null, so nothing starts.
            iconPacks = DynamicResourceManager.getInstance().getIconPackByCategory("5300500000");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (iconPacks!=null && iconPacks.size()!=0) {
            if (prepareStatus==0) {
                prepareStatus = 1;
                prepareBiz(getBizCode());
            }
        }
    }

    @Nullable
    protected String getPackParams(BasePack pack) {
        // Subclasses may override this to change the parameters built for a pack.
        return PackDecorator.decorate(pack);
    }

    @NonNull
    protected abstract String getBizCode();

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so that no queued web view callback reaches a destroyed
        // fragment.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
