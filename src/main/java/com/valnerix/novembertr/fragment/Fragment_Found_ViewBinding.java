/*
 * Connects the annotated fields and the click method of Fragment_Found to the views of an inflated
 * layout. The constructor finds each required view by id and assigns it, then wraps six click
 * targets in debouncing listeners that all call onViewClicked with the tapped view. unbind
 * reverses this by nulling the fields and detaching the listeners, so callbacks that run later see
 * null views.
 */
package com.valnerix.novembertr.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnerix.novembertr.R;

public class Fragment_Found_ViewBinding implements Unbinder {
  /**
   * This is set to null by the first unbind, which is how a second unbind is detected.
   */
  private Fragment_Found target;

  /**
   * The click views are kept only so that unbind can remove their listeners.
   */
  private View calendarView;

  private View f24View;

  private View marketView;

  private View freshView;

  private View f48View;

  private View fresh2View;

  @UiThread
  public Fragment_Found_ViewBinding(final Fragment_Found target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has another type.
    target.fRecycler = Utils.findRequiredViewAsType(source, R.id.f_recycler, "field 'fRecycler'", RecyclerView.class);
    target.fRecycler2 = Utils.findRequiredViewAsType(source, R.id.f_recycler2, "field 'fRecycler2'", RecyclerView.class);
    target.fIg = Utils.findRequiredViewAsType(source, R.id.f_ig, "field 'fIg'", RadioGroup.class);
    target.fIg2 = Utils.findRequiredViewAsType(source, R.id.f_ig2, "field 'fIg2'", RadioGroup.class);
    target.fIg3 = Utils.findRequiredViewAsType(source, R.id.f_ig3, "field 'fIg3'", RadioGroup.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.nullData1 = Utils.findRequiredViewAsType(source, R.id.null_data1, "field 'nullData1'", TextView.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progress_bar2, "field 'progressBar2'", ProgressBar.class);
    target.nullData2 = Utils.findRequiredViewAsType(source, R.id.null_data2, "field 'nullData2'", TextView.class);
    // f_fresh is both a field and a click target, so it is found once as a plain View and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.f_fresh, "field 'fFresh' and method 'onViewClicked'");
    target.fFresh = Utils.castView(view, R.id.f_fresh, "field 'fFresh'", TextView.class);
    freshView = view;
    // Butter Knife's debouncing listener ignores a second click that arrives before its reset runs
    // on the main thread, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_fresh2, "field 'fFresh2' and method 'onViewClicked'");
    target.fFresh2 = Utils.castView(view, R.id.f_fresh2, "field 'fFresh2'", TextView.class);
    fresh2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // f_market, f_calendar, f_24 and f_48 have no field, so only a listener is attached to each.
    view = Utils.findRequiredView(source, R.id.f_market, "method 'onViewClicked'");
    marketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_calendar, "method 'onViewClicked'");
    calendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_24, "method 'onViewClicked'");
    f24View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_48, "method 'onViewClicked'");
    f48View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Found target = this.target;
    // A second call fails at once instead of nulling fields on a fragment that may already have a
    // new binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls are what the progressBar and nullData checks in the Fragment_Found callbacks
    // rely on.
    target.fRecycler = null;
    target.fRecycler2 = null;
    target.fIg = null;
    target.fIg2 = null;
    target.fIg3 = null;
    target.progressBar = null;
    target.nullData1 = null;
    target.progressBar2 = null;
    target.nullData2 = null;
    target.fFresh = null;
    target.fFresh2 = null;

    // Removing the listeners drops the anonymous classes' reference to target from the views.
    freshView.setOnClickListener(null);
    freshView = null;
    fresh2View.setOnClickListener(null);
    fresh2View = null;
    marketView.setOnClickListener(null);
    marketView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
    f24View.setOnClickListener(null);
    f24View = null;
    f48View.setOnClickListener(null);
    f48View = null;
  }
}
