/*
 * Binds the title text and the business-pack container of a GovernmentServiceBizFragment from a
 * root view, and clears both on unbind. The two ids come from different R classes, and each lookup
 * is required.
 */
package com.chinaums.dysmk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.dybanksec.R;

public class GovernmentServiceBizFragment_ViewBinding implements Unbinder {
  private GovernmentServiceBizFragment target;

  @UiThread
  public GovernmentServiceBizFragment_ViewBinding(GovernmentServiceBizFragment target,
      View source) {
    this.target = target;

    // tv_title resolves through the library R imported here, while lst_biz_packs names the app R
    // class in full.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lstBizPacks = Utils.findRequiredViewAsType(source, com.chinaums.sddysmk.R.id.lst_biz_packs, "field 'lstBizPacks'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GovernmentServiceBizFragment target = this.target;
    // Nulling the target after this check makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lstBizPacks = null;
  }
}
