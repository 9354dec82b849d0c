/*
 * Renders each visible tree row as an icon next to a label, while TreeAdapter handles expanding
 * and collapsing. bindView reuses recycled rows through a holder stored in the view's tag. It
 * shows the node's icon unless the icon id is -1, and shades leaf rows differently from rows with
 * children. TreeAdapter then sets the row's indent.
 */
package com.renmerel.kit.library.ui.tree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmerel.kit.library.ResourceIds;
import com.renmerel.kit.library.ui.system.CommonListView;

import java.util.List;

public class ImageTextTreeAdapter extends TreeAdapter {

    /**
     * Construction method
     *
     * @param commonListView list view the adapter listens to
     * @param context       context
     * @param list          node list
     * @param defaultExpandLevel default expand level
     *
     * @throws IllegalArgumentException  IllegalArgumentException
     * @throws IllegalAccessException IllegalAccessException
     */
    public ImageTextTreeAdapter(CommonListView commonListView, Context context, List list, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        // Building the tree and hooking the list's click listener both happen in the super
        // constructor.
        super(commonListView, context, list, defaultExpandLevel);
    }

    /**
     * return view
     *
     * @param treeNode node
     * @param position adapter position
     * @param view view
     * @param parent parent
     *
     * @return View
     */
    @Override
    public View bindView(TreeNode treeNode, int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when the list has none to recycle; the holder kept in the tag
        // saves the view lookups on reuse.
        if (view == null) {
            view = inflater.inflate(ResourceIds.layout.library_image_text_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = view.findViewById(ResourceIds.id.id_tree_node_icon);
            viewHolder.label = view.findViewById(ResourceIds.id.id_tree_node_label);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // TreeUtils sets -1 for nodes without children; INVISIBLE rather than GONE keeps the
        // icon's space, so labels stay aligned across rows.
        if (treeNode.getIconRes() == -1) {
            viewHolder.icon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(treeNode.getIconRes());
        }
        // Leaf rows get a grey background and branch rows white; both cases are set on every bind
        // because a recycled row may carry the other one.
        if (treeNode.isLeaf()) {
            view.setBackgroundResource(ResourceIds.color.material_grey_100);
        } else {
            view.setBackgroundResource(ResourceIds.color.common_white);
        }
        viewHolder.label.setText(treeNode.getLabel());
        return view;
    }

    /**
     * ViewHolder
     */
    private final class ViewHolder{
        ImageView icon;
        TextView label;
    }

}
