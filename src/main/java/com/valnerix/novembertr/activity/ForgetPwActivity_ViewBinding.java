/*
 * Binds ForgetPwActivity's layout to its fields and click handler. The constructor looks up the
 * account, code and password inputs and the code TextView, then wires the code, back and reset
 * views so every tap lands in target.onViewClicked. The clickable views are kept so unbind can
 * later detach their listeners and null the activity's fields. unbind may run only once, and the
 * activity must not touch those fields after it.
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

public class ForgetPwActivity_ViewBinding implements Unbinder {
  private ForgetPwActivity target;

  private View getCodeView;

  private View backView;

  private View resetView;

  @UiThread
  public ForgetPwActivity_ViewBinding(final ForgetPwActivity target, View source) {
    this.target = target;

    View view;
    target.fPutAccount = Utils.findRequiredViewAsType(source, R.id.f_put_account, "field 'fPutAccount'", EditText.class);
    target.fVerificationCode = Utils.findRequiredViewAsType(source, R.id.f_verification_code, "field 'fVerificationCode'", EditText.class);
    target.fPutPw = Utils.findRequiredViewAsType(source, R.id.f_put_pw, "field 'fPutPw'", EditText.class);
    // The description text only feeds the error ButterKnife raises when the id is missing from the
    // layout. The same view serves both as the fGetTheVerificationCode field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.f_get_the_verification_code, "field 'fGetTheVerificationCode' and method 'onViewClicked'");
    target.fGetTheVerificationCode = Utils.castView(view, R.id.f_get_the_verification_code, "field 'fGetTheVerificationCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_register, "method 'onViewClicked'");
    resetView = view;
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
    ForgetPwActivity target = this.target;
    // A second unbind finds target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fPutAccount = null;
    target.fVerificationCode = null;
    target.fPutPw = null;
    target.fGetTheVerificationCode = null;

    // Each anonymous listener captures target, so clearing the listeners stops the views from
    // reaching the activity after unbind.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
