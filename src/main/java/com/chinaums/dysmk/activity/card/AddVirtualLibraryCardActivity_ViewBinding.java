/*
 * Connects the library card screen's fields to views in a layout, looking up each view by its
 * resource ID, and clears those fields again on unbind. The one-argument constructor searches the
 * activity's whole window decor view.
 */
package com.chinaums.dysmk.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.sddysmk.R;

public class AddVirtualLibraryCardActivity_ViewBinding implements Unbinder {
  private AddVirtualLibraryCardActivity target;

  @UiThread
  public AddVirtualLibraryCardActivity_ViewBinding(AddVirtualLibraryCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVirtualLibraryCardActivity_ViewBinding(AddVirtualLibraryCardActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is absent from the layout or the view has a
    // different class, so a layout change that drops or retypes one of these views fails here.
    target.etCardPersonName = Utils.findRequiredViewAsType(source, R.id.et_card_person_name, "field 'etCardPersonName'", ClearEditText.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", ClearEditText.class);
    target.etCardPsswd = Utils.findRequiredViewAsType(source, R.id.et_card_psswd, "field 'etCardPsswd'", ClearEditText.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'tvNext'", NoDoubleClickButton.class);
    target.tvCardRegister = Utils.findRequiredViewAsType(source, R.id.tv_card_register, "field 'tvCardRegister'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVirtualLibraryCardActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the references to the views, and later use of them in the activity
    // would throw NullPointerException.
    target.etCardPersonName = null;
    target.etCardNumber = null;
    target.etCardPsswd = null;
    target.tvNext = null;
    target.tvCardRegister = null;
  }
}
