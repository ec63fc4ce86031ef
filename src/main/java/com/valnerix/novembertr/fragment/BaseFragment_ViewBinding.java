/*
 * ButterKnife view binding for BaseFragment. The constructor looks up the four views by id in the
 * inflated layout and writes them into the fragment's fields. unbind clears those fields again. An
 * instance is the Unbinder that BaseFragment keeps and calls from onDestroyView.
 */
package com.valnerix.novembertr.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnerix.novembertr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second call is detected.
   */
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.freshLayout = Utils.findRequiredViewAsType(source, R.id.freshLayout, "field 'freshLayout'", SmartRefreshLayout.class);
    target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.progressBar = null;
    target.freshLayout = null;
    target.nullData = null;
  }
}
