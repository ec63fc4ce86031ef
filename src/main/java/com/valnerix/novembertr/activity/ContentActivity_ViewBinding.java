/*
 * Wires ContentActivity's annotated fields and back button to views in the inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type, and gives go_back a
 * debounced listener that calls onViewClicked. unbind reverses this once, nulling the fields and
 * removing the listener; a second call throws IllegalStateException.
 */
package com.valnerix.novembertr.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnerix.novembertr.R;

public class ContentActivity_ViewBinding implements Unbinder {
  private ContentActivity target;

  private View viewGoBack;

  @UiThread
  public ContentActivity_ViewBinding(final ContentActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type, and the quoted field name goes into
    // the error message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.test_tv, "field 'contentTv'", TextView.class);
    target.timeOut = Utils.findRequiredViewAsType(source, R.id.time_out, "field 'timeOut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onViewClicked'");
    viewGoBack = view;
    // DebouncingOnClickListener filters rapid repeat taps, so one burst of taps calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.contentTv = null;
    target.timeOut = null;

    // The view is kept in viewGoBack only so its listener can be removed here, dropping the view's
    // reference to the activity.
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
  }
}
