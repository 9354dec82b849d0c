/*
 * The title row of one link group of the internet tab.
 */
package com.renmerel.kit.internettag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.renmerel.kit.R;

/**
 * A one-item adapter that shows the title fixed at construction, placed by the LayoutHelper it is
 * given.
 */
public class TagTitleAdapter extends DelegateAdapter.Adapter {

    private final Context context;
    private final LayoutHelper layoutHelper;
    private final String title;

    public TagTitleAdapter(Context context, LayoutHelper layoutHelper, String title) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.title = title;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent for its layout params but not attached, because RecyclerView
        // attaches the item itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.internet_tag_title, parent, false)) {
        };
    }

    /**
     * The TextView is looked up on every bind. The title never changes, so each bind sets the same
     * text.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.id_internet_tag_title)).setText(title);
    }

    @Override
    public int getItemCount() {
        // Always exactly one row.
        return 1;
    }
}
