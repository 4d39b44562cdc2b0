/*
 * Connects OrderManagerActivity's annotated fields to views in its layout and routes clicks on
 * four of those views to onViewClicked. The constructor finds each view by id under the source
 * view, which defaults to the window's decor view, and casts it to the field's type; a missing id
 * makes Utils throw with the quoted description. Each clickable view gets a
 * DebouncingOnClickListener and is also kept in a field so unbind can detach its listener. unbind
 * clears every field and works once; a second call throws IllegalStateException.
 */
package com.chinaums.dysmk.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chinaums.dysmk.activity.secondpay.view.PinnedReFreshHeaderListView;
import com.chinaums.sddysmk.R;

public class OrderManagerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that a repeated unbind can be detected.
   */
  private OrderManagerActivity target;

  private View uptlReturnView;

  private View uptlTitleView;

  private View titleDownArrowView;

  private View titleCertainView;

  @UiThread
  public OrderManagerActivity_ViewBinding(OrderManagerActivity target) {
    // Binds against the whole window, so the activity's content must already be in place when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderManagerActivity_ViewBinding(final OrderManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.uptl_return, "field 'uptlReturn' and method 'onViewClicked'");
    target.uptlReturn = Utils.castView(view, R.id.uptl_return, "field 'uptlReturn'", ImageView.class);
    uptlReturnView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any
    // debounced view is still pending, then forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id is taken from a different R class than the other views.
    target.uptlIcon = Utils.findRequiredViewAsType(source, com.chinaums.pppay.R.id.uptl_icon, "field 'uptlIcon'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.uptl_title, "field 'uptlTitle' and method 'onViewClicked'");
    target.uptlTitle = Utils.castView(view, R.id.uptl_title, "field 'uptlTitle'", TextView.class);
    uptlTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivArrowDown = Utils.findRequiredViewAsType(source, R.id.iv_arrow_down, "field 'ivArrowDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.upivl_down_arrow, "field 'titleDownArrow' and method 'onViewClicked'");
    target.titleDownArrow = Utils.castView(view, R.id.upivl_down_arrow, "field 'titleDownArrow'", LinearLayout.class);
    titleDownArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_certain, "field 'titleCertain' and method 'onViewClicked'");
    target.titleCertain = Utils.castView(view, R.id.title_certain, "field 'titleCertain'", Button.class);
    titleCertainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTopNavigater = Utils.findRequiredViewAsType(source, R.id.ll_top_navigater, "field 'llTopNavigater'", LinearLayout.class);
    target.rlNoOrderlistContainer = Utils.findRequiredViewAsType(source, R.id.rl_noorder_view, "field 'rlNoOrderlistContainer'", RelativeLayout.class);
    target.lvOrders = Utils.findRequiredViewAsType(source, R.id.ci_ilife_mygroupbuy_list_pay, "field 'lvOrders'", PinnedReFreshHeaderListView.class);
    target.fllOrderListContainer = Utils.findRequiredViewAsType(source, R.id.fl_order_container, "field 'fllOrderListContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderManagerActivity target = this.target;
    // A cleared target means unbind already ran; failing loudly stops a double unbind from going
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uptlReturn = null;
    target.uptlIcon = null;
    target.uptlTitle = null;
    target.ivArrowDown = null;
    target.titleDownArrow = null;
    target.titleCertain = null;
    target.llTopNavigater = null;
    target.rlNoOrderlistContainer = null;
    target.lvOrders = null;
    target.fllOrderListContainer = null;

    // Removing the listeners releases the anonymous listener objects, which still reference the
    // activity.
    uptlReturnView.setOnClickListener(null);
    uptlReturnView = null;
    uptlTitleView.setOnClickListener(null);
    uptlTitleView = null;
    titleDownArrowView.setOnClickListener(null);
    titleDownArrowView = null;
    titleCertainView.setOnClickListener(null);
    titleCertainView = null;
  }
}
