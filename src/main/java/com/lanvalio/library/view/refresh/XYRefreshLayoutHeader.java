/*
 * Thin subclass of the library's normal refresh header; the flag is forwarded to say whether
 * loading more is enabled.
 */
package com.lanvalio.library.view.refresh;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

/**
 * 下拉刷新头部
 */
public class XYRefreshLayoutHeader extends BGANormalRefreshViewHolder {

    public XYRefreshLayoutHeader(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }
}
