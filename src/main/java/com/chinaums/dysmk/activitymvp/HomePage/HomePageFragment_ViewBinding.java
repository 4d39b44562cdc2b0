/*
 * Copies the five view references out of the inflated fragment layout into HomePageFragment's
 * fields, then clears them on unbind. ButterKnife.bind in the fragment's onCreateView creates it,
 * and onDestroyView calls unbind.
 */
package com.chinaums.dysmk.activitymvp.HomePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.HorizontalTextView;
import com.chinaums.dysmk.view.defineviews.VerticalSwitcherTextView;
import com.chinaums.sddysmk.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has a different type, so
    // every one of these views must exist in fragment_homepage.
    target.tvSwitcher = Utils.findRequiredViewAsType(source, R.id.tv_weather_new, "field 'tvSwitcher'", VerticalSwitcherTextView.class);
    target.tvWeatherInfo = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeatherInfo'", TextView.class);
    target.arWeatherContainer = Utils.findRequiredViewAsType(source, R.id.ar_weather_container, "field 'arWeatherContainer'", AutoRelativeLayout.class);
    target.ivNotification = Utils.findRequiredViewAsType(source, R.id.iv_notification, "field 'ivNotification'", ImageView.class);
    target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tvNotification'", HorizontalTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // Clearing target first means bindings can be released once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSwitcher = null;
    target.tvWeatherInfo = null;
    target.arWeatherContainer = null;
    target.ivNotification = null;
    target.tvNotification = null;
  }
}
