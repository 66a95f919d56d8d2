/*
 * Supplies XYRecyclerView's sections, row counts and cells. The counts must match the data,
 * because flat positions are mapped to index paths from them.
 */
package com.lanvalio.library.recyclerview.delegate;

import android.view.ViewGroup;

import com.lanvalio.library.recyclerview.XYIndexPath;
import com.lanvalio.library.recyclerview.XYRecyclerView;
import com.lanvalio.library.recyclerview.XYRecyclerViewCell;

public interface XYRecyclerViewDataSource {
    int xy_numberOfSections(XYRecyclerView recyclerView);

    int xy_numberOfRowsInSection(XYRecyclerView recyclerView, int section);

    /**
     * Called once per flat position, because each position is its own view type; binding is done
     * separately by the next method.
     */
    XYRecyclerViewCell xy_cellForRowAtIndexPath(XYRecyclerView recyclerView, ViewGroup parent, XYIndexPath indexPath);

    void xy_cellForRowAtIndexPathBindViewHolder(XYRecyclerView recyclerView, XYRecyclerViewCell cell, XYIndexPath indexPath);
}
