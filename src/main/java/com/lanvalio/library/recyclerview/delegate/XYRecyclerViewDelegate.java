/*
 * Receives row taps from XYRecyclerView, with the tapped cell and the index path of its position
 * at tap time.
 */
package com.lanvalio.library.recyclerview.delegate;

import com.lanvalio.library.recyclerview.XYIndexPath;
import com.lanvalio.library.recyclerview.XYRecyclerView;
import com.lanvalio.library.recyclerview.XYRecyclerViewCell;

public interface XYRecyclerViewDelegate {
    void xy_didSelectRowAtIndexPath(XYRecyclerView recyclerView, XYRecyclerViewCell cell, XYIndexPath indexPath);
}
