/*
 * Connects AddVirtualBikeCardActivity's five annotated view fields to their layout views by id,
 * and nulls them on unbind. The one-argument constructor searches the activity's decor view, so it
 * must run after the content layout is set. findRequiredViewAsType fails when a view is missing or
 * has another type.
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

public class AddVirtualBikeCardActivity_ViewBinding implements Unbinder {

    private AddVirtualBikeCardActivity target;

    @UiThread
    public AddVirtualBikeCardActivity_ViewBinding(AddVirtualBikeCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddVirtualBikeCardActivity_ViewBinding(AddVirtualBikeCardActivity target, View source) {
        // Target is stored first so that unbind can later clear exactly these fields.
        this.target = target;

        target.etCardPersonName = Utils.findRequiredViewAsType(source, R.id.et_card_person_name, "field 'etCardPersonName'", ClearEditText.class);
        target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", IdentityCardClearEditText.class);
        target.etCardPsswd = Utils.findRequiredViewAsType(source, R.id.et_card_psswd, "field 'etCardPsswd'", ClearEditText.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", NoDoubleClickButton.class);
        target.tvCardRegister = Utils.findRequiredViewAsType(source, R.id.tv_card_register, "field 'tvCardRegister'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddVirtualBikeCardActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCardPersonName = null;
        target.etCardNumber = null;
        target.etCardPsswd = null;
        target.btnNext = null;
        target.tvCardRegister = null;
    }
}
