/*
 * Butter Knife binding that fills the activity's six view fields from a root view and clears them
 * on unbind. The one-argument constructor uses the activity window's decor view as that root. Each
 * lookup goes through Utils.findRequiredViewAsType, which fails if the id is missing or the view
 * has another type. unbind works once: it nulls the stored target before clearing the fields, so a
 * second call throws.
 */
package com.chinaums.dysmk.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.IdentityCardClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.sddysmk.R;

public class AddVirtualDrivingCardActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null means the bindings were already cleared.
     */
    private AddVirtualDrivingCardActivity target;

    @UiThread
    public AddVirtualDrivingCardActivity_ViewBinding(AddVirtualDrivingCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddVirtualDrivingCardActivity_ViewBinding(AddVirtualDrivingCardActivity target, View source) {
        this.target = target;

        target.tvDriveCert = Utils.findRequiredViewAsType(source, R.id.tv_drive_cert, "field 'tvDriveCert'", IdentityCardClearEditText.class);
        target.tvDriveDocNum = Utils.findRequiredViewAsType(source, R.id.tv_drive_doc_num, "field 'tvDriveDocNum'", ClearEditText.class);
        target.tvDriveNum = Utils.findRequiredViewAsType(source, R.id.tv_drive_num, "field 'tvDriveNum'", ClearEditText.class);
        target.tvDriveType = Utils.findRequiredViewAsType(source, R.id.tv_drive_type, "field 'tvDriveType'", TextView.class);
        target.tvDriveEngineNum = Utils.findRequiredViewAsType(source, R.id.tv_drive_engine_num, "field 'tvDriveEngineNum'", ClearEditText.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", NoDoubleClickButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddVirtualDrivingCardActivity target = this.target;
        // Guards against a second unbind on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the inflated views.
        target.tvDriveCert = null;
        target.tvDriveDocNum = null;
        target.tvDriveNum = null;
        target.tvDriveType = null;
        target.tvDriveEngineNum = null;
        target.btnNext = null;
    }
}
