/*
 * Stand-in for a section-layout library that no registry serves (own code): a section of one
 * full-width row.
 */
package com.alibaba.android.vlayout.b;

import com.alibaba.android.vlayout.d;

public class p extends d {

    @Override
    public int spanSize(int totalSpans) {
        return totalSpans;
    }
}
