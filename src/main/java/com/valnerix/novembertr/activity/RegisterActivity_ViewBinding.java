/*
 * Connects a RegisterActivity to its inflated layout. The constructor looks up the phone, password
 * and code inputs and the code button by ID and stores them in the activity's fields. It also
 * attaches debounced click listeners to the code button, the register view and the go-to-login
 * view, and all three forward to the activity's onViewClicked with the clicked view as the
 * argument. unbind may run only once after construction; it clears those fields and detaches the
 * listeners so the views no longer hold the activity.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a second unbind call is detected and rejected with
   * IllegalStateException.
   */
  private RegisterActivity target;

  private View getCodeView;

  private View registerView;

  private View goLoginView;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.putPhone = Utils.findRequiredViewAsType(source, R.id.r_put_phone, "field 'putPhone'", EditText.class);
    target.putPw = Utils.findRequiredViewAsType(source, R.id.r_put_pw, "field 'putPw'", EditText.class);
    target.putCode = Utils.findRequiredViewAsType(source, R.id.r_put_code, "field 'putCode'", EditText.class);
    // One lookup serves both the field and the click binding: the same View is cast for
    // getCodeButton and also kept in getCodeView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.r_get_code, "field 'getCodeButton' and method 'onViewClicked'");
    target.getCodeButton = Utils.castView(view, R.id.r_get_code, "field 'getCodeButton'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_register, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_go_login, "method 'onViewClicked'");
    goLoginView = view;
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
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.putPhone = null;
    target.putPw = null;
    target.putCode = null;
    target.getCodeButton = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    goLoginView.setOnClickListener(null);
    goLoginView = null;
  }
}
