/*
 * Connects Fragment_Personal's layout to its fields and its click handler. The constructor finds
 * each required view by id and casts the three that back fields into the fragment. It gives all
 * eight views a debouncing listener that calls onViewClicked. It keeps its own reference to each
 * clickable view so unbind can detach the listeners later. unbind clears the fragment's fields and
 * throws if called a second time.
 */
package com.valnerix.novembertr.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valnerix.novembertr.R;

public class Fragment_Personal_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already released.
   */
  private Fragment_Personal target;

  /**
   * These view references exist only so unbind can remove the listeners.
   */
  private View viewPHead;

  private View viewGoLogin;

  private View viewPBackLogin;

  private View viewPRisk;

  private View viewPUpdata;

  private View viewPMsg;

  private View viewPFeedback;

  private View viewPClear;

  @UiThread
  public Fragment_Personal_ViewBinding(final Fragment_Personal target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, using the description string
    // in its message.
    view = Utils.findRequiredView(source, R.id.p_head, "field 'pHead' and method 'onViewClicked'");
    target.pHead = Utils.castView(view, R.id.p_head, "field 'pHead'", RoundedImageView.class);
    viewPHead = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_login, "field 'goLogin' and method 'onViewClicked'");
    target.goLogin = Utils.castView(view, R.id.go_login, "field 'goLogin'", TextView.class);
    viewGoLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_back_login, "field 'pBackLogin' and method 'onViewClicked'");
    target.pBackLogin = Utils.castView(view, R.id.p_back_login, "field 'pBackLogin'", TextView.class);
    viewPBackLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These four views only get click handling; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.p_risk, "method 'onViewClicked'");
    viewPRisk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_updata, "method 'onViewClicked'");
    viewPUpdata = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_msg, "method 'onViewClicked'");
    viewPMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_feedback, "method 'onViewClicked'");
    viewPFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_clear, "method 'onViewClicked'");
    viewPClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Personal target = this.target;
    // A second unbind fails here instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pHead = null;
    target.goLogin = null;
    target.pBackLogin = null;

    // Removing each listener stops the views from calling back into the fragment once its view is
    // gone.
    viewPHead.setOnClickListener(null);
    viewPHead = null;
    viewGoLogin.setOnClickListener(null);
    viewGoLogin = null;
    viewPBackLogin.setOnClickListener(null);
    viewPBackLogin = null;
    viewPRisk.setOnClickListener(null);
    viewPRisk = null;
    viewPUpdata.setOnClickListener(null);
    viewPUpdata = null;
    viewPMsg.setOnClickListener(null);
    viewPMsg = null;
    viewPFeedback.setOnClickListener(null);
    viewPFeedback = null;
    viewPClear.setOnClickListener(null);
    viewPClear = null;
  }
}
