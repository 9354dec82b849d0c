/*
 * Section adapter that shows menu items, one row per item with a title and icon, and passes clicks
 * and long clicks to an optional listener. Items and listener are set after construction rather
 * than in it. Until setItems is called the section reports zero rows, so no bind runs against a
 * null list. The object passed as layoutHelper is returned unchanged from a().
 */
package com.renmerel.kit.home.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.renmerel.kit.R;
import com.renmerel.kit.menu.model.MenuItem;
import com.renmerel.kit.menu.model.MenuItemClickListener;

import java.util.List;

public class ItemSectionAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private LayoutHelper layoutHelper;
    private List<MenuItem> items;
    private MenuItemClickListener listener;

    public ItemSectionAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Stores only the list reference and makes no notify call, so a new list appears only when the
     * rows are bound again.
     */
    public void setItems(List<MenuItem> items) {
        this.items = items;
    }

    public void setListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.home_section_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // position indexes straight into items, which relies on getItemCount having reported
        // items.size() for the same list.
        final MenuItem item = items.get(position);
        itemHolder.titleView.setText(item.getTitle());
        itemHolder.iconView.setImageResource(item.getIconRes());
        // The listener field is read at click time, not at bind time, so a listener set after
        // binding still gets clicks; a null listener makes the click do nothing.
        itemHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, item);
                }
            }
        });
        itemHolder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v, item);
                }

                // Returning false leaves the long click unconsumed whether or not a listener ran.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty section, so onBindViewHolder is never reached before
        // setItems.
        return items == null ? 0 : items.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        TextView titleView;
        ImageView iconView;

        ItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.id_section_item_linear_layout);
            titleView = itemView.findViewById(R.id.id_section_item_text_view);
            iconView = itemView.findViewById(R.id.id_section_item_image_view);
        }
    }
}
