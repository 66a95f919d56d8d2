/*
 * Frame container whose showLoading lazily adds a centered progress spinner on top of its content.
 */
package com.bratevo.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 页面容器，showLoading 时在内容上方显示加载中
 */
public class HQFEmptyView extends FrameLayout {
    private ProgressBar loadingView;

    public HQFEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        // The spinner is created once and reused, so repeated calls never stack spinners. Because
        // it is added last, it draws above the earlier children.
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingView.setVisibility(VISIBLE);
    }
}
