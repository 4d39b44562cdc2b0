/*
 * Assigns the four view fields of ShareDownLoadActivity from views under a root view and nulls
 * them on unbind; the one-argument constructor takes the window's decor view as root.
 */
package com.chinaums.dysmk.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.sddysmk.R;

public class ShareDownLoadActivity_ViewBinding implements Unbinder {
  private ShareDownLoadActivity target;

  @UiThread
  public ShareDownLoadActivity_ViewBinding(ShareDownLoadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDownLoadActivity_ViewBinding(ShareDownLoadActivity target, View source) {
    this.target = target;

    // Fails with the quoted field name if an id is absent or the view has another class.
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.tvShareCode = Utils.findRequiredViewAsType(source, R.id.tv_share_code, "field 'tvShareCode'", TextView.class);
    target.tvShareMen = Utils.findRequiredViewAsType(source, R.id.tv_share_men, "field 'tvShareMen'", TextView.class);
    target.tvShareCopy = Utils.findRequiredViewAsType(source, R.id.tv_share_copy, "field 'tvShareCopy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDownLoadActivity target = this.target;
    // Only one unbind is allowed per binding: target is nulled first, so a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCode = null;
    target.tvShareCode = null;
    target.tvShareMen = null;
    target.tvShareCopy = null;
  }
}
