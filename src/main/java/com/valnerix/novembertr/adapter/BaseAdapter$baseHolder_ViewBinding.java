/*
 * Binds the four views of a base list row into the holder's fields and clears them again on
 * unbind. The constructor looks each view up by id in the row's root view. unbind can run only
 * once: the first call nulls the target, so a second call throws IllegalStateException.
 */
package com.valnerix.novembertr.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valnerix.novembertr.R;

public class BaseAdapter$baseHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled by the constructor. It is set to null by unbind, which is how a
   * repeated unbind is detected.
   */
  private BaseAdapter.baseHolder target;

  @UiThread
  public BaseAdapter$baseHolder_ViewBinding(BaseAdapter.baseHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the layout
    // or the view is not of the given class.
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", RoundedImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.itemLine = Utils.findRequiredView(source, R.id.item_line, "field 'itemLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAdapter.baseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImg = null;
    target.itemTitle = null;
    target.itemTime = null;
    target.itemLine = null;
  }
}
