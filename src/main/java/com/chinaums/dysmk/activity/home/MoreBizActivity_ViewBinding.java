/*
 * ButterKnife binding for MoreBizActivity. The constructors look up the required view with id
 * recyclerView under a root view and store it in target.recycler, and unbind clears that field and
 * the held target.
 */
package com.chinaums.dysmk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.sddysmk.R;

public class MoreBizActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; it also serves as the flag that detects a second unbind.
     */
    private MoreBizActivity target;

    @UiThread
    public MoreBizActivity_ViewBinding(MoreBizActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreBizActivity_ViewBinding(MoreBizActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView,
        // with the quoted field name in the error message.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreBizActivity target = this.target;
        // A second call throws, because the first call set this.target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recycler = null;
    }
}
