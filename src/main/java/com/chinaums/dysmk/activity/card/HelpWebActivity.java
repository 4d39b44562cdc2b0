/*
 * Shows help pages, agreements and web flows in a WebView, choosing what to load and how to set
 * the title from the integer "helpCode" intent extra. onCreate reads the code. initComponent then
 * sets up the WebView and a client that shows a loading indicator and cancels loads on certificate
 * errors. initData switches on the code to set the title and load a fixed URL, a URL from the
 * intent or HTML from the intent. For some codes the title follows the page's own title, and a
 * JavaScript alert can start a social-card flow through EscclibAPI after a server query. The
 * title-bar back button acts differently per code, a one-minute timer closes the screen when it
 * was opened from SocialPayTransitionActivity, and the lifecycle methods pause, resume and destroy
 * the WebView with the activity.
 */
package com.chinaums.dysmk.activity.card;

import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.dysmk.activity.DysmkMainActivity;
import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.dyaction.order.QuerySocialStateAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.SessionManager;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.view.DysmkRemoteWebView;
import com.chinaums.sddysmk.R;
import com.galdara.escclib.EscclibAPI;

public class HelpWebActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {


    // 我的帮助页中 , 定义展示方式使用自定义标题;
    public static final int TITLE_CUSTOM = 99;

    /**
     * Public so other screens can pass it as helpCode; it loads the same page as
     * QUICK_PAY_PROTOCAL_CODE, only with a different title.
     */
    public static final int NEW_BIND_CARD_PROTOCAL_CODE = 100;

    private static final int QUICK_PAY_PROTOCAL_CODE = 101;

    private static final int QUICK_PAY_USER_CONTROL_CODE = 102;

    private static final int POS_PAY_USER_CONTROL_CODE = 103;

    private static final int NEW_BIND_CARD_PROTOCALERP_CODE = 111;

    private static final int TTF_COMMON_QUESTION = 120;

    private static final int TTF_SERVICE_AGREEMENT = 121;

    private static final int TTF_OPEN_AGREEMENT = 122;

    private static final int TTF_BIND_CARD = 123;

    // 东营市注册协议
    public static final int DONGYING_REGISTER_PROTOCOL_CODE = 125;

    // 东营市市民卡帮助说明
    public static final int DONGYING_REGISTER_HELP_INSTRUCTION_CODE = 126;

    // 骑行帮助界面
    public static final int USER_RIDE_BIKE_HELP = 127;

    // 支走通用标题,需要网页传过来带有title;
    public static final int TITLE_FROM_HTML = 124;

    // 标题取自网页
    public static final int TITLE_FROM_HTML_CAN_BACK = 128;

    // 打开银联绑卡通用
    public static final int OPEN_UMS_ADD_CARD = 129;

    /**
     * Loads a service agreement page from the city-card host, with a title from
     * R.string.agreement_for_qmf.
     */
    public static final int QMF_USER_PROTOCOL_CODE = 130;

    //隐私政策
    public static final int DONGYING_PRIVACY_CODE = 131;

    /**
     * Assigned in initComponent; initData and the lifecycle methods use it, so it must be set
     * before they run.
     */
    WebView mWebView;
    /**
     * Assigned only in initTitleBar; every initData branch that sets a title needs initTitleBar to
     * have run first.
     */
    TextView mTitleTv;
    /**
     * Chosen once in onCreate and read again by initTitleBar's back handler, so it fixes both the
     * content and the back behaviour.
     */
    private int helpCode;

    private Handler handler = new Handler();
    /**
     * Posted by onCreate only for the SocialPayTransitionActivity caller; it shows a timeout toast
     * and finishes the screen. onDestroy removes it so it cannot fire afterwards.
     */
    private Runnable finishTask = () -> {
        Toast.makeText(this, "支付超时", Toast.LENGTH_SHORT).show();
        finish();
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_help_protocal_copy, this);
        // With no extra the code is 0, which matches no case in initData, so no page is loaded and
        // no title is set.
        helpCode = getIntent().getIntExtra("helpCode", 0);
        initComponent();
        initData();
        if ("SocialPayTransitionActivity".equals(getIntent().getStringExtra("pageFrom"))) {
            // 60 * 1000 = 60000 ms, so the screen closes one minute after creation unless it is
            // destroyed first.
            handler.postDelayed(finishTask, 60 * 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources; the field is cleared, and the back handler checks for
        // null before using it.
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
        handler.removeCallbacks(finishTask);
    }

    private void initComponent() {
        // Must come before any settings call and before initData, which loads into this view.
        mWebView = findViewById(R.id.help_webview);
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // 页面缩放
        webSettings.setBuiltInZoomControls(false);

        // Pages are always fetched from the network, so agreement text shows the current server
        // version.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Reflows content into one column that fits the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // dom storage
        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load some http sub-resources instead of blocking all mixed
            // content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Plugin state and default zoom are legacy settings.
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        if (helpCode == TITLE_FROM_HTML || helpCode == OPEN_UMS_ADD_CARD || helpCode == TITLE_FROM_HTML_CAN_BACK) {
            webSettings.setJavaScriptEnabled(true);
        }

        // Shows the loading indicator when a page starts and hides it when it finishes; initData
        // replaces this client for OPEN_UMS_ADD_CARD.
        mWebView.setWebViewClient(new DysmkRemoteWebView.RemoteWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLoading();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });
    }

    /**
     * Picks the title and content for helpCode; codes that take the title from the page install a
     * WebChromeClient before loading so the first title is caught.
     */
    private void initData() {
        switch (helpCode) {
            case NEW_BIND_CARD_PROTOCAL_CODE:
                // Titles come from string resources while pages come from fixed addresses; some
                // use http and some https.
                mTitleTv.setText(getResources().getString(R.string.ppplugin_user_agreement_prompt));
                mWebView.loadUrl("https://www.payprovider.example/Info/1411062");
                break;
            case QUICK_PAY_PROTOCAL_CODE:
                mTitleTv.setText(getResources().getString(R.string.ppplugin_quickpay_agreement_prompt));
                mWebView.loadUrl("https://www.payprovider.example/Info/1411062");
                break;
            case QUICK_PAY_USER_CONTROL_CODE:
                mTitleTv.setText(getResources().getString(R.string.ppplugin_payhelp_title));
                mWebView.loadUrl("https://www.payprovider.example/Info/2887616");
                break;
            case NEW_BIND_CARD_PROTOCALERP_CODE:
                mTitleTv.setText(getResources().getText(R.string.newbindcard_protocalerp_link_prompt));
                mWebView.loadUrl("http://www.payprovider.example/Info/2486929");
                break;

            case TTF_COMMON_QUESTION:
                mTitleTv.setText(getResources().getText(R.string.common_question_link_prompt));
                mWebView.loadUrl("http://www.payprovider.example/Info/2029778");
                break;
            case TTF_SERVICE_AGREEMENT:
                mTitleTv.setText(getResources().getText(R.string.input_agreement_link_prompt));
                mWebView.loadUrl("http://www.payprovider.example/Info/2029750");
                break;
            case POS_PAY_USER_CONTROL_CODE:
                mTitleTv.setText(getResources().getString(R.string.ppplugin_payhelp_title));
                mWebView.loadUrl("https://www.payprovider.example/Info/2882703");
                break;
            // Both the title and the address come from the caller through the "title" and "url"
            // extras.
            case TITLE_CUSTOM: {

                Intent intent = getIntent();
                mTitleTv.setText(intent.getStringExtra("title"));
                mWebView.loadUrl(intent.getStringExtra("url"));
            }
            break;

            case TTF_OPEN_AGREEMENT:
                mTitleTv.setText(getResources().getText(R.string.open_agreement_link_prompt));
                mWebView.loadUrl("http://www.payprovider.example/Info/2029722");
                break;
            case TTF_BIND_CARD:
                mTitleTv.setText(getResources().getText(R.string.ttf_bind_card_link_prompt));
                mWebView.loadUrl("http://www.payprovider.example/Info/2031778");
                break;
            case DONGYING_REGISTER_PROTOCOL_CODE:
                // Uses the setText overload that takes a resource id directly.
                mTitleTv.setText(R.string.title_register_dongying_protocal);
                mWebView.loadUrl("https://citycard.example:9443/dy-city-static-files//agree-00001.htm");
                break;
            case DONGYING_PRIVACY_CODE:
                mTitleTv.setText(getResources().getString(R.string.yszc));
                mWebView.loadUrl("https://citycard.example/img/zst/zstyszc.htm");
                break;
            case DONGYING_REGISTER_HELP_INSTRUCTION_CODE:
                mTitleTv.setText(getString(R.string.hint_help_instruction));
                mWebView.loadUrl("https://citycard.example:9443/dy-city-static-files//help.htm");
                break;

            case USER_RIDE_BIKE_HELP:
                mTitleTv.setText(getString(R.string.user_ride_bike_help));
                // Loads a bundled asset page instead of a remote one.
                mWebView.loadUrl("file:///android_asset/ride_bike_help.html");
                break;

            // Both codes share the same setup and differ only in how initTitleBar's back button
            // acts.
            case TITLE_FROM_HTML_CAN_BACK:
            case TITLE_FROM_HTML: {
                // The title bar follows whatever title the page reports, and updates again on each
                // navigation.
                mWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        mTitleTv.setText(title);
                    }

                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                        Dialog dialog = new Dialog(HelpWebActivity.this, R.style.POSPassportDialog);
                        dialog.setContentView(R.layout.common_dialog_new_single_button);
                        // Only the button closes the dialog, so the branch below always runs after
                        // the user dismisses it.
                        dialog.setCanceledOnTouchOutside(false);
                        final TextView tvContent = dialog.findViewById(R.id.content);
                        // 弹框提示网页传来的消息
                        tvContent.setText(message);

                        final Button busSingleBack = dialog.findViewById(R.id.btn_cancel);
                        busSingleBack.setOnClickListener(view1 -> {
                            dialog.dismiss();
                            // The action after dismissal depends on the alert text: a message
                            // containing the success marker starts the social-card SDK, and any
                            // other message reloads the starting page.
                            if (message.contains("认证成功")) {
                                String mPlatform = "PROD";
                                String mSpKey = "SP_KEY_PLACEHOLDER";
                                // EscclibAPI is initialised right before startSDKWithSignNo, with
                                // the application context and a grey colour value.
                                EscclibAPI.init(MyApplication.getInstance(), mPlatform, mSpKey, "#BFBFBF");
                                // The server query runs first because the SDK start needs the
                                // signNo from its response.
                                ServerAPI.querySocialCardInfo(HelpWebActivity.this, true, new AbsNetCallToastListener<QuerySocialStateAction.Response>() {
                                    @Override
                                    public void onSuccess(Context context, QuerySocialStateAction.Response resp) {
                                        // Takes the first record's signNo and passes it on with
                                        // the user's certificate id, name and phone from
                                        // UserInfoManager and the session id from SessionManager.
                                        String mSignNo = resp.getDataObj().get(0).getSignNo();
                                        EscclibAPI.startSDKWithSignNo(HelpWebActivity.this, UserInfoManager.getInstance().getCertifID(),
                                                UserInfoManager.getInstance().getRealName(), UserInfoManager.getInstance().getPhone(), mSignNo, false, SessionManager.getInstance().getDySessionID(),
                                                new EscclibAPI.EscclibCallBack() {
                                                    @Override
                                                    public void onSceneResult(String s) {
                                                        // The scene result and the progress callbacks only
                                                        // log; they do not change the screen.
                                                        LogUtils.e("社保回调2：" + s);
                                                    }
                                                },
                                                new EscclibAPI.EscclibProgressCallBack() {
                                                    @Override
                                                    public void onBegin() {
                                                        LogUtils.e("onBegin：");
                                                    }

                                                    @Override
                                                    public void onEnd() {
                                                        LogUtils.e("onEnd：");
                                                    }
                                                });
                                    }
                                });
                            } else {
                                // Reloads from the same "url" extra used for the first load,
                                // returning the flow to its start.
                                mWebView.loadUrl(getIntent().getStringExtra("url"));
                            }
                        });
                        dialog.show();
                        result.cancel();
                        return true;
                    }

                    @Override
                    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                        return super.onJsConfirm(view, url, message, result);
                    }

                    @Override
                    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                        return super.onJsPrompt(view, url, message, defaultValue, result);
                    }

                    @Override
                    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                        return super.onJsBeforeUnload(view, url, message, result);
                    }
                });
                // The first load happens after the chrome client is in place, so the alert and
                // title hooks apply from the first page.
                mWebView.loadUrl(getIntent().getStringExtra("url"));
            }
            break;
            // The content is HTML passed in the "keyData" extra, not a URL; navigating to the
            // close path finishes the screen.
            case OPEN_UMS_ADD_CARD:
                // 绑定银联
                mWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning true stops WebView from loading the close URL and finishes the
                        // activity; any other URL returns false and loads in this view.
                        if (!TextUtils.isEmpty(url) && url.contains("/gateway/qrcodepay/close/goBackToPrePage")) {
                            finish();
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {

                        // The same check is repeated here and in onPageFinished because
                        // shouldOverrideUrlLoading is not called for every load, for example loads
                        // started by the app itself.
                        if (!TextUtils.isEmpty(url) && url.contains("/gateway/qrcodepay/close/goBackToPrePage")) {
                            finish();
                        }
                        showLoading();
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (!TextUtils.isEmpty(url) && url.contains("/gateway/qrcodepay/close/goBackToPrePage")) {
                            finish();
                        }
                        dismissLoading();
                        super.onPageFinished(view, url);
                    }
                });
                // The page's title is shown in the title bar; alerts keep the default WebView
                // behaviour. The null base URL passed to loadDataWithBaseURL gives the HTML an
                // about:blank origin.
                mWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        mTitleTv.setText(title);
                    }

                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                        return super.onJsAlert(view, url, message, result);
                    }
                });
                // 传递过来的html
                mWebView.loadDataWithBaseURL(null,
                        getIntent().getExtras().getString("keyData"), "text/html", "utf-8", null);
                break;
            case QMF_USER_PROTOCOL_CODE:
                mTitleTv.setText(getResources().getText(R.string.agreement_for_qmf));
                mWebView.loadUrl("https://citycard.example:9443/dy-city-static-files/service_agreement.html");
                break;
            // Unknown codes, including the default 0, load nothing.
            default:
                break;

        }
    }

    /**
     * Sets the back click behaviour for the current helpCode and stores the title view used by
     * initData and the chrome clients.
     */
    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        RxViewUtils.click(titleBarBean.getIv_back(), o -> {
            // Only TITLE_FROM_HTML steps back through the page history first.
            // TITLE_FROM_HTML_CAN_BACK is not tested here, so it falls to the last branch and
            // leaves the screen at once.
            if (helpCode == TITLE_FROM_HTML) {

                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {

                    onBackPressed();
                }

            } else if (helpCode == OPEN_UMS_ADD_CARD) {

                // Passes the main activity's class name to MyApplication.finishActivities instead
                // of just going back one screen.
                MyApplication.getInstance().finishActivities(DysmkMainActivity.class.getName());

            } else {

                onBackPressed();
                // Hides the soft keyboard after going back, in case a page field had focus.
                hiddenInput();

            }
        });

        // Assigned last; initData reads this field, so the title bar must be set up before
        // initData runs.
        mTitleTv = titleBarBean.getTv_titleText();
    }

    @Override
    public void onPause() {
        super.onPause();

        // pauseTimers pauses JavaScript timers for every WebView in the process, not only this
        // one; onResume undoes it with resumeTimers.
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();

        mWebView.resumeTimers();
        // The resume steps run in the reverse order of onPause: timers first, then the view.
        mWebView.onResume();
    }
}
