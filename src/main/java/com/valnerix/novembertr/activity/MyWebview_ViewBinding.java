/*
 * Connects MyWebview's bound fields and its click handler to the views of an inflated layout, and
 * can undo that connection. The constructor finds each view by id, checks its type and stores it
 * in the activity's field. For the seven panel buttons and the back button, it installs a
 * debouncing listener that forwards to onViewClicked. It keeps its own references to those
 * clickable views so unbind can detach their listeners after clearing the activity's fields.
 */
package com.valnerix.novembertr.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnerix.novembertr.R;
import com.tencent.smtt.sdk.WebView;

public class MyWebview_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MyWebview target;

  /**
   * Views that carry click listeners, kept only so unbind can detach them; goBackView has no
   * matching activity field.
   */
  private View clearMenuView;
  private View shareMenuView;
  private View leftMenuView;
  private View qqMenuView;
  private View rightMenuView;
  private View homeMenuView;
  private View refreshMenuView;
  private View goBackView;

  @UiThread
  public MyWebview_ViewBinding(MyWebview target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so the layout must contain every id listed here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", TextView.class);
    target.webTitle = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'webTitle'", RelativeLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.waebview, "field 'webview'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", LinearLayout.class);
    target.menuBt = Utils.findRequiredViewAsType(source, R.id.menu_bt, "field 'menuBt'", Button.class);
    // A view that is both a field and a click target is looked up once, cast into the field and
    // then given the listener. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.clear_menu, "field 'clearMenu' and method 'onViewClicked'");
    target.clearMenu = Utils.castView(view, R.id.clear_menu, "field 'clearMenu'", Button.class);
    clearMenuView = view;
    // DebouncingOnClickListener ignores further clicks until a runnable it posts to the view has
    // run, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_menu, "field 'shareMenu' and method 'onViewClicked'");
    target.shareMenu = Utils.castView(view, R.id.share_menu, "field 'shareMenu'", Button.class);
    shareMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_menu, "field 'leftMenu' and method 'onViewClicked'");
    target.leftMenu = Utils.castView(view, R.id.left_menu, "field 'leftMenu'", Button.class);
    leftMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_menu, "field 'qqMenu' and method 'onViewClicked'");
    target.qqMenu = Utils.castView(view, R.id.qq_menu, "field 'qqMenu'", Button.class);
    qqMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_menu, "field 'rightMenu' and method 'onViewClicked'");
    target.rightMenu = Utils.castView(view, R.id.right_menu, "field 'rightMenu'", Button.class);
    rightMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_menu, "field 'homeMenu' and method 'onViewClicked'");
    target.homeMenu = Utils.castView(view, R.id.home_menu, "field 'homeMenu'", Button.class);
    homeMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_menu, "field 'refreshMenu' and method 'onViewClicked'");
    target.refreshMenu = Utils.castView(view, R.id.refresh_menu, "field 'refreshMenu'", Button.class);
    refreshMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back button is only a click target, so it is neither cast nor stored in the activity.
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onViewClicked'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears target first, so a second call reaches the exception above. It then nulls every bound
   * field and removes each listener, dropping both directions of reference between the activity
   * and the view tree.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyWebview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.loading = null;
    target.webTitle = null;
    target.webview = null;
    target.progressBar = null;
    target.menu = null;
    target.menuBt = null;
    target.clearMenu = null;
    target.shareMenu = null;
    target.leftMenu = null;
    target.qqMenu = null;
    target.rightMenu = null;
    target.homeMenu = null;
    target.refreshMenu = null;

    clearMenuView.setOnClickListener(null);
    clearMenuView = null;
    shareMenuView.setOnClickListener(null);
    shareMenuView = null;
    leftMenuView.setOnClickListener(null);
    leftMenuView = null;
    qqMenuView.setOnClickListener(null);
    qqMenuView = null;
    rightMenuView.setOnClickListener(null);
    rightMenuView = null;
    homeMenuView.setOnClickListener(null);
    homeMenuView = null;
    refreshMenuView.setOnClickListener(null);
    refreshMenuView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
