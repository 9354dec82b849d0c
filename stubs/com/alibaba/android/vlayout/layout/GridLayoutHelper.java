/*
 * Stand-in for a section-layout library that no registry serves (own code): a section laid out as
 * a grid of n columns, with vertical and horizontal gaps between the cells.
 */
package com.alibaba.android.vlayout.layout;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;

public class GridLayoutHelper extends LayoutHelper {

    private final int columns;
    private boolean autoExpand = true;
    private int verticalGap;
    private int horizontalGap;

    public GridLayoutHelper(int columns) {
        this.columns = columns;
    }

    /** Whether the cells of a last, short row widen to fill it. */
    public void setAutoExpand(boolean expand) {
        autoExpand = expand;
    }

    /** Gap between rows, in pixels. */
    public void setVGap(int gap) {
        verticalGap = gap;
    }

    /** Gap between columns, in pixels. */
    public void setHGap(int gap) {
        horizontalGap = gap;
    }

    @Override
    public int spanSize(int totalSpans) {
        return totalSpans / columns;
    }

    /** The span of an item in a last row of shortCount items, widened when auto-expand is on. */
    public int lastRowSpanSize(int totalSpans, int shortCount) {
        return autoExpand && shortCount > 0 ? totalSpans / shortCount : spanSize(totalSpans);
    }

    public int getColumns() {
        return columns;
    }

    @Override
    public void applyGaps(View itemView) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        params.setMargins(horizontalGap / 2, verticalGap / 2, horizontalGap / 2, verticalGap / 2);
        itemView.setLayoutParams(params);
    }
}
