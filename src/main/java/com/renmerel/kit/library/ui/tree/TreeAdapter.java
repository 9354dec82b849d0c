/*
 * Drives a CommonListView as an expandable tree. The constructor builds the pre-order node list
 * once, derives the visible rows from it, and installs its own item click listener on the list. A
 * click toggles the clicked node, rebuilds the visible rows from the full list and notifies the
 * list. It then passes the node to an optional OnNodeClickListener. Subclasses supply each row
 * through bindView, and getView indents it by the node's depth.
 */
package com.renmerel.kit.library.ui.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.renmerel.kit.library.ui.system.CommonListView;

import java.util.List;

public abstract class TreeAdapter extends BaseAdapter {

    /**
     * all nodes list
     */
    private List<TreeNode> allNodes;
    /**
     * visible nodes list
     */
    private List<TreeNode> visibleNodes;
    /**
     * LayoutInflater
     */
    protected LayoutInflater inflater;
    /**
     * node click listener
     */
    private OnNodeClickListener nodeClickListener;

    /**
     * set node click listener
     *
     * @param listener listener
     */
    public void setOnNodeClickListener(OnNodeClickListener listener) {
        // May be set at any time; clicks before it is set only toggle nodes.
        this.nodeClickListener = listener;
    }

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
    public TreeAdapter(CommonListView commonListView, Context context, List list, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        // The full node list is fixed after construction; later only expanded flags and the
        // visible list change.
        this.allNodes = TreeUtils.buildTree(list, defaultExpandLevel);
        this.visibleNodes = TreeUtils.collectVisible(allNodes);
        this.inflater = LayoutInflater.from(context);
        commonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * Callback method to be invoked when an item in this AdapterView has
             * been clicked.
             * <p>
             * Implementers can call getItemAtPosition(position) if they need to access
             * the data associated with the selected item.
             *
             * @param parent   The AdapterView where the click happened.
             * @param view     The view within the AdapterView that was clicked (this
             *                 will be a view provided by the adapter)
             * @param position The position of the view in the adapter.
             * @param id       The row id of the item that was clicked.
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Toggle the open and closed state of the current node
                toggleNode(position);
                if (null != nodeClickListener) {
                    // Runs after the toggle. The node at this position is still the clicked one,
                    // because toggling only adds or removes rows below it in pre-order.
                    nodeClickListener.onNodeClick(visibleNodes.get(position), position);
                }
            }
        });
    }

    /**
     * Toggle the open and closed state of the current node
     *
     * @param position self adapter position
     */
    private void toggleNode(int position) {
        TreeNode node = visibleNodes.get(position);
        // Leaves do not toggle and cause no refresh, but the click listener still fires for them.
        if (node == null || node.isLeaf()) {
            return;
        }
        // Closing also closes every descendant through setExpanded, so reopening later shows only
        // the direct children.
        node.setExpanded(!node.isExpanded());
        //Collect visible nodes again
        visibleNodes = TreeUtils.collectVisible(allNodes);
        this.notifyDataSetChanged();
    }

    /**
     * Get all visible nodes
     *
     * @return int
     */
    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    /**
     * Get the specified node
     *
     * @param position adapter position
     *
     * @return Object
     */
    @Override
    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    /**
     * Get the current adapter location
     *
     * @param position adapter position
     *
     * @return long
     */
    @Override
    public long getItemId(int position) {
        // Ids are row positions, so a toggle changes the id of every row below the toggled node.
        return position;
    }

    /**
     * return view
     *
     * @param position adapter position
     * @param convertView view
     * @param parent parent
     *
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreeNode treeNode = visibleNodes.get(position);
        View view = bindView(treeNode, position, convertView, parent);
        // The indent is 30 raw pixels per level, so depth 2 gives 60; this padding replaces any
        // padding bindView gave the row.
        view.setPadding(treeNode.getDepth() * 30, 3, 3, 3);
        return view;
    }

    /**
     * return view
     *
     * @param treeNode node
     * @param position adapter position
     * @param convertView view
     * @param parent parent
     *
     * @return View
     */
    public abstract View bindView(TreeNode treeNode, int position, View convertView, ViewGroup parent);

    /**
     * TreeNode click listener
     */
    public interface OnNodeClickListener {
        /**
         * callback when node clicked
         *
         * @param treeNode treeNode clicked
         * @param position adapter position
         */
        void onNodeClick(TreeNode treeNode, int position);
    }

}
