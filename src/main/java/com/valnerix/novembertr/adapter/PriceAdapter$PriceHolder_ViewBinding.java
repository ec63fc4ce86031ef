/*
 * Binds the title view and the three price text views of a price row into the holder's fields, and
 * nulls them on unbind. The constructor looks each view up by id in the row's root view. unbind
 * can run only once; a second call throws IllegalStateException because the target is already
 * cleared.
 */
package com.valnerix.novembertr.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnerix.novembertr.R;

public class PriceAdapter$PriceHolder_ViewBinding implements Unbinder {
  private PriceAdapter.PriceHolder target;

  @UiThread
  public PriceAdapter$PriceHolder_ViewBinding(PriceAdapter.PriceHolder target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes the lookup fail with an error naming
    // the field.
    target.priceTitle = Utils.findRequiredViewAsType(source, R.id.price_title, "field 'priceTitle'", TextView.class);
    target.priceOnw = Utils.findRequiredViewAsType(source, R.id.price_onw, "field 'priceOnw'", TextView.class);
    target.priceTwo = Utils.findRequiredViewAsType(source, R.id.price_two, "field 'priceTwo'", TextView.class);
    target.priceThree = Utils.findRequiredViewAsType(source, R.id.price_three, "field 'priceThree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceAdapter.PriceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceTitle = null;
    target.priceOnw = null;
    target.priceTwo = null;
    target.priceThree = null;
  }
}
