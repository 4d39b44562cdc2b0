/*
 * Base screen for the bank app that each concrete activity extends, supplying its layout through
 * getLayout and an optional permission listener through getCheckPermissionInterface. onCreate sets
 * up crash handling, the shared activity stack, status bar and screen-capture policy, then stops
 * early if there is no network or the security check fails. Otherwise it checks permissions,
 * reports the outcome to the listener, and on a first pass starts a public-IP lookup. That lookup
 * is a chain of requests tagged 90000, 90001 and 90002, all handled by one MyStringCallback, which
 * stores city, carrier and IP in PublicReqHead. The class also offers a periodic ping task that
 * records latency and loss in PublicReqHead, a reusable loading dialog, a fast-tap filter and a
 * font-scale reset.
 */
package fenrevex.ebank.base.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.exception.FMException;

import com.misarel.andJni.JniLib1555402563;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.base.ExternalCallApplication;
import fenrevex.ebank.base.MainApplication;
import fenrevex.ebank.base.R;
import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.network.ConstantConfig;
import fenrevex.ebank.base.network.PublicReqHead;
import fenrevex.ebank.base.network.SEHttpUtils;
import fenrevex.ebank.base.network.URLManager;
import fenrevex.ebank.base.okhttp.callback.StringCallback;
import fenrevex.ebank.base.secret.SecurityUtils;
import fenrevex.ebank.base.utils.ActivityMgrUtil;
import fenrevex.ebank.base.utils.BaiDuLocation;
import fenrevex.ebank.base.utils.NetWorkUtil;
import fenrevex.ebank.base.utils.SPUtil;
import fenrevex.ebank.base.utils.StatusBarUtil;
import fenrevex.ebank.base.utils.StringUtil;
import fenrevex.ebank.base.utils.Switch;
import fenrevex.ebank.base.utils.errorhandler.CollectDataManager;
import fenrevex.ebank.base.utils.errorhandler.ErrorHandler;
import fenrevex.ebank.base.utils.errorhandler.ErrorLogSave;

public abstract class SEBaseBankActivity extends Activity implements ConstantConfig {

    private final String TAG = SEBaseBankActivity.class.getSimpleName();

    /**
     * Set to this in onCreate, so it is null until then.
     */
    protected Activity mAct;
    /**
     * Static, so it is shared by every screen; when it is true, onCreate skips the location and IP
     * lookup.
     */
    public static boolean getIpInfosOver = false;
    /**
     * Read only inside onCreate, so it must be set before super.onCreate runs to have any effect.
     */
    public boolean enableStatusBarTransparent = true; //启用状态栏透明化

    /**
     * Works only on API 21 and up. True draws content under a transparent status bar; false
     * removes the fullscreen layout flag but leaves the status bar colour as it was.
     */
    public void setStatusBarTransparent(boolean statusBarTransparent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (statusBarTransparent) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else so that crashes in the remaining setup steps are handled
        // too.
        ErrorHandler.registerNewErrorHandler(this);//注册一个错误处理者并处理发生的崩溃问题
        mAct = this;
        // activity  管理工具类
        ActivityMgrUtil.getInstance().addActivity(this);
        // The layout comes from the subclass and is set before the status bar is adjusted and
        // before any of the early returns below, so the screen shows even when setup stops.
        setContentView(getLayout());
        if (enableStatusBarTransparent) {
            //适配状态栏沉浸式
            StatusBarUtil.setTranslucent(this, Switch.statusBarTransparentAlpha);
        }


        if (Switch.currentEnvir == Switch.ENVIR.ENVIR_PRD) {
            // Blocks screenshots and screen recording only in the production environment.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);//生产环境防止app截屏
        }

        // An early return here, or after the security check, skips the permission check,
        // doInitTask, the listener callback and the IP lookup.
        if (!NetWorkUtil.isNetworkConnected(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), R.string.AE1001, Toast.LENGTH_LONG).show();
            return;
        }

        if(SecurityUtils.hasXPosed()){
            Toast.makeText(getApplicationContext(), R.string.AE2000, Toast.LENGTH_LONG).show();
            return;
        }
        getCheckPermissionInterface();
        // Only five permissions are required here, while the request below also asks for two
        // location permissions. A denied location permission therefore does not stop this path on
        // a later launch. Below API 23 the check always returns true.
        if (checkPermissionAllGranted(new String[]{
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        })) {
            doInitTask();
            if (getCheckPermissionInterface() != null) {
                getCheckPermissionInterface().isAllGranted(true);
            }

        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                // 请求权限
                requestPermissions(new String[]{
                                Manifest.permission.INTERNET,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        },
                        MY_PERMISSION_REQUEST_CODE);
            }
        }
        // Starts the location query, and in production also the first step of the IP chain
        // (request code 90000), whose result arrives in myStringCallback.
        if (!getIpInfosOver) {
            BaiDuLocation.getLocation(getApplicationContext());
            if (Switch.currentEnvir == Switch.ENVIR.ENVIR_PRD) {
                // 查询客户端公网IP信息
                SEHttpUtils.getInstance(SEBaseBankActivity.this).getHtml(getString(R.string.url_sohu), 90000, myStringCallback);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        try {
            // This is a substring test, so bank IDs such as "802" or "809" match, and so would any
            // other substring of that literal.
            if ("802&809".contains(Switch.bankID)) {
                HashMap config = new HashMap();
                config.put("parter_code", Switch.bankID);
                // Runs on every resume, not once per screen. The environment string is
                // "production" in production and "sandbox" otherwise.
                FMAgent.init(this, Switch.currentEnvir == Switch.ENVIR.ENVIR_PRD ? "production" : "sandbox", config);
                SELog.e("FengKong", "TD_INIT: " + FMAgent.getInitStatus());
            }
        } catch (FMException e) {
            e.printStackTrace();
        }
    }

    public interface CheckPermissionInterface {
        void isAllGranted(boolean isAllGranted);
    }

    /**
     * May return null; each call site checks for null before calling isAllGranted.
     */
    protected abstract CheckPermissionInterface getCheckPermissionInterface();

    protected abstract View getLayout();


    /**
     * Lets onRequestPermissionsResult tell this screen's request apart from others, which are
     * passed only to super.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;

    /**
     * Activity堆栈对象里面去掉自己
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the screen goes away so its window is not left attached
        // to a destroyed activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ActivityMgrUtil.getInstance().removeActivity(this);
    }

    /**
     * 退出客户端
     */
    public static void exitAPP() {
        ActivityMgrUtil.getInstance().exitApp(SEBaseBankActivity.class);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            // An empty grantResults array, as for a cancelled request, is not treated as all
            // granted.
            boolean isAllGranted = grantResults.length > 0;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            // On full grant, this does the same work as the already-granted path in onCreate. Any
            // denial opens the settings prompt and reports false to the listener.
            if (isAllGranted) {
                doInitTask();
                if (getCheckPermissionInterface() != null) {
                    getCheckPermissionInterface().isAllGranted(true);
                }
            } else {
                openAppDetails();
                if (getCheckPermissionInterface() != null) {
                    getCheckPermissionInterface().isAllGranted(false);
                }
            }
        }
    }

    /**
     * 提示用户到应用设置中授予权限
     */
    private void openAppDetails() {
        // A new dialog is built on each call, so repeated denials can stack prompts.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("由于业务需要，需要访问 “手机信息” 和 “外部存储器”，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons hand the listener, the dialog and the button index to
                // JniLib1555402563.cV, telling them apart by the fixed values 27 and 28.
                JniLib1555402563.cV(this, dialog, which, 27);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JniLib1555402563.cV(this, dialog, which, 28);
            }
        });
        builder.show();
    }

    /**
     * 重写这个方法使Activity的dispatchTouchEvent不响应快速点击事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the ACTION_DOWN event is filtered. Returning true consumes it, while later move and
        // up events of the same gesture still reach super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (ActivityMgrUtil.isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The background check is asked of whichever application singleton matches Switch.isSDK;
        // both branches show the same warning.
        if (Switch.isSDK) {
            if (ExternalCallApplication.getInstance().isAppBackground()) {
                String str = getText(R.string.app_name) + "已切至后台，请谨慎操作！";
                Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (MainApplication.getInstance().isAppBackground()) {
                String str = getText(R.string.app_name) + "已切至后台，请谨慎操作！";
                Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here resets a changed font scale before the framework passes the
        // new configuration on.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    //字体不受手机系统字体变化影响
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any font scale other than 1, for example 1.15, is replaced by the value from a fresh
        // Configuration built with setToDefaults, so text keeps its default size. That fresh
        // Configuration is applied as a whole, not only its fontScale.
        if (res.getConfiguration().fontScale != 1) {
            SELog.e(SEBaseBankActivity.class.getSimpleName(), "系统字体发生变化到：" + res.getConfiguration().fontScale);
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    //检查是否全部授予了
    protected boolean checkPermissionAllGranted(String[] permissions) {
        // Returns at the first denied permission. Below API M nothing is checked, and an empty
        // array also yields true.
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    // 只要有一个权限没有被授予, 则直接返回 false
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * One instance per screen, reused for all three IP requests, so onResponse tells the steps
     * apart by request code.
     */
    private MyStringCallback myStringCallback;//用于获取当前用户IP地址的回调对象实例

    public SEBaseBankActivity() {
        this.myStringCallback = new MyStringCallback();
    }

    /**
     * 周期性ping服务器域名
     */
    public void startPingDomainTask(final boolean isSend) {
        // Each call starts a new thread, so calling this twice with true runs two ping loops side
        // by side.
        new Thread() {
            @Override
            public void run() {
                // isSend is fixed for the life of the thread. With true, the loop pings every 30
                // seconds until the activity finishes or the thread is interrupted. With false, the
                // thread exits at once.
                while (isSend && !isFinishing()) {
                    try {
                        pingDomain();
                        sleep(30 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }

            }
        }.start();
    }

    /**
     * ping服务器域名，记录丢包率、平均延迟和服务器IP，丢包率超过50%时发送邮件
     */
    private void pingDomain() {
        // These start empty, so if no matching lines appear, empty strings are written to
        // PublicReqHead.
        String lost = new String();
        String postpone = new String();
        String ipAddress = new String();
        //获取当前请求的服务器的运行状态

        Process process = null;
        BufferedReader in = null;
        try {
            // Sends five packets, so loss can only be a multiple of 20%.
            String pingCommand = "ping -c 5 " + URLManager.getBaseDomain();
            process = Runtime.getRuntime().exec(pingCommand);
            //获取执行完命令之后的反馈信息
            in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = "";
            String str = "";
            while ((line = in.readLine()) != null) {
                //记录这个域名对应的结果
                if (line.contains("packet loss")) {
                    // 5 packets transmitted, 5 received, 0% packet loss, time 3996 ms
                    int i = line.indexOf("%");
                    // Keeps the word that ends with the percent sign. For example,
                    // "5 received, 0% packet loss" gives "0%".
                    lost = line.substring(line.lastIndexOf(" ", i) + 1, i + 1);
                }
                // The search for "/" starts at index 20. For a line such as "rtt min/avg/max/mdev
                // = 47.123/48.456/50.789/1.234 ms" it finds the slash at 29, and the next "." is
                // at 32. The result is "48ms", the whole-number part of the average.
                if (line.contains("avg")) {
                    //round-trip min/avg/max/stddev = 1271.997/1379.366/1522.128/99.397 ms
                    int in1 = line.indexOf("/", 20);
                    int in2 = line.indexOf(".", in1);
                    postpone = line.substring(in1 + 1, in2) + "ms";
                }
                if (line.contains("bytes from")) {
                    /**64 bytes from 203.0.113.10: icmp_seq=1 ttl=54 time=47.0 ms*/
                    int ipindex = line.indexOf("from");
                    int colonindex = line.indexOf(":");
                    // Skips "from " and reads up to the first colon. Each reply line overwrites
                    // the value, so the address from the last reply is kept.
                    ipAddress = line.substring(ipindex + 5, colonindex);
                }
                // Lines are joined with no separator; the mail step later puts a newline before
                // each icmp_seq.
                str += line;
            }

            // These values are overwritten on each round, even with empty strings.
            PublicReqHead.setPostpone(postpone);
            PublicReqHead.setLosspage(lost);
            PublicReqHead.setVisitServerIp(ipAddress);
            SELog.i("carmack", "pingDomain() result:  " + "delay:" + postpone
                    + " lost:" + lost + " ip:" + ipAddress);

            // Mail is sent only when the number before "%" is above 50. With five packets, "40%"
            // sends nothing, while "60%" or more sends mail. A value that is not a number throws,
            // which the outer catch logs.
            if (!TextUtils.isEmpty(lost) && !TextUtils.isEmpty(lost.replace("%",""))){
                String replace = lost.replace("%", "");
                SELog.i("carmack", "lostValue:"+replace);
            boolean isSend = Float.valueOf(replace) > 50.00f;
            if (isSend){
                try {
                     str = str.replace("icmp_seq","\n icmp_seq");
                    ErrorHandler.mail(getString(R.string.pingemail_outbox_account_user),
                            getPackageName() + "  Ping Domain问题反馈", getMailPingDomainContent(str));
                    SELog.i("carmack", "pingDomain result sendmail success");
                } catch (Exception e) {
                    e.printStackTrace();
                    SELog.i("carmack", "pingDomain result sendmail error");
                }
            }}
        } catch (Exception e) {
            SELog.e("carmack", "PingUrlTask.pingDomain() ERROR: " + e.getMessage());
        } finally {
            // Runs on every path so that the reader is closed and the ping process is ended even
            // after a parse or mail error.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * 生成ping域名信息的邮件内容
     */
    private String getMailPingDomainContent(String postpone) {
        // The parameter receives the whole joined ping output from pingDomain. The result contains
        // a timestamp, that output and the device information.
        StringBuilder sb = new StringBuilder();
        StringBuilder main = new StringBuilder();
        String time;
        sb.append("<日志记录时间>:\n");
        long currentTime = System.currentTimeMillis();
        time = ErrorLogSave.getTime(currentTime);
        sb.append(time);
        sb.append("\n");

        sb.append("<Ping信息>:\n");
        sb.append(postpone);
        sb.append("\n");

        main.append(sb);

        sb = new StringBuilder();
        sb.append("<设备信息>:");
        sb.append(CollectDataManager.getDebugInfosToErrorMessage(this));
        main.append(sb);

        return main.toString();


    }

    private void doInitTask() {
        // 初始化任务

    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int requestCode) {
            SELog.e("SEBaseBankActivity", "pingDomain task onError: " + e.getMessage());
            // Only a TLS handshake failure is shown to the user; other errors are only logged and
            // end the chain.
            if (e instanceof SSLHandshakeException) {
                Toast.makeText(SEBaseBankActivity.this, R.string.AE1004, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onResponse(String response, int requestCode) {
            SELog.i("SEBaseBankActivity", "onResponse: " + requestCode + " : " + response);
            String city;
            String isp;
            String ip;
            JSONObject jo;
            switch (requestCode) {
                case 90000:
                    // Step one: the prefix is stripped and the rest is parsed as JSON. Its "cip"
                    // value is then appended to the url_taobao string to request step two. A
                    // response without the prefix, or with JSON that will not parse, ends the
                    // chain.
                    if (response.contains("var returnCitySN = ")) {
                        response = response.replace("var returnCitySN = ", "");
                        try {
                            jo = new JSONObject(response);
                        } catch (JSONException e) {
                            jo = null;
                            e.printStackTrace();
                            break;
                        }
                        String ip1 = jo.optString("cip");
                        SELog.e("carmack", "ip: " + ip1);
                        SEHttpUtils.getInstance(SEBaseBankActivity.this).getHtml(SEBaseBankActivity.this.getString(R.string.url_taobao) + ip1, 90001, myStringCallback);
                    }
                    break;
                case 90001:
                    try {
                        JSONObject joo = new JSONObject(response);
                        // A "code" of "1" means step two failed, so the chain falls back to
                        // url_pconline under request code 90002, and nothing from this response is
                        // stored.
                        if ("1".equals(joo.optString("code"))) {
                            SELog.e("carmack", "获取淘宝IP信息失败!");
                            SEHttpUtils.getInstance(SEBaseBankActivity.this).getHtml(getString(R.string.url_pconline), 90002, myStringCallback);
                            return;
                        }
                        city = joo.optJSONObject("data").optString("city");
                        isp = joo.optJSONObject("data").optString("isp");
                        ip = joo.optJSONObject("data").optString("ip");
                        SELog.e("carmack", "city: " + city);
                        SELog.e("carmack", "isp: " + isp);
                        SELog.e("carmack", "ip: " + ip);
                        // A value is stored only when it is not empty and passes isChz; otherwise
                        // PublicReqHead keeps its earlier value.
                        if (!StringUtil.isEmptyOrNull(city) && StringUtil.isChz(city)) {
                            PublicReqHead.setClientIpCity(city);
                        }
                        if (!StringUtil.isEmptyOrNull(isp) && StringUtil.isChz(isp)) {
                            // Known carrier names are mapped to short codes, for example a name
                            // containing 联通 becomes "UNICOM". Other Chinese names are stored as
                            // they are.
                            if (isp.contains("移动")) {
                                isp = "CMCC";
                            } else if (isp.contains("联通")) {
                                isp = "UNICOM";
                            } else if (isp.contains("电信")) {
                                isp = "TELECOM";
                            }
                            PublicReqHead.setClientIsp(isp);
                        }
                        // The IP is stored only when StringUtil.isIp accepts it.
                        if (!StringUtil.isEmptyOrNull(ip) && StringUtil.isIp(ip)) {
                            PublicReqHead.setClientIp(ip);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 90002:
                    try {
                        // Removes the callback wrapper so that only the JSON object between the
                        // parentheses is left to parse.
                        response = response.replace("if(window.IPCallBack) {IPCallBack(", "").replace(");}", "");
                        SELog.e("carmack", "response: " + response);
                        try {
                            jo = new JSONObject(response);
                        } catch (JSONException e) {
                            jo = null;
                            e.printStackTrace();
                        }
                        city = jo.optString("city");
                        // In this response the carrier is read from the "addr" field; it is then
                        // mapped and checked the same way as in step two.
                        isp = jo.optString("addr");
                        ip = jo.optString("ip");
                        SELog.e("carmack", "city: " + city);
                        SELog.e("carmack", "isp: " + isp);
                        SELog.e("carmack", "ip: " + ip);
                        if (!StringUtil.isEmptyOrNull(city) && StringUtil.isChz(city)) {
                            PublicReqHead.setClientIpCity(city);
                        }
                        if (!StringUtil.isEmptyOrNull(isp) && StringUtil.isChz(isp)) {
                            if (isp.contains("移动")) {
                                isp = "CMCC";
                            } else if (isp.contains("联通")) {
                                isp = "UNICOM";
                            } else if (isp.contains("电信")) {
                                isp = "TELECOM";
                            }
                            PublicReqHead.setClientIsp(isp);
                        }
                        if (!StringUtil.isEmptyOrNull(ip) && StringUtil.isIp(ip)) {
                            PublicReqHead.setClientIp(ip);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * 监听手机物理键盘
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Outside production, either volume key opens the last saved response log instead of
        // changing the volume.
        if (Switch.currentEnvir != Switch.ENVIR.ENVIR_PRD) {
            //在非生产环境下处理音量"+"、"-"键，直接查看网络请求日志
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                String responseText = (String) SPUtil.get(this.getApplication(), "respLog", "");
                if (responseText != null) {//返回的报文信息
                    try {//通过反射调用日志显示对话框
                        // The dialog class is found by name at run time and its static
                        // showTestLog(Context, String) is called, so the receiver is null. Lookup
                        // or call failures are only printed, and the toast and the consumed key
                        // event still follow.
                        Class<?> c = Class.forName("fenrevex.ebank.app.view.dialog.NoticeDialog");

                        Method m = c.getMethod("showTestLog", Context.class, String.class);

                        try {
                            m.invoke(null, this, responseText);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getApplicationContext(), R.string.resp_log, Toast.LENGTH_LONG).show();
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created lazily on first use and reused afterwards; onDestroy dismisses it.
     */
    private android.app.ProgressDialog loadingDialog;

    /** The loading indicator of the bank screens, shown while a request runs. */
    protected void showLoadingDialog() {
        // Showing a dialog on a finishing activity could fail, so the call does nothing then.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new android.app.ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Repeated calls while the dialog is already up do not show it a second time.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /** The app's own settings store (default shared preferences). */
    protected android.content.SharedPreferences getSharedPreferences() {
        // Takes no arguments, unlike the framework's named-file overload, and returns the default
        // preferences of this context.
        return android.preference.PreferenceManager.getDefaultSharedPreferences(this);
    }
}
