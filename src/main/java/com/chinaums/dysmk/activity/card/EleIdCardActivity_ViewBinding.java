/*
 * Fills every view field of EleIdCardActivity by looking up its id under a source view and
 * checking its type, then clears them again on unbind. The one-argument constructor uses the
 * activity window's decor view as the source, so the content layout must already be set when it
 * runs. Each lookup goes through a required-view helper, so a missing id makes binding fail
 * instead of leaving a null field. viewHead is looked up as a plain View without a type check.
 */
package com.chinaums.dysmk.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.sddysmk.R;

public class EleIdCardActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are bound; unbind sets it to null so that a second unbind can be
   * detected.
   */
  private EleIdCardActivity target;

  @UiThread
  public EleIdCardActivity_ViewBinding(EleIdCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EleIdCardActivity_ViewBinding(EleIdCardActivity target, View source) {
    this.target = target;

    target.btnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'btnReload'", Button.class);
    target.llReload = Utils.findRequiredViewAsType(source, R.id.ll_reload, "field 'llReload'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvZu = Utils.findRequiredViewAsType(source, R.id.tv_zu, "field 'tvZu'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivTou = Utils.findRequiredViewAsType(source, R.id.iv_tou, "field 'ivTou'", ImageView.class);
    target.tvCerid = Utils.findRequiredViewAsType(source, R.id.tv_cerid, "field 'tvCerid'", TextView.class);
    target.tvIdCardGov = Utils.findRequiredViewAsType(source, R.id.tv_id_card_gov, "field 'tvIdCardGov'", TextView.class);
    target.tvIdCardDate = Utils.findRequiredViewAsType(source, R.id.tv_id_card_date, "field 'tvIdCardDate'", TextView.class);
    target.viewHead = Utils.findRequiredView(source, R.id.view_head, "field 'viewHead'");
    // This id comes from the fenrevex.ebank.app R class rather than the app's own R, so the layout
    // must contain a view with that id.
    target.tvTip = Utils.findRequiredViewAsType(source, fenrevex.ebank.app.R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", NoDoubleClickButton.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", NoDoubleClickButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EleIdCardActivity target = this.target;
    // A second call to unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no view references after unbinding; any later
    // access to these fields sees null.
    target.btnReload = null;
    target.llReload = null;
    target.llContent = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvZu = null;
    target.tvYear = null;
    target.tvMonth = null;
    target.tvDay = null;
    target.tvAddress = null;
    target.ivTou = null;
    target.tvCerid = null;
    target.tvIdCardGov = null;
    target.tvIdCardDate = null;
    target.viewHead = null;
    target.tvTip = null;
    target.btnNext = null;
    target.btnRetry = null;
  }
}
