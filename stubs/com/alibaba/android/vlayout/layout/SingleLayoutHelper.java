/*
 * Stand-in for a section-layout library that no registry serves (own code): a section of one
 * full-width row.
 */
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class SingleLayoutHelper extends LayoutHelper {

    @Override
    public int spanSize(int totalSpans) {
        return totalSpans;
    }
}
