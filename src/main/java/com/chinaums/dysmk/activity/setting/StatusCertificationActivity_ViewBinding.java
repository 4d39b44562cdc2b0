/*
 * Binds the activity's lvStatusCert list view from the decor view or a given root, and clears it
 * on unbind.
 */
package com.chinaums.dysmk.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.MListView;
import com.chinaums.sddysmk.R;

public class StatusCertificationActivity_ViewBinding implements Unbinder {
  private StatusCertificationActivity target;

  @UiThread
  public StatusCertificationActivity_ViewBinding(StatusCertificationActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatusCertificationActivity_ViewBinding(StatusCertificationActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field when the id is missing or the view is not an MListView.
    target.lvStatusCert = Utils.findRequiredViewAsType(source, R.id.lv_status_cert, "field 'lvStatusCert'", MListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusCertificationActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvStatusCert = null;
  }
}
