/*
 * Stand-in for a section-layout library that no registry serves (own code): a vertical grid whose
 * sections, joined by DelegateAdapter, each take the spans their layout gives.
 */
package com.alibaba.android.vlayout;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class VirtualLayoutManager extends GridLayoutManager {

    /** Divisible by every column count a section may use (1 to 6). */
    static final int TOTAL_SPANS = 60;

    public VirtualLayoutManager(Context context) {
        super(context, TOTAL_SPANS);
    }
}
