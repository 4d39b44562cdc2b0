/*
 * Looks up the five input views of AddVirtualFoodCardActivity by resource id and stores them in
 * the activity's fields, then sets those fields back to null on unbind. The single-argument
 * constructor searches from the window's decor view, so it can only succeed after the activity's
 * content view has been set.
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

public class AddVirtualFoodCardActivity_ViewBinding implements Unbinder {
  private AddVirtualFoodCardActivity target;

  @UiThread
  public AddVirtualFoodCardActivity_ViewBinding(AddVirtualFoodCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVirtualFoodCardActivity_ViewBinding(AddVirtualFoodCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is not found under
    // source or the view has another class, so removing or retyping any of these views in the
    // layout makes binding fail here.
    target.etCardPersonName = Utils.findRequiredViewAsType(source, R.id.et_card_person_name, "field 'etCardPersonName'", ClearEditText.class);
    target.etCardIdCard = Utils.findRequiredViewAsType(source, R.id.et_card_id_card, "field 'etCardIdCard'", IdentityCardClearEditText.class);
    target.etCardPhone = Utils.findRequiredViewAsType(source, R.id.et_card_phone, "field 'etCardPhone'", PhoneClearEditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", NoDoubleClickButton.class);
    target.etCardNo = Utils.findRequiredViewAsType(source, R.id.et_card_no, "field 'etCardNo'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVirtualFoodCardActivity target = this.target;
    // target is cleared before the fields, so a second call to unbind reaches this throw instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCardPersonName = null;
    target.etCardIdCard = null;
    target.etCardPhone = null;
    target.btnNext = null;
    target.etCardNo = null;
  }
}
