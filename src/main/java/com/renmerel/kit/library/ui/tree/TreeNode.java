/*
 * Holds one item of an expandable tree. The id and parentId serve only to link nodes together. The
 * label, icon resource and extra string are for display. The parent and child links are filled in
 * by TreeUtils. Root status, depth and leaf status are worked out from those links rather than
 * stored, so they change as soon as a parent or children are set. The expanded flag decides which
 * nodes TreeUtils reports as visible, and collapsing a node collapses its whole subtree.
 */
package com.renmerel.kit.library.ui.tree;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {

    /**
     * node id
     */
    private int id;
    /**
     * parent node id
     */
    private int parentId = 0;
    /**
     * node name
     */
    private String label;
    /**
     * node level
     */
    private int level;
    /**
     * Whether the node is opened
     */
    private boolean expanded = false;
    /**
     * icon resource id
     */
    private int iconRes;
    /**
     * additional fields
     */
    private String extra;
    /**
     * parent node
     */
    private TreeNode parent;
    /**
     * all child nodes
     */
    private List<TreeNode> children = new ArrayList<TreeNode>();

    /**
     * Construction method
     */
    public TreeNode() {
    }

    /**
     * Construction method
     *
     * @param id id
     * @param parentId parentId
     * @param label label
     */
    public TreeNode(int id, int parentId, String label) {
        this.id = id;
        this.parentId = parentId;
        this.label = label;
    }

    /**
     * Construction method
     *
     * @param id
     * @param parentId
     * @param label
     * @param extra
     */
    public TreeNode(int id, int parentId, String label, String extra) {
        this.id = id;
        this.parentId = parentId;
        this.label = label;
        this.extra = extra;
    }

    /**
     * get node id
     *
     * @return int
     */
    public int getId() {
        return id;
    }

    /**
     * Set node id
     *
     * @param id id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Get the node parent id
     *
     * @return int
     */
    public int getParentId() {
        return parentId;
    }

    /**
     * Set node parent id
     *
     * @param parentId parentId
     */
    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * Get node name
     *
     * @return String
     */
    public String getLabel() {
        return label;
    }

    /**
     * Set node name
     *
     * @param label label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Get icon resource id
     *
     * @return int
     */
    public int getIconRes() {
        return iconRes;
    }

    /**
     * Set icon resource id
     *
     * @param iconRes iconRes
     */
    public void setIconRes(int iconRes) {
        // TreeUtils overwrites this value each time it recomputes icons, and uses -1 for nodes
        // without children, which ImageTextTreeAdapter hides.
        this.iconRes = iconRes;
    }

    /**
     * Get additional fields
     *
     * @return String
     */
    public String getExtra() {
        return extra;
    }

    /**
     * Set additional fields
     *
     * @param extra extra
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Get node depth in the tree
     *
     * @return int
     */
    public int getDepth() {
        // Walks up the parent links, so a root returns 0 and its grandchild returns 2; the cost
        // grows with depth, and TreeAdapter calls it for every row it draws.
        return parent == null ? 0 : parent.getDepth() + 1;
    }

    /**
     * Set node level
     *
     * @param level level
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Get node open state
     *
     * @return boolean
     */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Set node open state
     *
     * @param expanded boolean
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Only collapsing cascades: closing a node closes every descendant, so reopening it later
        // shows just its direct children, while expanding leaves the children's flags as they
        // were.
        if (!expanded) {
            for (TreeNode child : children) {
                child.setExpanded(false);
            }
        }
    }

    /**
     * get parent node
     *
     * @return TreeNode
     */
    public TreeNode getParent() {
        return this.parent;
    }

    /**
     * Set parent node
     *
     * @param parent parent
     */
    public void setParent(TreeNode parent) {
        // Does not add this node to the parent's children; linkNodes sets both sides itself.
        this.parent = parent;
    }

    /**
     * Get all child nodes
     *
     * @return List<TreeNode>
     */
    public List<TreeNode> getChildren() {
        // Returns the live list, which linkNodes appends to directly.
        return children;
    }

    /**
     * Set all child nodes
     *
     * @param children children
     */
    public void setChildren(List<TreeNode> children) {
        // Replaces the list without setting each child's parent, so depth and parent checks keep
        // their old links.
        this.children = children;
    }

    /**
     * Determine whether the node is the root node
     *
     * @return boolean
     */
    public boolean isRoot() {
        // A node is a root when no parent was linked, whatever its parentId holds.
        return parent == null;
    }

    /**
     * Determine whether the parent node is opened
     *
     * @return boolean
     */
    public boolean isParentExpanded() {
        // False for roots; TreeUtils pairs this with isRoot to decide whether a node is visible.
        return parent != null && parent.isExpanded();
    }

    /**
     * Determine whether it is a leaf node
     *
     * @return boolean
     */
    public boolean isLeaf() {
        // Counts linked children only, so a node whose children were not in the input list is a
        // leaf.
        return children.size() == 0;
    }

}
