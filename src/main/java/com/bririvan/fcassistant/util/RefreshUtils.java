/*
 * Helpers for a SmartRefreshLayout RefreshLayout that end refresh and load-more, and switch
 * load-more on or off from the size of the last page.
 */
package com.bririvan.fcassistant.util;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class RefreshUtils {
    public RefreshUtils() {

    }

    public static void stopRefresh(RefreshLayout mRefreshLayout) {
        if (mRefreshLayout != null) {
            // Both finish calls use a 1000 ms delay, so the indicators close one second later;
            // nothing happens for a null layout.
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMore(1000);
        }
    }

    /**
     * Load-more stays on only when the page came back full: with pageSize 20, 20 items enable it,
     * while 19 items or a null list disable it.
     */
    public static void setEnableLoadMore(RefreshLayout mRefreshLayout, List list, int pageSize) {
        if (list != null && list.size() >= pageSize) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setEnableLoadMore(true);
            }
        } else if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(false);
        }

    }

    /**
     * Uses a page size of 20.
     */
    public static void setEnableLoadMore(RefreshLayout mRefreshLayout, List list) {
        setEnableLoadMore(mRefreshLayout, list, 20);
    }
}
