/*
 * Binds the rank badge and title views of a hot-list row into the holder and clears them on
 * unbind. unbind works once: after the first call the target is null, and a second call throws
 * IllegalStateException.
 */
package com.valnerix.novembertr.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnerix.novembertr.R;

public class HotAdapter$HotHolder_ViewBinding implements Unbinder {
  private HotAdapter.HotHolder target;

  @UiThread
  public HotAdapter$HotHolder_ViewBinding(HotAdapter.HotHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view is not a
    // TextView.
    target.sortOrder = Utils.findRequiredViewAsType(source, R.id.sort_order, "field 'sortOrder'", TextView.class);
    target.sortTitle = Utils.findRequiredViewAsType(source, R.id.sort_title, "field 'sortTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotAdapter.HotHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortOrder = null;
    target.sortTitle = null;
  }
}
