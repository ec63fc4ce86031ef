/*
 * Only the channel id differs from BaseFragment: this page returns the constant jszx.
 */
package com.valnerix.novembertr.fragment.home;

import com.valnerix.novembertr.fragment.BaseFragment;

/**
 * 金属资讯
 */
public class InfoF extends BaseFragment {
    @Override
    public String getChannelId() {
        return "jszx";
    }
}
