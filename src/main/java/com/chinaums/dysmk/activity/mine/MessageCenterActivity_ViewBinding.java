/*
 * Binds the message center activity's history list and empty-state layout from its view tree, and
 * clears those references on unbind. The one-argument constructor searches the window's decor
 * view. The two-argument one looks up both views by id and fails if either is missing or has the
 * wrong type. unbind may run only once, because a second call finds target already null and
 * throws.
 */
package com.chinaums.dysmk.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.sddysmk.R;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
    this.target = target;

    target.messageListRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_history_message_list, "field 'messageListRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'emptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageListRecyclerView = null;
    target.emptyView = null;
  }
}
