/*
 * Binds HelloBikeWebViewActivity's menu text view, its click handler, the title-bar text color and
 * two strings, and releases the view parts on unbind. The one-argument constructor searches the
 * activity's decor view. The two-argument constructor takes any root, which must contain
 * tv_menuText from the opensdk R class or the lookup fails.
 */
package com.chinaums.dysmk.activity.home;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chinaums.opensdk.R;

public class HelloBikeWebViewActivity_ViewBinding implements Unbinder {

    private HelloBikeWebViewActivity target;

    private View tvLogOutView;

    @UiThread
    public HelloBikeWebViewActivity_ViewBinding(HelloBikeWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelloBikeWebViewActivity_ViewBinding(final HelloBikeWebViewActivity target, View source) {
        this.target = target;

        View view;

        // One lookup serves both the field and the click listener. The quoted text is used only in
        // the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_menuText, "field 'tvLogOut' and method 'onClick'");
        target.tvLogOut = Utils.castView(view, R.id.tv_menuText, "field 'tvLogOut'", TextView.class);
        tvLogOutView = view;
        // DebouncingOnClickListener drops rapid repeated taps before doClick reaches the
        // activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();

        // The color and the strings come from the app's own R class, unlike the view id. They are
        // resolved against the source view's context.
        target.logOutTextColor = ContextCompat.getColor(context, com.chinaums.sddysmk.R.color.black_title_bar_text);
        target.logOutHint = res.getString(com.chinaums.sddysmk.R.string.hint_log_out_hellobike);
        target.logOutTitle = res.getString(com.chinaums.sddysmk.R.string.title_log_out);
    }

    @Override
    @CallSuper
    public void unbind() {
        HelloBikeWebViewActivity target = this.target;
        // unbind may run only once. A second call throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvLogOut = null;

        // Removing the listener drops the reference that the anonymous listener holds to the
        // activity.
        tvLogOutView.setOnClickListener(null);
        tvLogOutView = null;
    }
}
