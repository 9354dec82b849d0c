/*
 * The links of one group of the internet tab, as tags in rows of three; a tap or long press on a
 * tag goes to the listener with its target.
 */
package com.renmerel.kit.internettag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.renmerel.kit.R;
import com.renmerel.kit.share.data.ShareTarget;
import com.renmerel.kit.share.data.ShareTargetListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One item holds every tag of the group: getItemCount() returns 1, and onBindViewHolder() builds
 * rows of COLUMNS tags inside a vertical LinearLayout.
 */
public class TagGridAdapter extends DelegateAdapter.Adapter {

    private static final int COLUMNS = 3;

    private final Context context;
    private final LayoutHelper layoutHelper;
    /**
     * setTags() replaces the list as a whole and does not notify a change, so new tags appear on
     * the next bind.
     */
    private List<ShareTarget> tags = new ArrayList<>();
    private ShareTargetListener listener;

    public TagGridAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    public void setTags(List<ShareTarget> tags) {
        this.tags = tags;
    }

    public void setListener(ShareTargetListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the layout.
        return new RecyclerView.ViewHolder(rows) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout rows = (LinearLayout) holder.itemView;
        // A holder can be bound more than once, so views from an earlier bind are removed first.
        rows.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < tags.size(); i++) {
            // A new row starts at each multiple of COLUMNS. With 7 tags, rows start at 0, 3 and 6,
            // giving rows of 3, 3 and 1.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                rows.addView(row);
            }
            final ShareTarget target = tags.get(i);
            // Inflated against row to get its layout params, but not attached. addView below
            // attaches it with width 0 and weight 1, so every cell takes an equal share.
            TextView tag = (TextView) LayoutInflater.from(context).inflate(R.layout.internet_tag_item, row, false);
            tag.setText(target.name);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set after binding still
                    // gets the click.
                    if (listener != null) {
                        listener.onTargetClick(v, target);
                    }
                }
            });
            tag.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onTargetLongClick(v, target);
                    }
                    // Returns true even without a listener, so the long press is consumed.
                    return true;
                }
            });
            row.addView(tag, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // the last row keeps its cells at a third of the width
        if (row != null) {
            // With 7 tags, the last row holds 1 tag, and two empty weight-1 views bring it to 3.
            // With no tags, row stays null and the item is left empty.
            while (row.getChildCount() < COLUMNS) {
                row.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always one item, even for an empty tag list.
        return 1;
    }
}
