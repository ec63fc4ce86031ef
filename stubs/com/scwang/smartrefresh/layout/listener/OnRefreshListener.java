package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout's OnRefreshListener: called on a drag down at the list's top.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
