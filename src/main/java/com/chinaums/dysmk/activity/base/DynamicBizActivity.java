/*
 * Hosts an H5 business page in a web view built by a factory, and surrounds it with a native
 * header and footer: back, close-to-home, refresh and a location label. onCreate registers on the
 * event bus and inflates the layout. initView then binds the controls, and initData creates the
 * web view, installs a file-chooser client, a JavaScript bridge and the user agent, reads the
 * protocol params, loads the page and sets up the header. Results from launched activities return
 * through onActivityResult and go to a one-shot page-forward callback, the web view, the pending
 * file-chooser callback or the payment-result branch. Web view events are registered in onResume
 * and unregistered in onPause, and onDestroy tears the view down after a delay.
 */
package com.chinaums.dysmk.activity.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.dysmk.activity.home.SocialPayTransitionActivity;
import com.chinaums.dysmk.activity.payCenter.NewPayCenterActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.ConfigManager;
import com.chinaums.dysmk.manager.GsonManager;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.EventMessage.SetCloseEvent;
import com.chinaums.dysmk.net.model.CityCode;
import com.chinaums.dysmk.unifypay.DyPayResultBean;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.utils.ToastUtils;
import com.chinaums.opensdk.activity.base.IDynamicBizActivity;
import com.chinaums.opensdk.cons.DynamicWebviewLoadingState;
import com.chinaums.opensdk.cons.OpenEventName;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.process.ResourceProcessListener;
import com.chinaums.opensdk.event.model.AndroidBackEvent;
import com.chinaums.opensdk.event.model.PageReloadEvent;
import com.chinaums.opensdk.exception.NotUmsNativeUrlException;
import com.chinaums.opensdk.load.model.url.RemoteWebUmsUrl;
import com.chinaums.opensdk.load.process.listener.DynamicAPICallback;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.load.view.BizWebViewFactory;
import com.chinaums.opensdk.load.view.LocalBizWebView;
import com.chinaums.opensdk.load.view.PauseHandler;
import com.chinaums.opensdk.load.view.RemoteWebView;
import com.chinaums.opensdk.util.UmsEventBusUtils;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.chinaums.sddysmk.R;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * h5动态页面的容器页面
 */
public class DynamicBizActivity extends BaseActivity implements IDynamicBizActivity {
    /**
     * Key of the custom URL parameter that initTitleBar reads for the header text of remote pages.
     */
    public static final String TITLE = "title";

    /**
     * Created at field initialisation so it already exists when initData passes it to the web view
     * factory; onDestroy sets its activity reference to null.
     */
    private Handler dynamicHandler = new ConcreateHandler(this);

    private LinearLayout head_view;

    private ImageView back;

    private TextView title;

    private TextView titleLocationTv;//头部位置

    TextView goBackBtn;//底部返回键

    TextView closeBtn;//底部关闭

    ImageView bottomGoBackImg;//底部返回图标按钮

    ImageView goBackImg; // 头部返回图标按钮

    ImageView refreshBtn;//刷新

    private LinearLayout footerLayout;

    AbsBizWebView webView;

    private RelativeLayout layout;

    /**
     * Default agent plus the app name and version suffix; computed in initData and applied again
     * in the load listener's onUpdated.
     */
    String userAgentString = "";

    /**
     * Assigned inside a runnable posted to the decor view, so it stays null until that message
     * runs after onCreate returns.
     */
    private PackOpenHelper helper;

    // 协议参数
    private JSONObject params;

    // 文件选择回调
    private ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * At most one chooser callback is served per result: onActivityResult checks the below-L
     * callback first, and each choose method sets its callback back to null.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code for the chooser that takePhoto starts; onActivityResult matches results against
     * it.
     */
    private int REQUEST_CODE = 1234;

    // 页面转发(3104)到原生页面时保存的回调, 该页面的结果(3001)交给它
    private DynamicAPICallback pageForwardCallback;

    /**
     * File URI that the camera intent writes to. Each takePhoto call replaces it, and the choose
     * methods fall back to it when the result intent carries no data URI.
     */
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy, so bus events such as page reloads reach
        // this activity for its whole lifetime.
        UmsEventBusUtils.register(this);

        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_dynamic_biz, null);
        initView();
        initData();
        // Deferring to the decor view's queue builds the helper after the layout and web view
        // setup have finished; its pack params come from PackDecorator.decorate.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                helper = new PackOpenHelper(DynamicBizActivity.this, DynamicBizActivity.this.getClass().getName()) {
                    @Override
                    @Nullable
                    protected String getPackParams(BasePack pack) {
                        return PackDecorator.decorate(pack);
                    }
                };
            }
        });
    }

    /**
     * Must run before initData, because initTitleBar and the loading-state handlers use the views
     * bound here.
     */
    private void initView() {

        goBackImg = (ImageView) findViewById(R.id.top_back);
        // The header back icon, bottom back text and bottom back icon all call the same handler,
        // so each of them walks back through the web view's history.
        goBackImg.setOnClickListener(view -> bottomToolbarBackClick(view));

        goBackBtn = (TextView) findViewById(R.id.h5_goback_btn);
        goBackBtn.setOnClickListener(view -> bottomToolbarBackClick(view));

        bottomGoBackImg = (ImageView) findViewById(R.id.h5_goback_img);
        bottomGoBackImg.setOnClickListener(view -> bottomToolbarBackClick(view));

        closeBtn = (TextView) findViewById(R.id.h5_close_btn);
        closeBtn.setOnClickListener(view -> bottomToolbarBackHomeClick(view));

        refreshBtn = (ImageView) findViewById(R.id.h5_refresh_img);
        refreshBtn.setOnClickListener(view -> bottomToolbarRefreshClick(view));

        titleLocationTv = (TextView) findViewById(R.id.top_city);
        titleLocationTv.setOnClickListener(view -> goToCity(view));

        footerLayout = (LinearLayout) findViewById(R.id.footer_layout);

        title = (TextView) findViewById(R.id.top_left_tv);

        head_view = (LinearLayout) findViewById(R.id.head_view);

        layout = (RelativeLayout) findViewById(R.id.layout_icon_root);

        View v_separator = findViewById(R.id.v_separator);
        ViewGroup.LayoutParams separatorParams = v_separator.getLayoutParams();
        // Sets the separator to 3dp in pixels, rounded: at density 2.0 it is 3*2+0.5 = 6.5, which
        // truncates to 6.
        separatorParams.height = (int) (3.0F * getDensity() + 0.5);
        v_separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
    }

    /**
     * Any failure during setup, including a null web view from the factory, shows a hint dialog
     * and finishes the activity; an invalid native URL gets its own message.
     */
    private void initData() {
        try {
            // h5页面
            webView = BizWebViewFactory.createBizWebView(this, dynamicHandler);
            if (webView == null) {
                throw new Exception("不能根据参数初始化当前页面");
            }

            // The openFileChooser overloads carry no @Override because WebChromeClient does not
            // declare them; onShowFileChooser is the declared entry point. Each path stores its
            // callback and then opens the photo chooser.
            webView.setWebChromeClient(new WebChromeClient(){

                private void openFileChooser(ValueCallback<Uri> uploadFile) {
                    Log.e("FileChooser", "运行方法 openFileChooser-1");
                    //上传文件
                    mUploadCallbackBelow = uploadFile;

                    takePhoto();
                }

                public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                    Log.e("FileChooser", "运行方法 openFileChooser-2" + " (acceptType: " + acceptType + ")");
                    openFileChooser(uploadFile);
                }

                public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                    Log.e("FileChooser", "运行方法 openFileChooser-3" + " (acceptType: " + acceptType + "; capture: " + capture + ")");
                    openFileChooser(uploadFile);
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    Log.e("FileChooser", "运行方法 onShowFileChooser");
                    mUploadCallbackAboveL = filePathCallback;

                    takePhoto();

                    // Returning true tells the WebView that filePathCallback will be called later;
                    // chooseAbove does this once the chooser returns.
                    return true;
                }
            });

            // The bridge object is exposed to page scripts under the name "api", and only on
            // KitKat and later.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                webView.addJavascriptInterface(new Object() {
                    @JavascriptInterface
                    public void openApp(String url) {
                        // Hands any URL the page passes to the system as a browsable VIEW intent;
                        // clearing the component and selector leaves the choice of handler to
                        // intent resolution.
                        Uri uri = Uri.parse(url);
                        Intent _intent = new Intent(Intent.ACTION_VIEW,uri);
                        _intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        _intent.setComponent(null);
                        _intent.setSelector(null);
                        startActivity(_intent);
                    }

                    @JavascriptInterface
                    public void openApp_navigation(String s, String lat, String lng) {
                        // A first argument of "1" opens the first map app's route screen; any
                        // other value goes to the second map app.
                        if (s.equals("1")) {
                            goToGaode(lat, lng);
                        } else {
                            goToBaidu(lat, lng);
                        }
                    }

                    @JavascriptInterface
                    public void openBizByCode(String bizCode) {
                        // The business code argument is not read; this always opens
                        // SocialPayTransitionActivity.
                        startActivity(new Intent(getBaseContext(), SocialPayTransitionActivity.class));
                    }

                    @JavascriptInterface
                    public String getUrl() {
                        // Returns a fixed base address string to page scripts.
                        return "https://citycard.example:9443";
                    }
                }, "api");
            }

            // 设置webview
            WebSettings webSetting = webView.getSettings();
            // 设置缩放
            webSetting.setSupportZoom(false);
            webSetting.setBuiltInZoomControls(false);
            webSetting.setDisplayZoomControls(false);
            // 启用js
            webSetting.setJavaScriptEnabled(true);

            // 设置自定义userAgentString
            userAgentString = webSetting.getUserAgentString(); // 获取默认的UserAgent
            // Appends the app name and version to the default agent so pages and servers can
            // recognise this client.
            userAgentString += " AppName/DYSMK AppVersion/" + ConfigManager.getAppVersion(); 
            if (!Common.isNullOrEmpty(userAgentString)) {
                webSetting.setUserAgentString(userAgentString);
            } else {
                webSetting.setUserAgentString(webSetting.getUserAgentString() + " AppName/DYSMK AppVersion/" + ConfigManager.getAppVersion());
            }

            // 请求协议
            params = webView.getTo().getData();
            if (params == null && webView instanceof RemoteWebView) {
                params = JSONObject.parseObject(webView.getBasePack().getParams());
            }

            // 容器页面配置
            webView.config();
            // Configuration and event registration happen before the view is attached and loading
            // starts.
            webView.registerEvent();
            layout.addView((View) webView);

            // 加载页面
            webView.loadUrl(new ResourceProcessListener() {
                @Override
                public void onUpdated() {
                    runOnUiThread(() -> {
                        if (webView == null) {
                            return;
                        }

                        WebSettings webSetting = webView.getSettings();
                        // Applies the user agent and zoom settings again after a resource update,
                        // in case the update reset them.
                        if (!Common.isNullOrEmpty(userAgentString)) {
                            webSetting.setUserAgentString(userAgentString);
                            // 设置缩放
                            webSetting.setSupportZoom(false);
                            webSetting.setBuiltInZoomControls(false);
                            webSetting.setDisplayZoomControls(false);
                        } else {
                            String temp = webSetting.getUserAgentString(); // 获取默认的UserAgent
                            // 设置缩放
                            webSetting.setSupportZoom(false);
                            webSetting.setBuiltInZoomControls(false);
                            webSetting.setDisplayZoomControls(false);
                            webSetting.setUserAgentString(temp + " AppName/DYSMK AppVersion/" + ConfigManager.getAppVersion());
                        }
                    });
                }

                @Override
                public void onError(String s, Exception e) {
                    // A load error logs the cause, shows a hint and closes the page.
                    LogUtils.e(s, e);
                    runOnUiThread(() -> {
                        DialogUtil.showHint(DynamicBizActivity.this, "页面加载出错，请退出客户端后重试.");
                        DynamicBizActivity.this.finish();
                    });
                }
            });

            // Runs only when every setup step above succeeded.
            initTitleBar();                           // 头部更新
        } catch (NotUmsNativeUrlException e) {
            LogUtils.e(e.getMessage());
            DialogUtil.showHint(this, "页面加载地址出错，请退出客户端后重试.");
            this.finish();
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            DialogUtil.showHint(this, "页面加载出错，请退出客户端后重试.");
            this.finish();
        }
    }

    /**
     * Scans every installed package and returns true at the first exact name match; it returns
     * false when the list is null or has no match.
     */
    public boolean appIsInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a route URI to the given latitude and longitude with an empty destination name and
     * dev and t set to 0. The intent is bound to the map app's package and is started only if that
     * package is installed; otherwise a toast is shown.
     */
    private void goToGaode(String lat, String lng) {
        StringBuffer stringBuffer  =new  StringBuffer("androidamap://route");
        stringBuffer.append("?sourceApplication=").append("amap");
        stringBuffer.append("&dlat=").append(lat)
                .append("&dlon=").append(lng)
                .append("&dname=").append("")
                .append("&dev=").append(0).append("&t=").append(0);
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        intent.setPackage("com.autonavi.minimap");
        // 判断是否安装高德地图
        if (appIsInstalled(this, "com.autonavi.minimap")) {
            startActivity(intent);
        }else {
            ToastUtils.show(this, "您尚未安装高德地图");
        }
    }

    /**
     * Builds a driving-direction URI with an empty origin and a destination of the form
     * "latlng:lat,lng|name:". The intent names no package, but it is started only when the checked
     * package is installed.
     */
    private void goToBaidu (String lat, String lng) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("baidumap://map/direction?region=beijing" +
                "&origin=" + "" +
                "&destination=latlng:" +
                lat + "," +
                lng + "|name:" +
                "" + "&mode=driving"));
        // 判断是否安装百度地图
        if (appIsInstalled(this, "com.baidu.BaiduMap")) {
            startActivity(intent);
        } else {
            ToastUtils.show(this,"您尚未安装百度地图");
        }
    }

    /**
     * On RESULT_OK it triggers a media scan and returns the picked content URI; when the intent
     * has no data, as after a camera capture, it returns imageUri instead. Any other result code
     * passes null, which still completes the WebView's chooser request.
     */
    private void chooseBelow(int resultCode, Intent data) {
        Log.e("FileChooser", "返回调用方法--chooseBelow");
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    Log.e("FileChooser", "系统返回URI：" + result.toString());
                    mUploadCallbackBelow.onReceiveValue(result);
                } else {
                    mUploadCallbackBelow.onReceiveValue(imageUri);
                }
            } else {
                Log.e("FileChooser", "自定义结果：" + imageUri.toString());
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        // Cleared so that the next chooser request is routed correctly by onActivityResult.
        mUploadCallbackBelow = null;
    }

    /**
     * Same logic as chooseBelow, but it wraps the URI in a one-element array for the callback used
     * by onShowFileChooser.
     */
    private void chooseAbove(int resultCode, Intent data) {
        Log.e("FileChooser", "返回调用方法--chooseAbove");

        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    Uri[] results = new Uri[]{result};
                    for (Uri uri : results) {
                        Log.e("FileChooser", "系统返回URI：" + uri.toString());
                    }
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                }
            } else {
                Log.e("FileChooser", "自定义结果：" + imageUri.toString());
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        // Cleared so that onActivityResult will not deliver a later result to this callback.
        mUploadCallbackAboveL = null;
    }

    /**
     * Asks the media scanner to index imageUri so a new camera photo shows up in the gallery.
     */
    private void updatePhotos() {
        // 该广播即使多发（即选取照片成功时也发送）也没有关系，只是唤醒系统刷新媒体文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }

    /**
     * Names the photo file IMG_yyyyMMdd_HHmmss.jpg under the public Pictures directory, so two
     * captures in the same second get the same name. It offers a gallery pick chooser with the
     * camera intent added as an extra initial option.
     */
    private void takePhoto() {
        // Create an image file name
        String savePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        String filename = "IMG_" + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        imageUri = Uri.fromFile(new File(savePath + filename));

        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        Intent intentPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent intentFinal = Intent.createChooser(intentPhoto, "Image Chooser");
        intentFinal.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{intentCamera});

        startActivityForResult(intentFinal, REQUEST_CODE);
    }

    /**
     * Remote pages: fullscreen hides the header; otherwise the header stays only if the TITLE
     * parameter is non-blank or the location label is visible. Local pages show the header unless
     * they are fullscreen.
     */
    private void initTitleBar() {
        goBackImg.setVisibility(View.VISIBLE);
        if (webView instanceof RemoteWebView) {
            if (webView.isFullscreen()) {
                head_view.setVisibility(View.GONE);
            } else {
                head_view.setVisibility(View.VISIBLE);
                String title = (String) ((RemoteWebUmsUrl) webView.getTo()).getCustomeWebViewUrlParam(TITLE);
                if (!UmsStringUtils.isBlank(title)) {
                    setTitleText(title);
                }else {
                    head_view.setVisibility(View.GONE);
                }
                if (titleLocationTv.getVisibility() == View.VISIBLE) {
                    head_view.setVisibility(View.VISIBLE);
                }
            }
        } else if (this.webView instanceof LocalBizWebView) {
            if (webView.isFullscreen()) {
                head_view.setVisibility(View.GONE);
            } else {
                head_view.setVisibility(View.VISIBLE);
                if (titleLocationTv.getVisibility() == View.VISIBLE) {
                    head_view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Web view events are active only while the activity is in the foreground;
        // onActivityResult also re-registers them, because it runs before onResume.
        registerEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegisterEvent();
    }

    /**
     * Stores a callback that receives the next result with request code 3001, once only.
     */
    public void setPageForwardCallback(DynamicAPICallback callback) {
        pageForwardCallback = callback;
    }

    /**
     * 设置页面标题
     * @param title
     */
    @Override
    public void setTitleText(String title) {
        //  判断是否是url地址
        if (URLUtil.isNetworkUrl(title)) {
            return;
        }
        DynamicBizActivity.this.title.setText(title);
    }

    /**
     * 初始化页面展示
     *
     * @param topDisplay           是否显示头部
     * @param bottonDisplay        是否显示底部
     * @param isShowLocationTitle  是否显示位置信息
     */
    @Override
    public void initView(boolean topDisplay, boolean bottonDisplay, boolean isShowLocationTitle) {
        // A true topDisplay hides the header, while a true bottonDisplay shows the footer.
        head_view.setVisibility(topDisplay ? View.GONE : View.VISIBLE);
        footerLayout.setVisibility(!bottonDisplay ? View.GONE : View.VISIBLE); //  为true时显示底栏
        if (isShowLocationTitle) {
            titleLocationTv.setVisibility(View.VISIBLE);
            titleLocationTv.setCompoundDrawables(null, null, null, null);
            CityCode cityCode = UserInfoManager.getInstance().getCityCode();
            // With no stored city code the label is empty. When params has an areaType of
            // "province" (any letter case) it shows the province code; otherwise it shows the city
            // name.
            String area = cityCode == null ? "" : (params != null && "province".equalsIgnoreCase(params.getString("areaType"))) ? cityCode.province_code : cityCode.city_name;
            titleLocationTv.setText(area);
        } else {
            titleLocationTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void changedViewByLoadingState(DynamicWebviewLoadingState loadingState) {
        // Page start spins the refresh icon and page finish or error stops it; every case then
        // updates the back buttons from the web view's history.
        switch (loadingState) {
            case WEBVIEW_LOADING_PAGE_STARTED:
                startAnimationInRefreshBtn();
                setGoBackBtnVisibility();
                break;
            case WEBVIEW_LOADING_PAGE_FINISHED:
                stopAnimationInRefreshBtn();
                setGoBackBtnVisibility();
                break;
            case WEBVIEW_LOADING_RECEIVED_ERROR:
                stopAnimationInRefreshBtn();
                setGoBackBtnVisibility();
                break;
            default:
                break;
        }
    }

    public void bottomToolbarBackClick(View view) {
        if (webView != null) {
            webView.back();
        }
    }

    /**
     * Sets the web view's back-home flag before calling back, so this back call differs from a
     * plain back click.
     */
    public void bottomToolbarBackHomeClick(View view) {
        if (webView != null) {
            webView.setNeedBackHome(true);
            webView.back();
        }
    }

    public void bottomToolbarRefreshClick(View view) {
        if (webView != null) {
            webView.reload();
        }
    }

    public void goToCity(View view) {

    }

    @Override
    public void onBackPressed() {
        if (webView != null) {
            if (webView instanceof LocalBizWebView || webView instanceof RemoteWebView) {
                if (params != null) {
                    Boolean isDispatchBackEvent = params.getBoolean("isDispatchBackEvent");
                    if (isDispatchBackEvent != null && isDispatchBackEvent == true) {
                        UmsEventBusUtils.post(new AndroidBackEvent(""));
                    } else {
                        webView.back();
                    }
                } else {
                    webView.back();
                }
            } else {
                webView.back();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // onActivityResult runs before onResume, so events unregistered in onPause are
            // registered again here before the result is handled.
            webView.registerEvent();
            if (requestCode == 3001 && pageForwardCallback != null) {
                // The callback is cleared before it is invoked so that it fires only once and can
                // be replaced while it runs.
                DynamicAPICallback callback = pageForwardCallback;
                pageForwardCallback = null;
                callback.onAPICallback(resultCode, data);
            } else {
                webView.processActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            // Errors here are only logged, so the chooser and payment branches below still run for
            // the same result.
            LogUtils.e("", e);
        }

        if (requestCode == REQUEST_CODE) {
            // If neither callback is pending, a chooser result is reported as an error toast.
            if (mUploadCallbackBelow != null) {
                chooseBelow(resultCode, data);
            } else if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, data);
            } else {
                Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
            }
        }

        // 此处代码处理支付结果返回
        if (requestCode == 8008) {
            if (data == null) {
                callbackDyPayBizPay(1, "0001", "支付失败");
            } else {
                String dyPayResult = data.getExtras().getString("result");
                try {
                    DyPayResultBean dyPayResultBean = GsonManager.gson.fromJson(dyPayResult, DyPayResultBean.class);
                    if (dyPayResult != null && TextUtils.equals(dyPayResultBean.getOrderState(), "90")) {
                        callbackDyPayBizPay(1000, "0000", dyPayResult);
                    } else {
                        callbackDyPayBizPay(1, "0001", "支付失败");
                    }
                } catch (Exception e) {
                    callbackDyPayBizPay(1, "0001", "支付失败");
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        ((ConcreateHandler) dynamicHandler).setActivity(null);
        super.onDestroy();
        if (webView != null) {
            webView.handleDestroy();
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            // Final teardown is posted after the zoom controls timeout: it clears the cache,
            // removes child views, destroys the view and sets the field to null, which the later
            // null checks guard against.
            new Handler().postDelayed(() -> {
                webView.clearCache(true);
                webView.removeAllViews();
                webView.destroy();
                webView = null;
                System.gc();
            }, timeout);
        }
        UmsEventBusUtils.unregister(this);
    }

    /**
     * Returns early when an animation is already running, so repeated page-start states do not
     * restart the spin. The touch listener returns false, so taps still reach the click listener
     * while the icon spins.
     */
    private void startAnimationInRefreshBtn() {
        try {
            if (refreshBtn.getAnimation() != null) {
                return;
            }
            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anime);
            hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
            refreshBtn.startAnimation(hyperspaceJumpAnimation);
            refreshBtn.setOnTouchListener((v, event) -> false);
        } catch (Exception e) {

        }
    }

    private void stopAnimationInRefreshBtn() {
        refreshBtn.clearAnimation();
        // After loading, this listener consumes every touch and reloads on ACTION_UP, so the click
        // listener no longer receives taps.
        refreshBtn.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                webView.reload();
            }
            return true;
        });
    }

    /**
     * The bottom back text and icon are shown only while the web view can go back in its history.
     */
    private void setGoBackBtnVisibility() {
        if (webView.canGoBack()) {
            goBackBtn.setVisibility(View.VISIBLE);
            bottomGoBackImg.setVisibility(View.VISIBLE);
        } else {
            goBackBtn.setVisibility(View.GONE);
            bottomGoBackImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void registerEvent() {
        webView.registerEvent();
    }

    @Override
    public void unRegisterEvent() {
        webView.unRegisterEvent();
    }

    @Override
    public void onPageLoadException() {
        finish();
    }

    @Override
    public void onPageReceiveError() {
        finish();
    }

    @SuppressLint("HandlerLeak")
    private class ConcreateHandler extends PauseHandler {
        protected Activity activity;

        public ConcreateHandler(Activity activity) {
            this.activity = activity;
        }

        final void setActivity(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected boolean storeMessage(Message message) {
            return true;
        }

        @Override
        protected void processMessage(Message msg) {

        }
    }

    private String lastUrl;

    /**
     * Acts only on RESUME reload events while the web view exists, and records the page's current
     * URL whenever it has changed.
     */
    public void onEventMainThread(PageReloadEvent event) {
        if (webView == null)
            return;
        if (!TextUtils.equals(event.getEventName(), OpenEventName.RESUME.toString())) {
            // 不是resume事件则不处理
            return;
        }
        if (!TextUtils.equals(webView.getUrl(), lastUrl)) {
            lastUrl = webView.getUrl();
        }

    }

    @Override
    public void finish() {
        // 通知关闭支付中心页面
        SetCloseEvent closeEvent = new SetCloseEvent();
        closeEvent.id = NewPayCenterActivity.class.getCanonicalName();
        closeEvent.isClose = true;
        UmsEventBusUtils.post(closeEvent);

        super.finish();
    }
}
