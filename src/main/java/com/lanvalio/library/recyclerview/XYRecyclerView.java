/*
 * RecyclerView that flattens sectioned data. init installs an adapter that sums the data source's
 * row counts for its size, maps each flat position back to a section and row, asks the data source
 * to create and bind cells, and forwards clicks to the delegate. init must run before reloadData,
 * which only tells that adapter that everything changed.
 */
package com.lanvalio.library.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.library.recyclerview.delegate.XYRecyclerViewDataSource;
import com.lanvalio.library.recyclerview.delegate.XYRecyclerViewDelegate;

/**
 * 分组列表：行数、行和点击都交给 dataSource 与 delegate
 */
public class XYRecyclerView extends RecyclerView {
    private XYRecyclerViewDataSource dataSource;
    private XYRecyclerViewDelegate delegate;

    public XYRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(XYRecyclerViewDataSource dataSource, XYRecyclerViewDelegate delegate) {
        this.dataSource = dataSource;
        this.delegate = delegate;
        setAdapter(new Adapter<XYRecyclerViewCell>() {
            /**
             * 每行的类型就是它的位置，创建时由此找到它的分组和行
             */
            @Override
            public int getItemViewType(int position) {
                // Holders are pooled by view type, so a holder is only reused at the position it
                // was created for.
                return position;
            }

            @Override
            public XYRecyclerViewCell onCreateViewHolder(ViewGroup parent, int viewType) {
                return XYRecyclerView.this.dataSource.xy_cellForRowAtIndexPath(XYRecyclerView.this, parent, indexPathOf(viewType));
            }

            @Override
            public void onBindViewHolder(XYRecyclerViewCell cell, int position) {
                XYRecyclerView.this.dataSource.xy_cellForRowAtIndexPathBindViewHolder(XYRecyclerView.this, cell, indexPathOf(position));
                // The click reads the holder's current adapter position instead of the one bound
                // here, so it stays correct after rows shift.
                cell.itemView.setOnClickListener(v -> XYRecyclerView.this.delegate.xy_didSelectRowAtIndexPath(
                        XYRecyclerView.this, cell, indexPathOf(cell.getAdapterPosition())));
            }

            @Override
            public int getItemCount() {
                int count = 0;
                // The section count is requested again on each pass of the loop.
                for (int section = 0; section < XYRecyclerView.this.dataSource.xy_numberOfSections(XYRecyclerView.this); section++) {
                    count += XYRecyclerView.this.dataSource.xy_numberOfRowsInSection(XYRecyclerView.this, section);
                }
                return count;
            }
        });
    }

    /**
     * Walks the sections, subtracting each one's row count until the remainder fits. With row
     * counts 2, 0, 3, position 4 becomes 4-2=2, passes the empty section and lands on section 2,
     * row 2.
     */
    private XYIndexPath indexPathOf(int position) {
        int section = 0;
        int rows = dataSource.xy_numberOfRowsInSection(this, section);
        while (position >= rows) {
            position -= rows;
            section++;
            rows = dataSource.xy_numberOfRowsInSection(this, section);
        }
        return new XYIndexPath(section, position);
    }

    public void reloadData() {
        getAdapter().notifyDataSetChanged();
    }
}
