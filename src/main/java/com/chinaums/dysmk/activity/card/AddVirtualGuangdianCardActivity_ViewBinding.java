/*
 * Looks up the five views of AddVirtualGuangdianCardActivity by resource id, assigns them to the
 * activity's fields, and sets those fields to null on unbind. The one-argument constructor uses
 * the window's decor view as the search root, so the content view must already be set.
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
import com.chinaums.dysmk.view.PhoneClearEditText;
import com.chinaums.sddysmk.R;

public class AddVirtualGuangdianCardActivity_ViewBinding implements Unbinder {
  private AddVirtualGuangdianCardActivity target;

  @UiThread
  public AddVirtualGuangdianCardActivity_ViewBinding(AddVirtualGuangdianCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVirtualGuangdianCardActivity_ViewBinding(AddVirtualGuangdianCardActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view is not of the given class, so every view listed here must exist in the layout.
    target.etCardPersonName = Utils.findRequiredViewAsType(source, R.id.et_card_person_name, "field 'etCardPersonName'", ClearEditText.class);
    target.etCardIdCard = Utils.findRequiredViewAsType(source, R.id.et_card_id_card, "field 'etCardIdCard'", IdentityCardClearEditText.class);
    target.etCardPhone = Utils.findRequiredViewAsType(source, R.id.et_card_phone, "field 'etCardPhone'", PhoneClearEditText.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", ClearEditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", NoDoubleClickButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVirtualGuangdianCardActivity target = this.target;
    // A binding may be unbound once: target is cleared first, and any later call stops at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCardPersonName = null;
    target.etCardIdCard = null;
    target.etCardPhone = null;
    target.etCardNumber = null;
    target.btnNext = null;
  }
}
