/*
 * Overrides only getChannelId, handing BaseFragment the fixed id qhpl; everything else is
 * inherited.
 */
package com.valnerix.novembertr.fragment.home;

import com.valnerix.novembertr.fragment.BaseFragment;

/**
 * 期货评论
 */
public class CommentF extends BaseFragment {
    @Override
    public String getChannelId() {
        return "qhpl";
    }
}
