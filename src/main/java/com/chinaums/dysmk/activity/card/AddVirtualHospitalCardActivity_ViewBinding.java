/*
 * Looks up the seven views of AddVirtualHospitalCardActivity by resource id, assigns them to the
 * activity's fields, and sets every one of them to null on unbind. The one-argument constructor
 * searches from the window's decor view, so the content view must already be set when it runs.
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

public class AddVirtualHospitalCardActivity_ViewBinding implements Unbinder {
  private AddVirtualHospitalCardActivity target;

  @UiThread
  public AddVirtualHospitalCardActivity_ViewBinding(AddVirtualHospitalCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVirtualHospitalCardActivity_ViewBinding(AddVirtualHospitalCardActivity target,
      View source) {
    this.target = target;

    // Every lookup throws an exception naming the field if the id is absent under source or the
    // view's class differs. The hospital name, support-list link and retry text only need to be
    // TextViews, while the inputs and the button need the given subclasses.
    target.tvCardHospitalUser = Utils.findRequiredViewAsType(source, R.id.tv_card_hospital_user, "field 'tvCardHospitalUser'", ClearEditText.class);
    target.tvCardHospitalCert = Utils.findRequiredViewAsType(source, R.id.tv_card_hospital_cert, "field 'tvCardHospitalCert'", IdentityCardClearEditText.class);
    target.tvCardHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_card_hospital_name, "field 'tvCardHospitalName'", TextView.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", ClearEditText.class);
    target.tvSupportCardList = Utils.findRequiredViewAsType(source, R.id.tv_supportCardList, "field 'tvSupportCardList'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", NoDoubleClickButton.class);
    target.tvBindDsc = Utils.findRequiredViewAsType(source, R.id.tv_bind_dsc, "field 'tvBindDsc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVirtualHospitalCardActivity target = this.target;
    // target is set to null before the fields, so a second unbind call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardHospitalUser = null;
    target.tvCardHospitalCert = null;
    target.tvCardHospitalName = null;
    target.etCardNumber = null;
    target.tvSupportCardList = null;
    target.btnNext = null;
    target.tvBindDsc = null;
  }
}
