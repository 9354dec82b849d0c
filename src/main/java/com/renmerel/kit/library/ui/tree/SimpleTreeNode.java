/*
 * Is a TreeNode with the same constructors, filling its fields through the inherited setters. It
 * adds no state or behavior of its own, so TreeUtils links it like any other node.
 */
package com.renmerel.kit.library.ui.tree;

public class SimpleTreeNode extends TreeNode {

    /**
     * Construction method
     */
    public SimpleTreeNode() {
    }

    /**
     * Construction method
     *
     * @param id id
     * @param parentId parentId
     * @param label label
     */
    public SimpleTreeNode(int id, int parentId, String label) {
        this.setId(id);
        this.setParentId(parentId);
        this.setLabel(label);
    }

    /**
     * Construction method
     *
     * @param id id
     * @param parentId parentId
     * @param label label
     * @param extra extra
     */
    public SimpleTreeNode(int id, int parentId, String label, String extra) {
        this.setId(id);
        this.setParentId(parentId);
        this.setLabel(label);
        this.setExtra(extra);
    }

}
