/*
 * Binds the tab strip and ViewPager fields of ServiceActivity, looking each id up under the given
 * root view, the decor view by default, and failing if either is missing or of the wrong type.
 * unbind nulls both and throws if called twice.
 */
package com.chinaums.dysmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.defineviews.TableLineLayout;
import com.chinaums.sddysmk.R;

public class ServiceActivity_ViewBinding implements Unbinder {
    private ServiceActivity target;

    @UiThread
    public ServiceActivity_ViewBinding(ServiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceActivity_ViewBinding(ServiceActivity target, View source) {
        this.target = target;

        target.tableline = Utils.findRequiredViewAsType(source, R.id.tableline, "field 'tableline'", TableLineLayout.class);
        // The pager id comes from the com.lib.dybanksec R class, the same one ServiceActivity's
        // annotation uses.
        target.pager = Utils.findRequiredViewAsType(source, com.lib.dybanksec.R.id.viewpager, "field 'pager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tableline = null;
        target.pager = null;
    }
}
