/*
 * Address that resolves to a native Activity class. getOpenActivityIntent builds an explicit
 * Intent for it from the SDK's stored context.
 */
package com.chinaums.opensdk.load.model.url;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.chinaums.opensdk.manager.MyOpenManagerLoader;

/**
 * 原生页面地址 ums://native/&lt;页面标识&gt;?参数, 页面标识由宿主的页面表映射到 Activity
 */
public class AbsActivityUmsUrl extends AbsUmsUrl {

    private final Class<? extends Activity> activityClass;

    public AbsActivityUmsUrl(String url, Class<? extends Activity> activityClass) {
        super(url);
        this.activityClass = activityClass;
    }

    public Intent getOpenActivityIntent() {
        Intent intent = new Intent(MyOpenManagerLoader.getContext(), activityClass);
        Uri uri = Uri.parse(getUmsUrl());
        // Each query parameter becomes a string extra. For example, ?id=7&mode=a gives extras
        // id="7" and mode="a", and a repeated name keeps only its first value.
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        return intent;
    }
}
