/*
 * Looks up the two input fields and the next button under a root view and assigns them to
 * LivingPayNewGroupActivity, then nulls them on unbind. The one-argument constructor uses the
 * activity's decor view as that root.
 */
package com.chinaums.dysmk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.sddysmk.R;

public class LivingPayNewGroupActivity_ViewBinding implements Unbinder {
    private LivingPayNewGroupActivity target;

    @UiThread
    public LivingPayNewGroupActivity_ViewBinding(LivingPayNewGroupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LivingPayNewGroupActivity_ViewBinding(LivingPayNewGroupActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view is not of the given class.
        // The quoted text names the field in that error.
        target.etLivingNewGroupName = Utils.findRequiredViewAsType(source, R.id.et_living_new_group_name, "field 'etLivingNewGroupName'", ClearEditText.class);
        target.etLivingNewGroupAddress = Utils.findRequiredViewAsType(source, R.id.et_living_new_group_address, "field 'etLivingNewGroupAddress'", ClearEditText.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", NoDoubleClickButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivingPayNewGroupActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etLivingNewGroupName = null;
        target.etLivingNewGroupAddress = null;
        target.tvNext = null;
    }
}
