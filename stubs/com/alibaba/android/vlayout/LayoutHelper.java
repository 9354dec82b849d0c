/*
 * Stand-in for a section-layout library that no registry serves (own code, on RecyclerView): the
 * layout of one section, telling how many of the manager's spans an item takes and which gaps
 * surround it.
 */
package com.alibaba.android.vlayout;

import android.view.View;

public abstract class LayoutHelper {

    /** Spans an item of this section takes out of the manager's total. */
    public abstract int spanSize(int totalSpans);

    /** Applies the section's gaps to an item view. */
    public void applyGaps(View itemView) {
    }
}
