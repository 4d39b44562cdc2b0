/*
 * Binds the nine view fields of SearchActivity to views in its layout. The one-argument
 * constructor uses the window's decor view as the root. The two-argument one looks up each id
 * under source with findRequiredViewAsType, which throws when a view is missing or has the wrong
 * type. unbind clears the same fields and forgets the target.
 */
package com.chinaums.dysmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.sddysmk.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // Every field is filled here, so the activity's content view must already be set when this
        // binder is created.
        target.linTip = Utils.findRequiredViewAsType(source, R.id.lin_tip, "field 'linTip'", LinearLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycler'", RecyclerView.class);
        target.edit = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'edit'", EditText.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgBack'", ImageView.class);
        target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txtSearch'", TextView.class);
        target.history_1 = Utils.findRequiredViewAsType(source, R.id.history_1, "field 'history_1'", TextView.class);
        target.history_2 = Utils.findRequiredViewAsType(source, R.id.history_2, "field 'history_2'", TextView.class);
        target.history_3 = Utils.findRequiredViewAsType(source, R.id.history_3, "field 'history_3'", TextView.class);
        target.history_4 = Utils.findRequiredViewAsType(source, R.id.history_4, "field 'history_4'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.linTip = null;
        target.recycler = null;
        target.edit = null;
        target.imgBack = null;
        target.txtSearch = null;
        target.history_1 = null;
        target.history_2 = null;
        target.history_3 = null;
        target.history_4 = null;
    }
}
