/*
 * Supplies the fixed channel id zhzx to BaseFragment; nothing else is overridden.
 */
package com.valnerix.novembertr.fragment.home;

import com.valnerix.novembertr.fragment.BaseFragment;

/**
 * 综合资讯
 */
public class SynthesisF extends BaseFragment {
    @Override
    public String getChannelId() {
        return "zhzx";
    }
}
