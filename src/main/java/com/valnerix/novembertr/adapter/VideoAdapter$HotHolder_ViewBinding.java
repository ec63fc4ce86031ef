/*
 * Binds the video player view of a video row into the holder's jiaozi field and clears it on
 * unbind. A second unbind throws IllegalStateException, because the first call already nulled the
 * target.
 */
package com.valnerix.novembertr.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.valnerix.novembertr.R;

public class VideoAdapter$HotHolder_ViewBinding implements Unbinder {
  private VideoAdapter.HotHolder target;

  @UiThread
  public VideoAdapter$HotHolder_ViewBinding(VideoAdapter.HotHolder target, View source) {
    this.target = target;

    // The lookup fails with an error naming the field if the id is missing or the view is not a
    // JZVideoPlayerStandard.
    target.jiaozi = Utils.findRequiredViewAsType(source, R.id.jiaozi, "field 'jiaozi'", JZVideoPlayerStandard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.HotHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jiaozi = null;
  }
}
