/*
 * Loads Android resources by name, either from the host application or from a separate APK through
 * ApkResourceContext, chosen once by init. init stores the application, the chosen context and its
 * Resources in static fields and records screen density. Each lookup first calls
 * ensureInitialized, which throws until init has run. Resource ids are resolved through
 * getIdentifier and cached by a type/name key. inflateView resolves a layout id, parses it and
 * inflates it with the matching inflater, passing failures to logException.
 */
package com.kepler.sdk;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ResourceHelper {
    /**
     * Either the application itself or an ApkResourceContext over the APK. getLayoutInflater casts
     * it back based on usingApkResources, so the two must be set together.
     */
    private static ContextWrapper context;
    private static Resources resources;
    private static Application application;
    /**
     * Keys look like "layout/main", and only nonzero ids are ever stored.
     */
    private static Map<String /* defType/resName */, Integer> idCache = new HashMap<String, Integer>();
    private static boolean usingApkResources;
    private static final LongSparseArray<WeakReference<Drawable.ConstantState>> drawableCache = new LongSparseArray<WeakReference<Drawable.ConstantState>>();

    /**
     * Stays -1 until init reads the default display's density.
     */
    public static float density = -1;

    public static void init(Application context, String apkPath) {
        application = context;
        // An empty apkPath selects the application's own resources, and any other path loads
        // resources from that APK.
        if (StringUtil.isEmpty(apkPath)) {
            ResourceHelper.context = context;
            usingApkResources = false;
        } else {
            ResourceHelper.context = new ApkResourceContext(context, apkPath);
            LogUtil.log("ResLoader", "使用apk  res");
            usingApkResources = true;
        }
        // Must follow the context choice, so that resources and getPackageName() come from the
        // same source.
        resources = ResourceHelper.context.getResources();
        density = computeDensity();
    }

    public static void ensureInitialized() {

        if (resources == null) {
            throw new NullPointerException("TesResourceIsNotInit and u need call rice");
        }
    }

    /**
     * 计算资源id
     */
    public static int getResourceId(String resName, String defType) {
        ensureInitialized();
        String key = defType + "/" + resName;
        // A cache hit returns early; a miss falls through to getIdentifier, which yields 0 when no
        // resource matches.
        if (idCache.containsKey(key))
            return idCache.get(key);
        int resId = resources.getIdentifier(resName, defType, context.getPackageName());
        // Throwing here keeps 0 out of the cache, so a later call with the same key looks it up
        // again.
        if (resId == 0) {
            throw new NullPointerException(resName);
        }
        idCache.put(key, resId);
        return resId;
    }

    @Deprecated
    public static LayoutInflater getLayoutInflater() {
        ensureInitialized();
        if (usingApkResources) {
            return ((ApkResourceContext) context).getInflater();
        } else {
            return (LayoutInflater) application
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    /**
     * 装填资源文件
     */
    public static View inflateView(String viewName) {

        View view = null;
        ensureInitialized();
        try {
            int layoutid = getResourceId(viewName, "layout");
            XmlResourceParser parser = resources.getLayout(layoutid);
            try {
                view = getLayoutInflater().inflate(parser, null, false);
            } finally {
                parser.close();
            }
        } catch (Exception e) {
            logException(e, true);
            return null;
        }


        return view;
    }

    private static float computeDensity() {
        WindowManager wm = (WindowManager) application
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
    }

    /**
     * Writes the full stack trace to the error log; when exit is true, the process then terminates
     * with status -1.
     */
    private static void logException(Throwable e, boolean exit) {
        StringWriter stringWriter = new StringWriter();
        e.printStackTrace(new PrintWriter(stringWriter));
        Log.e("TESResource", "exceptions(" + exit + "):" + stringWriter.toString());
        if (exit) {
            System.exit(-1);
        }
    }

}
