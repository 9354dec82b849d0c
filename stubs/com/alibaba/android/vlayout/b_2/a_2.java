/*
 * Stand-in for a section-layout library that no registry serves (own code): the adapter of one
 * section, whose a() gives its layout.
 */
package com.alibaba.android.vlayout.b_2;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.d;

public abstract class a_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The layout of this section. */
    public abstract d a();
}
