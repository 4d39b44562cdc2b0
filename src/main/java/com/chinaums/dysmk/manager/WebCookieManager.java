package com.chinaums.dysmk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.utils.LogUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class WebCookieManager {

    private String TAG = getClass().getSimpleName()+" ";

    /**
     * Static and built when the class loads, so every instance and static method shares one store,
     * and the application context must already exist at that point.
     */
    private static SharedPreferences webCookiesPreferDB = MyApplication.getAppContext().getSharedPreferences(WebCookieManager.PREFRENCE_NAME, 0);

    private Context mContext;

    private String url;
    private String tagURL;

    private static final String PREFRENCE_NAME = "webCookies";

    /** 默认的cookies */
    private static final String DEFAULT_COOKIES = " ";

    public WebCookieManager(String urlarg, Context context) {
        url = urlarg;
        mContext = context;
        try {
            URL tagurl = new URL(url);
            tagURL = tagurl.getProtocol() + "://" + tagurl.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Must run before any CookieSyncManager.getInstance().sync() call on these older
            // versions.
            CookieSyncManager.createInstance(context);
        }
    }

    private boolean isSameSite(String validUrl) {
        try {
            URL u = new URL(validUrl);
            // Port and path are ignored, so two ports on the same host count as the same site.
            return tagURL.equals(u.getProtocol() + "://" + u.getHost());
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * 将传入的cookies保存到本地存储
     */
    public void updataCookies(String validUrl, String cookies) {
        if (!isSameSite(validUrl)) {
            LogUtils.i(LogUtils.getClassAndMethodLog(TAG)+"updateCookies: igore cookies from: " + validUrl);
            return;
        }
        LogUtils.i(LogUtils.getClassAndMethodLog(TAG)+"updateCookies: url " + validUrl + "\n cookies: " + cookies);
        // commit writes synchronously and replaces any earlier string stored for this site.
        webCookiesPreferDB.edit().putString(tagURL, cookies).commit();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * 获取url中的cookie到本地存储
     */
    public void updateCookies(String validUrl) {
        if (!isSameSite(validUrl)) {
            LogUtils.i(LogUtils.getClassAndMethodLog(TAG)+"igore cookies from: " + validUrl);
            return;
        }

        String cookie = CookieManager.getInstance().getCookie(validUrl);

        LogUtils.i(LogUtils.getClassAndMethodLog(TAG)+"url " + validUrl + "\n cookies: " + cookie);

        webCookiesPreferDB.edit().putString(tagURL, cookie).commit();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        }
    }

    public void removeCookie() {
        // Clears WebView cookies for every site, not just this one, before dropping this site's
        // stored entry.
        CookieManager.getInstance().removeAllCookie();
        removeCookie(tagURL);
    }

    /**
     * 获取当前本地存储url字段对应的cookie数据
     */
    public static String getCookies(String url) {
        // A missing key yields " ", the same value as DEFAULT_COOKIES, which synCookies treats as
        // nothing stored.
        return webCookiesPreferDB.getString(url, " ");
    }

    /**
     * 清空当前本地存储url字段对应的cookie数据
     */
    public static void removeCookie(String url) {
        webCookiesPreferDB.edit().remove(url).commit();
    }

    public static void clearCookies(){
        webCookiesPreferDB.edit().clear().commit();
    }

    /**
     * Example: {"a=1","b=2"} passes, {"a=1","a=2"} fails on the repeated name, and {"a"} fails for
     * lacking "=value".
     */
    private static boolean vaildCookie(String[] cookies) {
        String[] keys = new String[cookies.length];
        for (int i = 0; i < keys.length; i++) {
            String[] tmp = cookies[i].split("=");
            if (tmp.length < 2) return false;
            keys[i] = tmp[0].trim();
        }
        for (int i = 0; i < keys.length; i++) {
            for (int j = i + 1; j < keys.length; j++) {
                if (keys[i].equals(keys[j])) return false;
            }
        }
        return true;
    }


    /**
     * 同步之前保存的cookies变量
     */
    public void synCookies() {
        String cookies = WebCookieManager.getCookies(tagURL);
        // Returns early when nothing was stored, leaving existing WebView cookies in place.
        if (DEFAULT_COOKIES.equals(cookies))return;
        LogUtils.i(LogUtils.getClassAndMethodLog(TAG)+"{}{}", "url: "+url,  " cookie: "+cookies);
        // Clearing first ensures only the stored pairs remain after replay.
        CookieManager.getInstance().removeAllCookie();//删除之前的cookie
        // Example: "a=1; b=2" yields "a=1" and " b=2", and each piece is set separately with its
        // leading space kept.
        String[] cookiesvars = cookies.split(";");
        for (String st : cookiesvars) {
            synCookiesVar(url,st);
        }
    }

    private static void synCookiesVar(String url,String cookiesvar) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setCookie(url, cookiesvar);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            manager.flush();
        }
    }

    /**
     * 清除已有cookie并启用cookie（含第三方cookie）
     */
    public void setCookiesEnable(WebView webView) {
        CookieManager manager = CookieManager.getInstance();

        // Drops existing cookies for every site before enabling them.
        manager.removeAllCookie();

        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 third-party acceptance is set per WebView; older versions only get the
            // global accept switch.
            manager.setAcceptThirdPartyCookies(webView, true);
        } else {
            manager.setAcceptCookie(true);
        }

        // Static setting that applies app-wide to file-scheme URLs.
        CookieManager.setAcceptFileSchemeCookies(true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            manager.flush();
        }
    }
}
