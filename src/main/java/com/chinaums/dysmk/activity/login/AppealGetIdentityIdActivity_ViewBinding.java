/*
 * Binds the activity's two photo views and its submit button by id, assigns them to the activity's
 * fields, and routes clicks on all three to onViewClicked through debouncing listeners. The views
 * are kept in fields so unbind can detach their listeners and clear the references, after which a
 * second unbind throws.
 */
package com.chinaums.dysmk.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.sddysmk.R;

public class AppealGetIdentityIdActivity_ViewBinding implements Unbinder {
    private AppealGetIdentityIdActivity target;

    /**
     * Bound views kept only so unbind can remove their click listeners.
     */
    private View view2131297144;
    private View view2131297113;
    private View view2131296397;

    @UiThread
    public AppealGetIdentityIdActivity_ViewBinding(AppealGetIdentityIdActivity target) {
        // The activity's decor view serves as the root for looking up the bound views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppealGetIdentityIdActivity_ViewBinding(final AppealGetIdentityIdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is missing from the layout, so
        // the layout must contain every bound id.
        view = Utils.findRequiredView(source, R.id.iv_front_photo, "field 'ivFrontPhoto' and method 'onViewClicked'");
        target.ivFrontPhoto = Utils.castView(view, R.id.iv_front_photo, "field 'ivFrontPhoto'", ImageView.class);
        view2131297144 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click has been
        // processed, so double taps do not start two cameras.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_photo, "field 'ivBackPhoto' and method 'onViewClicked'");
        target.ivBackPhoto = Utils.castView(view, R.id.iv_back_photo, "field 'ivBackPhoto'", ImageView.class);
        view2131297113 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_compare, "field 'btn_complete' and method 'onViewClicked'");
        target.btn_complete = Utils.castView(view, R.id.bt_compare, "field 'btn_complete'", NoDoubleClickButton.class);
        view2131296397 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppealGetIdentityIdActivity target = this.target;
        // Clearing target first makes this the guard: any later call fails with
        // IllegalStateException instead of unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFrontPhoto = null;
        target.ivBackPhoto = null;
        target.btn_complete = null;

        view2131297144.setOnClickListener(null);
        view2131297144 = null;
        view2131297113.setOnClickListener(null);
        view2131297113 = null;
        view2131296397.setOnClickListener(null);
        view2131296397 = null;
    }
}
