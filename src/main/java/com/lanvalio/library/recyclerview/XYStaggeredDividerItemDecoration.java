/*
 * Item offsets for a StaggeredGridLayoutManager, derived from each view's span index and adapter
 * position.
 */
package com.lanvalio.library.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流的等宽间距：列之间、两侧和行之间都是 spacing
 */
public class XYStaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;

    public XYStaggeredDividerItemDecoration(Context context, int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // Each column takes a share of the gap on each side. With spacing 12 and 2 spans, span 0
        // gets left 12 and right 6, and span 1 gets left 6 and right 12, so the middle gap totals
        // 12.
        outRect.left = spacing - spanIndex * spacing / spanCount;
        outRect.right = (spanIndex + 1) * spacing / spanCount;
        // Items at adapter positions below spanCount count as the first row and get the top edge.
        outRect.top = parent.getChildAdapterPosition(view) < spanCount ? spacing : 0;
        outRect.bottom = spacing;
    }
}
