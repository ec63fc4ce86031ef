/*
 * Gives BaseFragment the constant channel id jgbg and inherits all other behavior unchanged.
 */
package com.valnerix.novembertr.fragment.home;

import com.valnerix.novembertr.fragment.BaseFragment;

/**
 * 机构报告
 */
public class ReportF extends BaseFragment {
    @Override
    public String getChannelId() {
        return "jgbg";
    }
}
