/*
 * Binds the banner, tab layout and pager fields of Fragment_Home and sends h_more taps to
 * onViewClicked through a debouncing listener. unbind nulls the fields and the listener, and it
 * throws if it is called twice.
 */
package com.valnerix.novembertr.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnerix.novembertr.R;
import com.youth.banner.Banner;

public class Fragment_Home_ViewBinding implements Unbinder {
  private Fragment_Home target;

  private View moreView;

  @UiThread
  public Fragment_Home_ViewBinding(final Fragment_Home target, View source) {
    this.target = target;

    View view;
    // If any of these views is missing, binding fails with an exception naming the field.
    target.hBanner = Utils.findRequiredViewAsType(source, R.id.h_banner, "field 'hBanner'", Banner.class);
    target.hTab = Utils.findRequiredViewAsType(source, R.id.h_tab, "field 'hTab'", TabLayout.class);
    target.hPager = Utils.findRequiredViewAsType(source, R.id.h_pager, "field 'hPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.h_more, "method 'onViewClicked'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no argument here, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Home target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hBanner = null;
    target.hTab = null;
    target.hPager = null;

    // Removing the listener drops the view's reference to the fragment.
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
