/*
 * Connects the water card screen's fields to views by resource ID and releases them on unbind. The
 * one-argument constructor uses the activity's window decor view as the root for every lookup.
 */
package com.chinaums.dysmk.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.sddysmk.R;

import org.angmarch.views.NiceSpinner;

public class AddVirtualWaterCardActivity_ViewBinding implements Unbinder {
  private AddVirtualWaterCardActivity target;

  @UiThread
  public AddVirtualWaterCardActivity_ViewBinding(AddVirtualWaterCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVirtualWaterCardActivity_ViewBinding(AddVirtualWaterCardActivity target, View source) {
    this.target = target;

    target.etCardPersonName = Utils.findRequiredViewAsType(source, R.id.et_card_person_name, "field 'etCardPersonName'", ClearEditText.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", ClearEditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", NoDoubleClickButton.class);
    // The county spinner must be a NiceSpinner in the layout; findRequiredViewAsType throws if the
    // ID is missing or the class differs.
    target.et_card_county = Utils.findRequiredViewAsType(source, R.id.et_card_county, "field 'et_card_county'", NiceSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVirtualWaterCardActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any later access to them throws
    // NullPointerException.
    target.etCardPersonName = null;
    target.etCardNumber = null;
    target.btnNext = null;
    target.et_card_county = null;
  }
}
