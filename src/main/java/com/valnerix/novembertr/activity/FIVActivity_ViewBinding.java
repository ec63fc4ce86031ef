/*
 * Binds FIVActivity's four view fields from the layout and routes taps on subsmit and go_back
 * through debounced listeners to onViewClicked. The clicked view is passed along so the activity
 * can switch on its id. unbind may run once: it nulls the target's fields and detaches both
 * listeners, and a second call throws IllegalStateException.
 */
package com.valnerix.novembertr.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnerix.novembertr.R;

public class FIVActivity_ViewBinding implements Unbinder {
  private FIVActivity target;

  private View viewSubsmit;

  private View viewGoBack;

  @UiThread
  public FIVActivity_ViewBinding(final FIVActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", EditText.class);
    // subsmit is both a field and a click target. The view is found once untyped for the listener,
    // then cast for the field with the same id check.
    view = Utils.findRequiredView(source, R.id.subsmit, "field 'subsmit' and method 'onViewClicked'");
    target.subsmit = Utils.castView(view, R.id.subsmit, "field 'subsmit'", TextView.class);
    viewSubsmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // go_back has no field. It is kept only in viewGoBack so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onViewClicked'");
    viewGoBack = view;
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
    FIVActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.introduce = null;
    target.feedback = null;
    target.subsmit = null;

    viewSubsmit.setOnClickListener(null);
    viewSubsmit = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
  }
}
