/*
 * Refresh callback that receives the XYRefreshLayout it came from.
 */
package com.lanvalio.library.view.refresh;

public interface OnRefreshListener {
    void onRefresh(XYRefreshLayout layout);
}
