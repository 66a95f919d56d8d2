/*
 * Load-more callback that receives the XYRefreshLayout it came from.
 */
package com.lanvalio.library.view.refresh;

public interface OnLoadMoreListener {
    void onLoadMore(XYRefreshLayout layout);
}
