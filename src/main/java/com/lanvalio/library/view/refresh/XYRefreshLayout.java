/*
 * Wraps the base pull-to-refresh layout so that each pull calls one OnRefreshListener, while
 * load-more is declined and its setters do nothing. Both constructors install the delegate and
 * header, so routing works from creation, and dismiss ends a refresh.
 */
package com.lanvalio.library.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * 下拉刷新组件
 */
public class XYRefreshLayout extends BGARefreshLayout {

    /**
     * Stays null until set, so a pull before then triggers no callback.
     */
    private OnRefreshListener listener;

    public XYRefreshLayout(Context context) {
        super(context);
        setup();
    }

    public XYRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        // The delegate reads the listener field when the event fires, so a listener set after
        // construction still gets later pulls.
        setDelegate(new BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                if (null != listener) {
                    listener.onRefresh(XYRefreshLayout.this);
                }
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                // Returning false declines every load-more request.
                return false;
            }
        });
        setRefreshViewHolder(new XYRefreshLayoutHeader(getContext(), true));
    }

    /**
     * 不实现加载更多
     */
    public void setEnableLoadMore(boolean enable) {
    }

    /**
     * 是否有下拉刷新的功能，已默认
     */
    public void setEnableRefresh(boolean enable) {

    }

    /**
     * 取消刷新
     */
    public void dismiss() {
        // Callers end the refreshing state begun by a pull here.
        endRefreshing();
    }

    public void setNoMoreData(boolean noMoreData) {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // Replaces any earlier listener, and passing null stops forwarding.
        this.listener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
    }

}
