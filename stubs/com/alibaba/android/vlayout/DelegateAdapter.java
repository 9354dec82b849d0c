/*
 * Stand-in for a section-layout library that no registry serves (own code): one RecyclerView
 * adapter joining a list of section adapters, one after another. It tells the layout manager each
 * item's span from its section's layout and passes creation, binding and changes through.
 */
package com.alibaba.android.vlayout;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Adapter> adapters = new ArrayList<>();
    /** View types handed out, each standing for a section adapter and that adapter's own type. */
    private final List<int[]> viewTypes = new ArrayList<>();
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int[] found = find(position);
                if (found == null) {
                    return VirtualLayoutManager.TOTAL_SPANS;
                }
                LayoutHelper layout = adapters.get(found[0]).onCreateLayoutHelper();
                if (layout instanceof GridLayoutHelper) {
                    int count = adapters.get(found[0]).getItemCount();
                    int columns = ((GridLayoutHelper) layout).getColumns();
                    int lastRow = count % columns;
                    if (lastRow != 0 && found[1] >= count - lastRow) {
                        return ((GridLayoutHelper) layout).lastRowSpanSize(VirtualLayoutManager.TOTAL_SPANS, lastRow);
                    }
                }
                return layout.spanSize(VirtualLayoutManager.TOTAL_SPANS);
            }
        });
    }

    /** Sets the section adapters, in order. */
    public void setAdapters(List<Adapter> sections) {
        for (Adapter adapter : adapters) {
            adapter.unregisterAdapterDataObserver(observer);
        }
        adapters.clear();
        adapters.addAll(sections);
        for (Adapter adapter : adapters) {
            adapter.registerAdapterDataObserver(observer);
        }
        notifyDataSetChanged();
    }

    /** The section index and the position inside it, or null past the end. */
    private int[] find(int position) {
        int start = 0;
        for (int index = 0; index < adapters.size(); index++) {
            int count = adapters.get(index).getItemCount();
            if (position < start + count) {
                return new int[]{index, position - start};
            }
            start += count;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        int[] found = find(position);
        int[] type = {found[0], adapters.get(found[0]).getItemViewType(found[1])};
        for (int i = 0; i < viewTypes.size(); i++) {
            if (viewTypes.get(i)[0] == type[0] && viewTypes.get(i)[1] == type[1]) {
                return i;
            }
        }
        viewTypes.add(type);
        return viewTypes.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int[] type = viewTypes.get(viewType);
        return adapters.get(type[0]).onCreateViewHolder(parent, type[1]);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] found = find(position);
        Adapter adapter = adapters.get(found[0]);
        adapter.onCreateLayoutHelper().applyGaps(holder.itemView);
        adapter.onBindViewHolder(holder, found[1]);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    /** The adapter of one section, whose onCreateLayoutHelper() gives its layout. */
    public abstract static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /** The layout of this section. */
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
