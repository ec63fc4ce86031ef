/*
 * Binds StartActivity's countdown text view by ID when constructed and nulls it on unbind; a
 * second unbind throws IllegalStateException because target is already cleared.
 */
package com.valnerix.novembertr.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnerix.novembertr.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    // Throws if the layout has no such view or the view is not a TextView.
    target.startTiem = Utils.findRequiredViewAsType(source, R.id.start_tiem, "field 'startTiem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTiem = null;
  }
}
