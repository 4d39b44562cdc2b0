/*
 * Butter Knife binding that fills the activity's five view fields from a root view and clears them
 * on unbind. The one-argument constructor uses the window's decor view as the root. Each lookup
 * goes through Utils.findRequiredViewAsType, which fails on a missing id or a wrong view type.
 * unbind nulls the stored target first, so a second call throws IllegalStateException.
 */
package com.chinaums.dysmk.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.IdentityCardClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.sddysmk.R;

public class AddVirtualEducationCardActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; null once unbind has run.
     */
    private AddVirtualEducationCardActivity target;

    @UiThread
    public AddVirtualEducationCardActivity_ViewBinding(AddVirtualEducationCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddVirtualEducationCardActivity_ViewBinding(AddVirtualEducationCardActivity target, View source) {
        this.target = target;

        target.etEduSchool = Utils.findRequiredViewAsType(source, R.id.et_edu_school, "field 'etEduSchool'", ClearEditText.class);
        target.etEduAddress = Utils.findRequiredViewAsType(source, R.id.et_edu_address, "field 'etEduAddress'", ClearEditText.class);
        target.etEduPersonName = Utils.findRequiredViewAsType(source, R.id.et_edu_person_name, "field 'etEduPersonName'", ClearEditText.class);
        target.etEduIdCard = Utils.findRequiredViewAsType(source, R.id.et_edu_id_card, "field 'etEduIdCard'", IdentityCardClearEditText.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", NoDoubleClickButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddVirtualEducationCardActivity target = this.target;
        // Only the first unbind succeeds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etEduSchool = null;
        target.etEduAddress = null;
        target.etEduPersonName = null;
        target.etEduIdCard = null;
        target.btnNext = null;
    }
}
