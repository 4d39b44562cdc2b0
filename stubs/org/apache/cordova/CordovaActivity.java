// Stand-in for Apache Cordova's activity (the bank's variant): init() makes the web view and calls createViews(),
// loadUrl() opens the page. With setMultipleCount(n) it holds one web view per bottom tab (tabWebViewList) and
// an optional "menu center" web view, and shows one tab at a time.
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CordovaActivity extends Activity implements CordovaInterface {
    protected CordovaWebView appView;
    protected CordovaPreferences preferences = new CordovaPreferences();
    protected String launchUrl;
    private CordovaPlugin activityResultCallback;
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    public static int currentShowingIndex = 0;
    public static List<CordovaWebView> tabWebViewList = new ArrayList<>();
    protected boolean isMultipleWebViews = false;
    protected int tabWebViewCounts = 1;
    protected boolean mHideMenuCenter = false;
    protected RelativeLayout menuCenterParentView;
    protected CordovaWebView menuCenterAppView;

    /**
     * Reads no config.xml, so preferences and launchUrl stay empty unless set; Cordova's onCreate
     * loads them from the app's config.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void init() {
        init(null);
    }

    protected void init(String webRootPath) {
        if (isMultipleWebViews) {
            tabWebViewList = new ArrayList<>();
            for (int i = 0; i < tabWebViewCounts; i++) {
                tabWebViewList.add(makeWebView());
            }
            appView = tabWebViewList.get(0);
            if (!mHideMenuCenter) {
                menuCenterAppView = makeWebView();
            }
        } else {
            appView = makeWebView();
        }
        createViews(webRootPath);
    }

    /** Number of bottom tabs, each with its own web view; more than one turns the tab mode on. */
    public void setMultipleCount(int count) {
        tabWebViewCounts = count;
        isMultipleWebViews = count > 1;
    }

    public void hideMenuCenter(boolean hide) {
        mHideMenuCenter = hide;
    }

    public void loadMutipleUrls(ArrayList<String> urls) {
        for (int i = 0; i < urls.size() && i < tabWebViewList.size(); i++) {
            tabWebViewList.get(i).loadUrl(urls.get(i));
        }
    }

    public void loadMenuCenter(String url) {
        if (menuCenterAppView != null) {
            menuCenterAppView.loadUrl(url);
        }
    }

    public void showMenuCenter() {
        if (menuCenterParentView != null) {
            menuCenterParentView.setVisibility(View.VISIBLE);
        }
    }

    public void hideMenuCenter() {
        if (menuCenterParentView != null) {
            menuCenterParentView.setVisibility(View.GONE);
        }
    }

    /** Shows tab index's web view (index past the tabs, e.g. the menu center button, changes nothing). */
    public void changeMutipleShowingPage(int index) {
        if (tabWebViewList == null || index < 0 || index >= tabWebViewList.size()) {
            return;
        }
        for (int i = 0; i < tabWebViewList.size(); i++) {
            tabWebViewList.get(i).getView().setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        hideMenuCenter();
        appView = tabWebViewList.get(index);
        currentShowingIndex = index;
    }

    public boolean changeTabMenu(int index) {
        if (tabWebViewList == null || index < 0 || index >= tabWebViewList.size()) {
            return false;
        }
        changeMutipleShowingPage(index);
        return true;
    }

    protected CordovaWebView makeWebView() {
        return new CordovaWebView(this);
    }

    protected void createViews(String webRootPath) {
        appView.getView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(appView.getView());
    }

    public void loadUrl(String url) {
        if (appView == null) {
            init();
        }
        appView.loadUrl(url);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        activityResultCallback = command;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        activityResultCallback = plugin;
    }

    /**
     * The plug-in stays registered after its result, where Cordova clears it before passing the
     * result on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (activityResultCallback != null) {
            activityResultCallback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Always null here; Cordova's activity acts on some messages, such as page load errors and
     * exit.
     */
    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * The plug-in is kept only as the activity-result target and never gets its
     * onRequestPermissionResult, unlike Cordova.
     */
    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
        activityResultCallback = plugin;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public boolean hasPermission(String permission) {
        return checkSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }
}
