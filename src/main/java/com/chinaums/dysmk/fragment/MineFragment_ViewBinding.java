/*
 * Binds the view fields of a MineFragment to views found under a given root view, and clears them
 * again. The constructor looks up each view by resource id and casts it to the field's type.
 * unbind nulls every field and drops the target, so it can run only once for each binding.
 */
package com.chinaums.dysmk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.sddysmk.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here means the bindings are already
   * cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Butter Knife's required-view lookup throws if the id is absent from source or the view has
    // another type; the quoted text names the field in that error.
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_user_info_login, "field 'tvLogin'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name_mine, "field 'tvUserName'", TextView.class);
    target.tvCertNo = Utils.findRequiredViewAsType(source, R.id.tv_cert_No_mine, "field 'tvCertNo'", TextView.class);
    target.layoutLogin = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layoutLogin'", LinearLayout.class);
    target.layoutLogout = Utils.findRequiredViewAsType(source, R.id.layout_logout, "field 'layoutLogout'", LinearLayout.class);
    target.lvMine1 = Utils.findRequiredViewAsType(source, R.id.lv_mine1, "field 'lvMine1'", ListView.class);
    target.lvMine2 = Utils.findRequiredViewAsType(source, R.id.lv_mine2, "field 'lvMine2'", ListView.class);
    target.lvMine3 = Utils.findRequiredViewAsType(source, R.id.lv_mine3, "field 'lvMine3'", ListView.class);
    target.imgSetting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    // This ImageView's id comes from the library module's R class, not the app's.
    target.user_logo = Utils.findRequiredViewAsType(source, com.lib.dybanksec.R.id.user_logo, "field 'user_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLogin = null;
    target.tvUserName = null;
    target.tvCertNo = null;
    target.layoutLogin = null;
    target.layoutLogout = null;
    target.lvMine1 = null;
    target.lvMine2 = null;
    target.lvMine3 = null;
    target.imgSetting = null;
    target.user_logo = null;
  }
}
