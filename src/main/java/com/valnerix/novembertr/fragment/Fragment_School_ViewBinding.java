/*
 * Binds Fragment_School's seven tab TextViews, its web view and its progress bar. The constructor
 * finds each required view by id and writes it into the matching fragment field. Each tab also
 * gets a debouncing click listener that forwards to onViewClicked. The web view and bar get fields
 * only. The binding keeps its own references to the seven tabs so unbind can remove their
 * listeners. unbind clears all nine fragment fields and refuses a second call.
 */
package com.valnerix.novembertr.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnerix.novembertr.R;
import com.tencent.smtt.sdk.WebView;

public class Fragment_School_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, which marks the binding as released.
   */
  private Fragment_School target;

  /**
   * The tab views are held only so unbind can clear their listeners.
   */
  private View viewOne;

  private View viewTwo;

  private View viewThree;

  private View viewFour;

  private View viewFive;

  private View viewSix;

  private View viewSeven;

  @UiThread
  public Fragment_School_ViewBinding(final Fragment_School target, View source) {
    this.target = target;

    View view;
    // A missing id throws, with the description naming both the field and the handler.
    view = Utils.findRequiredView(source, R.id.one, "field 'one' and method 'onViewClicked'");
    target.one = Utils.castView(view, R.id.one, "field 'one'", TextView.class);
    viewOne = view;
    // Debouncing drops a click that arrives before the previous one's reset has run, so one quick
    // double tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "field 'two' and method 'onViewClicked'");
    target.two = Utils.castView(view, R.id.two, "field 'two'", TextView.class);
    viewTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "field 'three' and method 'onViewClicked'");
    target.three = Utils.castView(view, R.id.three, "field 'three'", TextView.class);
    viewThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.four, "field 'four' and method 'onViewClicked'");
    target.four = Utils.castView(view, R.id.four, "field 'four'", TextView.class);
    viewFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.five, "field 'five' and method 'onViewClicked'");
    target.five = Utils.castView(view, R.id.five, "field 'five'", TextView.class);
    viewFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.six, "field 'six' and method 'onViewClicked'");
    target.six = Utils.castView(view, R.id.six, "field 'six'", TextView.class);
    viewSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.seven, "field 'seven' and method 'onViewClicked'");
    target.seven = Utils.castView(view, R.id.seven, "field 'seven'", TextView.class);
    viewSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // findRequiredViewAsType finds and casts in one step; these two have no listener, so the
    // binding keeps no reference to them.
    target.sWeb = Utils.findRequiredViewAsType(source, R.id.s_web, "field 'sWeb'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_School target = this.target;
    // Calling unbind a second time throws rather than dereferencing the tab references that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
    target.five = null;
    target.six = null;
    target.seven = null;
    // After this, sWeb is null, which the page-finished callback checks before it touches any
    // views.
    target.sWeb = null;
    target.progressBar = null;

    // Detaching the listeners stops tab clicks from reaching the fragment after its view is
    // destroyed.
    viewOne.setOnClickListener(null);
    viewOne = null;
    viewTwo.setOnClickListener(null);
    viewTwo = null;
    viewThree.setOnClickListener(null);
    viewThree = null;
    viewFour.setOnClickListener(null);
    viewFour = null;
    viewFive.setOnClickListener(null);
    viewFive = null;
    viewSix.setOnClickListener(null);
    viewSix = null;
    viewSeven.setOnClickListener(null);
    viewSeven = null;
  }
}
