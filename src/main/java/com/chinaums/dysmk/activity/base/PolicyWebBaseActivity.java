/*
 * An abstract activity that hosts a WebView built in code, loads the address passed in its launch
 * intent, and exposes a JavaScript bridge named "api" to the page. In onCreate, initDatas reads
 * the extras and builds the WebView with its clients and bridge. initViews then attaches the
 * WebView to the layout, and loadWeb opens the address; subclasses hook in through initData, after
 * the WebView is configured, and initView, after it is attached. Bridge calls for camera, file and
 * picture start other activities, and onActivityResult sends the chosen image or file back to the
 * page as Base64 by running imgCallback or fileCallback. The page address recorded in
 * onPageStarted is shared with the bridge's getUser, which runs on another thread.
 */
package com.chinaums.dysmk.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.provider.DocumentFile;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.manager.LocationManager;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.WebCookieManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.model.UseraWeb;
import com.chinaums.dysmk.model.info.UserSysInfoBean;
import com.chinaums.dysmk.net.okgoframe.SessionManager;
import com.chinaums.dysmk.utils.BizPackPreconditionChecker;
import com.chinaums.dysmk.utils.DeviceUtils;
import com.chinaums.dysmk.utils.FileUtil;
import com.chinaums.dysmk.utils.GlideImageLoader2;
import com.chinaums.dysmk.utils.ImgUtils;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.utils.ToastUtils;
import com.chinaums.dysmk.view.DysmkRemoteWebView;
import com.chinaums.dysmk.view.dialog.SmkDialog;
import com.chinaums.opensdk.download.model.AreaListPack;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.chinaums.opensdk.util.UrlUtil;
import com.chinaums.sddysmk.R;
import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;

/**
 * Subclasses supply initData and initView; everything else, including back navigation and WebView
 * teardown, is handled here.
 */
public abstract class PolicyWebBaseActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {
    /**
     * Intent extra holding the address to load; if it is missing or empty, the page shows a toast
     * and finishes.
     */
    public static final String REQUEST_URL = "url";
    /**
     * Intent extra choosing whether the title bar is shown; it defaults to false when absent.
     */
    public static final String REQUEST_SHOW_TITLE_BAR = "bShowTitleBar";
    /**
     * Request codes that onActivityResult uses to tell results apart: 128 for the file chooser and
     * 129 for the camera.
     */
    private static final int FILE_CHOOSER_RESULT_CODE=128;
    private static final int FILE_CAMERA_RESULT_CODE=129;
    private static final int FILE_PICTURE_RESULT_CODE = 130;
    /**
     * Assigned only when the runnable posted in initViews runs, so it stays null until the decor
     * view processes that post; openBizByCode opens packs through it.
     */
    private PackOpenHelper helper;
    /**
     * Set by takeCamera to the file the camera app writes to, and read back when the
     * FILE_CAMERA_RESULT_CODE result arrives.
     */
    private String cameraFielPath;
    /**
     * Gates every loading-indicator call in the WebViewClient; onDestroy sets it false so
     * callbacks from the final blank load do not touch the indicator.
     */
    protected boolean showLoadingView = true;
    protected WebView webView;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private ValueCallback<Uri> uploadMessage;
    private boolean bShowTitleBar;
    private ViewGroup webContainer;//用于包含WebView的HoldLayout
    /**
     * Address from the intent; besides being loaded, it is the origin reference that getUser
     * compares pageUrl against.
     */
    private String url;
    // 当前主框架页面的地址（在UI线程的onPageStarted中记下，供JS线程上的getUser比对来源）
    private volatile String pageUrl;
    /**
     * initDatas forces this to false before calling initData, so a subclass can turn cookies on by
     * setting it true inside initData, before the cookie block runs.
     */
    protected boolean enableCookies;
    protected WebCookieManager webCookieManager;
    protected Activity activity;
    /**
     * MIME type constants listed in takeFile.
     */
    final String DOC = "application/msword";
    final String XLS = "application/vnd.ms-excel";
    final String PPT = "application/vnd.ms-powerpoint";
    final String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    final String XLSX = "application/x-excel";
    final String XLS1 = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    final String PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
    final String PDF = "application/pdf";
    final String AUDIO = "audio/*";
    final String VIDEO = "video/*";

    /**
     * The order matters: the content layout must exist before initViews looks up ll_webContainer,
     * and initDatas must create webView before initViews adds it and loadWeb loads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_web_view_load, this);
        initDatas();
        initViews();
        loadWeb();
    }

    /**
     * 检查启动本页面的输入参数，如果不合法则给出错误提示，并退出该页面
     */
    private void vaildInputData() {
        // finish() does not stop the rest of onCreate; setup still runs, and loadWeb then skips
        // loading because the address is empty.
        if (!UmsStringUtils.hasValue(url)) {
            showToast("输入网址非法");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * 读入启动本页面的输入参数
     */
    private void initDatas() {
        url = getIntent().getStringExtra(REQUEST_URL);
        bShowTitleBar = getIntent().getBooleanExtra(REQUEST_SHOW_TITLE_BAR, false);
        //不启用cookie设置
        enableCookies = false;
        // Kept so the anonymous clients below can build dialogs with the activity as context.
        activity = this;
        vaildInputData();
        // 统一采用代码创建webview
        // 在onDestroy()中对这个webView进行清理
        webView = new DysmkRemoteWebView(PolicyWebBaseActivity.this);
        // Only non-empty titles reach the title bar, so a page without a title keeps whatever is
        // already shown.
        webView.setWebChromeClient(new DysmkRemoteWebView.RemoteWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (UmsStringUtils.hasValue(title)) {
                    setTitle(title);
                }
            }
        });

        // Every method annotated with @JavascriptInterface is callable from page script as
        // api.name(); WebView runs these calls on its own background thread, not the UI thread.
        webView.addJavascriptInterface(new Object(){
            @JavascriptInterface
            public OpenDelegateDefined.User getUser() {
                // 只交给与本页面打开的地址同源的页面
                if (UserInfoManager.getInstance().checkPermission("1") && UrlUtil.isSameOrigin(pageUrl, url)) {
                    return getUserByAppUser(UserInfoManager.getInstance().getDyUserInfo());
                }
                return null;
            }

            @JavascriptInterface
            public OpenDelegateDefined.Location  getAdress(){
                // Each blank location field is replaced by an empty string so the page never
                // receives null for them; if anything throws, the error is logged and the method
                // returns null, or a partly filled object if construction had already happened.
                OpenDelegateDefined.Location oLoc=null;
                try {
                    String province="";
                    String city="";
                    String district="";
                    String coorType="";
                    String locY="";  //坐标系Y方向 为纬度
                    String locX=""; //坐标系X方向 为经度
                    String locZ=""; //坐标系Z方向 为海拔
                    province = LocationManager.getProvince();
                    city = LocationManager.getCity();
                    district = LocationManager.getDistrict();
                    coorType = LocationManager.getCoorType();
                    locY = LocationManager.getLocY();
                    locX = LocationManager.getLocX();
                    locZ = LocationManager.getLocZ();
                    if(UmsStringUtils.isBlank(province)){
                        province="";
                    }
                    if(UmsStringUtils.isBlank(city)){
                        city="";
                    }
                    if(UmsStringUtils.isBlank(district)){
                        district="";
                    }
                    if(UmsStringUtils.isBlank(coorType)){
                        coorType="";
                    }
                    if(UmsStringUtils.isBlank(locY)){
                        locY="";
                    }
                    if(UmsStringUtils.isBlank(locX)){
                        locX="";
                    }
                    if(UmsStringUtils.isBlank(locZ)){
                        locZ="";
                    }
                    oLoc=new OpenDelegateDefined.Location();
                    oLoc.setCountry("中国");
                    oLoc.setProvince(province);
                    oLoc.setCity(city);
                    oLoc.setDistrict(district);
                    oLoc.setLatitude(locY);
                    oLoc.setLongitude(locX);
                    oLoc.setAltitude(locZ);
                    oLoc.setCoorType(coorType);
                    // The chosen city comes from the user's selected area code: for an area of
                    // type "city" its own name is used, for "district" the parent's name; any
                    // other type leaves it unset.
                    AreaListPack.Area area = DynamicResourceManager.getInstance().getAreaByCode(UserInfoManager.getInstance().getCityCode().city_code);
                    if(area != null){
                        if("city".equals(area.getAreaType())) {
                            oLoc.setChosenCity(area.getAreaName());
                        } else if("district".equals(area.getAreaType())) {
                            oLoc.setChosenCity(area.getParent().getAreaName());
                        }
                    }
                    // The city code is set even when no matching area was found.
                    oLoc.setCityCode(UserInfoManager.getInstance().getCityCode().city_code);
                }catch(Exception e) {
                    LogUtils.e("",e);
                }
                return oLoc;
            }

            @JavascriptInterface
            public void openCamera()
            {
                // The camera, file and picture calls only start activities; their results reach
                // the page later through onActivityResult, not as return values.
                takeCamera();
            }

            @JavascriptInterface
            public void openFile()
            {
                takeFile();
            }

            @JavascriptInterface
            public void openPicture()
            {
                takePhoto();
            }

            // Always returns an empty string. A null or empty code does nothing, an unknown code
            // shows a toast, and a known pack opens only if its preconditions pass for the "1"
            // check.
            @JavascriptInterface
            public String openBizByCode(String bizCode) {
                //跳转方式web to app

                if(bizCode!=null&&!bizCode.equals(""))
                {
                    BizPack bizPack = DynamicResourceManager.getInstance().getBiz(bizCode);

                    if(bizPack == null) {
                        ToastUtils.show(PolicyWebBaseActivity.this, "功能已下架！");
                        return "";
                    }

                    //先检查业务包的前置及局部条件
                    if(BizPackPreconditionChecker.ischeckPreconditions(PolicyWebBaseActivity.this, bizPack, "1"))
                    {
                        helper.openPackWithExtraParas(bizCode, null);
                    }
                    return "";
                }
                else
                    return "";

            }



            @JavascriptInterface
            public String geturl()
            {
                // Returns a fixed base address string regardless of the loaded page.
                return "https://portal.example:9443";
            }

        },"api");

        // 有时加载页面时由于网络差等原因比较慢，应显示loading的提示
        webView.setWebViewClient(new DysmkRemoteWebView.RemoteWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the main-frame address as soon as navigation begins; the field is
                // volatile so the bridge thread in getUser sees the latest value.
                pageUrl = url;
                if (showLoadingView) {
                    setLoadingView(true);
                }
                LogUtils.i("DysmkWebViewActivity: opPageStarted()");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // 加载出错时隐藏loading
                if (showLoadingView) {
                    setLoadingView(false);
                }
                LogUtils.i("DysmkWebViewActivity: onReceivedError");
                super.onReceivedError(webView, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest request,
                                            WebResourceResponse resourceResponse) {
                // 同上
                if (showLoadingView) {
                    setLoadingView(false);
                }
                LogUtils.i("DysmkWebViewActivity: onReceivedHttpError()");
                super.onReceivedHttpError(webView, request, resourceResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                LogUtils.i("DysmkWebViewActivity: onReceivedSslError()");
                new SmkDialog.Builder(activity)
                        .setMessage(getString(R.string.ssl_error))
                        .setCancelText(getString(fenrevex.ebank.app.R.string.cancel))
                        .setConfrimText(getString(R.string.affirm))
                        .setConfrimListener((dialog, which) -> {
                            sslErrorHandler.proceed();
                        })
                        .setCancleListener((dialog, which) -> sslErrorHandler.cancel()).setCancelable(false)
                        .build().show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (showLoadingView) {
                    setLoadingView(false);
                }
                LogUtils.i("DysmkWebViewActivity: onPageFinished()");

                if(enableCookies) {
                    if(webCookieManager != null) {
                        // 每次切换页面时，都要同步CookieManager中的cookie字串
                        webCookieManager.updateCookies(url);
                    }
                }

                super.onPageFinished(view, url);
            }
        });

        // 写一个抽象方法，派生类实现自己的初始化函数，主要做网页加载的定制
        initData();

        // Runs after initData so a subclass's choice of enableCookies is respected; with the
        // default false, webCookieManager stays null.
        if(enableCookies) {
            // 注册Cookie监听
            webCookieManager = new WebCookieManager(url, this);
            // 使能cookie
            webCookieManager.setCookiesEnable(webView);
            // 从URL获取Cookies字串
            webCookieManager.synCookies();
        }
}

    private void takeFile(){

        Intent chooserIntent;
        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        fileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String[] mimeType = {DOC, DOCX, PDF, PPT, PPTX, XLS, XLS1, XLSX,AUDIO,VIDEO};
        fileIntent.setType("*/*");
        chooserIntent =  Intent.createChooser(fileIntent, "选择文件");
        startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Starts the picker for a single item; its result arrives with request code 1000, which
     * onActivityResult checks first.
     */
    private void takePhoto() {

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setTitle("选择照片")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(true)//设置是否展示视频
                .setSingleType(true)//设置图片视频不能同时选择
                .setMaxCount(1)//设置最大选择数目
                .setImageLoader(new GlideImageLoader2())//设置自定义图片加载器
                .start(this, 1000);// 1000为Intent调用的requestCode
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            if(resultCode == RESULT_OK){
                // The picker returns selected paths under "selectItems"; because max count is 1,
                // only the first entry is used.
                ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("selectItems");
                if(images.size()>0){
                    // The image is loaded, converted to a string, and passed to the page's
                    // imgCallback inside single quotes.
                    String img= ImgUtils.bitmaptoString(ImgUtils.getImage(images.get(0)));
                    String get="javascript:imgCallback('" + img+"')";
                    webView.loadUrl(get);
                }
            }
            return;
        }
      if(requestCode==FILE_CAMERA_RESULT_CODE&&resultCode==RESULT_OK){
          // Reads back the photo the camera wrote to cameraFielPath in takeCamera.
          String img= ImgUtils.bitmaptoString(ImgUtils.getImage(cameraFielPath));
          String get="javascript:imgCallback('" + img+"')";
          webView.loadUrl(get);
          return;
      }
      if(requestCode==FILE_CHOOSER_RESULT_CODE&&resultCode==RESULT_OK){
          String filename="";String filebase64="";
          Uri uri = data.getData();
          // The display name comes from the document's metadata, not from the URI path; if no
          // DocumentFile is returned, the name stays empty.
          DocumentFile file=DocumentFile.fromSingleUri(this,uri);
          if(file!=null){
              filename=file.getName();
          }
          // 文件名放入JS字符串前先转义；javascript: URL执行前会做百分号解码，故'%'也要编码
          if(filename!=null){
              // Backslashes are doubled first, so the escapes added for quotes are not doubled
              // again. For example, a'b%.txt becomes a\'b%25.txt, and after percent-decoding the
              // script receives 'a\'b%.txt'.
              filename=filename.replace("\\","\\\\").replace("'","\\'").replace("%","%25");
          }
          String path = uri.getPath();
          // Copies the content behind the URI to a file and encodes it as Base64 for
          // fileCallback's second argument.
          filebase64=FileUtil.fileToBase64(FileUtil.uriToFile(this,uri));
          String get="javascript:fileCallback('" + filename+"','"+filebase64+"')";
          webView.loadUrl(get);
      }
    }


    /**
     * 调用照相功能的代码
     */
    private void takeCamera() {
        // 需要申请权限Manifest.permission.CAMERA
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The path is fixed, so each capture overwrites the previous upload.jpg at the external
        // storage root.
        cameraFielPath = Environment.getExternalStorageDirectory() + File.separator + "upload.jpg";
        // 7.0起file://地址不能交给相机应用，改用本应用的FileProvider（其external-path含存储根目录）
        Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(cameraFielPath))
                : Uri.fromFile(new File(cameraFielPath));
        // The camera app saves the full image to this URI instead of returning a thumbnail in the
        // result intent.
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent1, FILE_CAMERA_RESULT_CODE);
    }
    /**
     * Copies the app user into the page-facing user object. A null user yields an empty object
     * rather than null, and an exception partway through is logged and returns the fields filled
     * so far.
     */
    private OpenDelegateDefined.User getUserByAppUser(UserSysInfoBean user) {

        UseraWeb information = new UseraWeb();
        if (user == null) {
            return information;
        }
        try {
            information.setCode(user.getUsrSysId());
            // The session id comes from SessionManager, not from the user bean.
            information.setSessionId(SessionManager.getInstance().getDySessionID());
            information.setRealName(user.getCertifName());
            information.setName(user.getUserId());
            information.setNickName("");
            information.setEmail(user.getEmail());
            information.setMobile(user.getPhone());
            information.setSex(user.getSex());
            information.setIsAuth(user.getIdentifyState());
            information.setCertificateType(user.getCertifType());
            information.setCertificateNumber(user.getCertifID());
            information.setCountryCode(user.getProvinceCode());
            information.setCountry(user.getProvinceName());
            information.setProvinceCode(user.getProvinceCode());
            information.setProvince(user.getProvinceName());
            information.setCityCode(user.getCityCode());
            information.setCity(user.getCityName());
            information.setDistrictCode(user.getDistrictCode());
            information.setDistrict(user.getDistrictName());
            information.setIp(DeviceUtils.getIp(MyApplication.getAppContext()));
            information.setMac(user.getEnterpriseName());
            information.setCertifName(user.getCertifName());
            information.setCreditCode(user.getCreditCode());
            information.setEnterpriseName(user.getEnterpriseName());
            information.setAddress(SpUtils.getString(MyApplication.getAppContext(), "data_key_user_legal"));
        }catch (Exception e){
            LogUtils.e("", e);
        }
        return information;
    }
    /**
     * Attaches the WebView created in initDatas, and posts helper creation to the decor view so it
     * runs after the current layout work; initView is called last so subclasses see the attached
     * view.
     */
    private void initViews() {
        if (bShowTitleBar) {
            enableTitleBar();
        } else {
            disableTitleBar();
        }

        // 动态加载webView
        webContainer = (ViewGroup) findViewById(R.id.ll_webContainer);
        webContainer.addView(webView);
        // 初始隐藏LoadingView
        setLoadingView(false);

        // Application矩阵中的应用，跳转其他应用需要通过helper打开
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // The helper is named after the concrete subclass, and each pack it opens gets its
                // parameters from PackDecorator.
                helper = new PackOpenHelper(PolicyWebBaseActivity.this, PolicyWebBaseActivity.this.getClass().getName()) {
                    @Nullable
                    @Override
                    protected String getPackParams(BasePack pack) {
                        return PackDecorator.decorate(pack);
                    }
                };
            }
        });
        initView();
    }

    private void setTitle(String theTitle) {
        // Depends on titleBar from the base class; onReceivedTitle calls it for every non-empty
        // page title.
        titleBar.getTv_titleText().setText(theTitle);
    }

    private void setLoadingView(boolean isLoading) {
        // Errors from showing or dismissing the indicator are logged and swallowed, so a page
        // callback never crashes the activity.
        try {
            if (isLoading) {
                showLoading();
            } else {
                dismissLoading();
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * Skips loading when the address is empty, which happens after vaildInputData has already
     * called finish().
     */
    private void loadWeb() {
        if (webView != null) {
            if(UmsStringUtils.hasValue(url)) {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * 清空WebView的历史记录后关闭页面
     */
    public void cleanAndFinishActivity(){
        webView.clearHistory();
        finishActivity();
    }
    /**
     * 点击返回按键时，WebView能后退则后退，否则关闭页面
     */

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first; the activity closes only once there is
        // nothing left to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if(webView != null) {
            showLoadingView = false;
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Finishes with RESULT_OK, in contrast to the RESULT_CANCELED set when the address is invalid.
     */
    protected void finishActivity() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Called from initDatas after the WebView clients and bridge are set but before cookie setup,
     * so subclasses can change webView settings or enableCookies here.
     */
    protected abstract void initData();

    /**
     * Called at the end of initViews, after the WebView is attached and the title bar mode is
     * applied.
     */
    protected abstract void initView();

    /**
     * Left empty; the title text is set directly from the page title in setTitle instead.
     */
    @Override
    public void initTitleBar(TitleBarBean titleBar) {

    }
}
