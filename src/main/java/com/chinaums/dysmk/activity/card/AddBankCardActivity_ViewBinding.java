/*
 * Connects AddBankCardActivity's three annotated view fields to views found by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view, so it needs
 * the content layout in place. findRequiredViewAsType fails when a view is missing or of another
 * type. tvBackTitle is not bound here; initTitleBar sets it.
 */
package com.chinaums.dysmk.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.BankCardClearEditText;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.sddysmk.R;

public class AddBankCardActivity_ViewBinding implements Unbinder {

    private AddBankCardActivity target;

    @UiThread
    public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddBankCardActivity_ViewBinding(AddBankCardActivity target, View source) {
        // Target is kept so that unbind can clear the same fields.
        this.target = target;

        target.etCardPerson = Utils.findRequiredViewAsType(source, R.id.et_card_person_name, "field 'etCardPerson'", ClearEditText.class);
        target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", BankCardClearEditText.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddBankCardActivity target = this.target;
        // Unbinding works only once; a second call throws because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCardPerson = null;
        target.etCardNumber = null;
        target.tvNext = null;
    }
}
