/*
 * Mutable section-and-row pair that XYRecyclerView derives from a flat adapter position.
 */
package com.lanvalio.library.recyclerview;

public class XYIndexPath {
    public int section;
    public int row;

    public XYIndexPath(int section, int row) {
        this.section = section;
        this.row = row;
    }
}
