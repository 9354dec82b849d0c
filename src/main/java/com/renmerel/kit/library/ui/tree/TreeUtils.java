/*
 * Turns a flat list of nodes into an ordered tree for display. linkNodes connects parents and
 * children by id, and collectRoots keeps the nodes that got no parent. addNode then walks each
 * root depth first, producing a pre-order list in which the first levels are expanded.
 * collectVisible filters that list down to the rows a list view should show and refreshes their
 * icons. TreeAdapter calls it again after each toggle.
 */
package com.renmerel.kit.library.ui.tree;

import com.renmerel.kit.library.ResourceIds;

import java.util.ArrayList;
import java.util.List;

class TreeUtils {

    /**
     * construction of nodes
     *
     * @param treeNodeList treeNodeList
     * @return List<TreeNode>
     */
    static List<TreeNode> buildTree(List treeNodeList, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        List<TreeNode> allTreeNodes = linkNodes(treeNodeList);
        List<TreeNode> rootNodes = collectRoots(allTreeNodes);
        List<TreeNode> treeNodes = new ArrayList<TreeNode>();
        for (int i = 0, count = rootNodes.size(); i < count; i++) {
            // Roots count as level 1, so a defaultExpandLevel of 1 opens only the roots, 2 opens
            // roots and their children, and 0 opens nothing.
            addNode(treeNodes, rootNodes.get(i), defaultExpandLevel, 1);
        }
        return treeNodes;
    }

    /**
     * collect all visible nodes
     *
     * @param treeNodeList
     * @return List<TreeNode>
     */
    static List<TreeNode> collectVisible(List<TreeNode> treeNodeList) {
        List<TreeNode> visibleTreeNodes = new ArrayList<TreeNode>();
        for (TreeNode node : treeNodeList) {
            // Only the direct parent is checked. That suffices because nodes are opened level by
            // level from the root, only visible nodes are toggled, and collapsing cascades down,
            // so a node with an open parent has every ancestor open. Pre-order is kept, so
            // children follow their parent.
            if (node.isRoot() || node.isParentExpanded()) {
                updateIcon(node);
                visibleTreeNodes.add(node);
            }
        }
        return visibleTreeNodes;
    }

    /**
     * convert list data to tree structure
     */
    private static List<TreeNode> linkNodes(List treeNodeList)
            throws IllegalArgumentException, IllegalAccessException {
        List<TreeNode> treeNodes = new ArrayList<>();
        TreeNode node;
        for (Object obj : treeNodeList) {
            // Entries that are not TreeNode instances, nulls included, are skipped without error.
            if (null != obj && obj instanceof TreeNode) {
                treeNodes.add((TreeNode) obj);
            }
        }
        for (int i = 0; i < treeNodes.size(); i++) {
            node = treeNodes.get(i);
            // Each pair is compared once and either side may be the parent, so input order does
            // not matter. For nodes 1 (parent 0), 2 (parent 1) and 3 (parent 2), the pair (1,2)
            // links 2 under 1 and the pair (2,3) links 3 under 2. Siblings end up in input order.
            for (int j = i + 1; j < treeNodes.size(); j++) {
                TreeNode n = treeNodes.get(j);
                // If several nodes share the id a node points to, it is added to each one's
                // children, and its parent is whichever match is linked last.
                if (n.getParentId() == node.getId()) {
                    node.getChildren().add(n);
                    n.setParent(node);
                } else if (n.getId() == node.getParentId()) {
                    n.getChildren().add(node);
                    node.setParent(n);
                }
            }
        }
        for (TreeNode n : treeNodes) {
            // Icons here reflect each node's flag at link time; collectVisible refreshes them
            // after addNode has expanded the first levels.
            updateIcon(n);
        }
        return treeNodes;
    }

    /**
     * collect root node
     */
    private static List<TreeNode> collectRoots(List<TreeNode> treeNodeList) {
        List<TreeNode> rootNodes = new ArrayList<>();
        for (TreeNode node : treeNodeList) {
            if (node.isRoot()) {
                rootNodes.add(node);
            }
        }
        return rootNodes;
    }

    /**
     * add node to tree structure
     */
    private static void addNode(List<TreeNode> treeNodeList, TreeNode treeNode, int defaultExpandLevel, int currentLevel) {
        treeNodeList.add(treeNode);
        // Only expands; nodes deeper than the level keep the flag they already had.
        if (defaultExpandLevel >= currentLevel) {
            treeNode.setExpanded(true);
        }
        if (!treeNode.isLeaf()) {
            for (int i = 0, count = treeNode.getChildren().size(); i < count; i++) {
                addNode(treeNodeList, treeNode.getChildren().get(i), defaultExpandLevel, currentLevel + 1);
            }
        }
    }

    /**
     * update icons for nodes
     */
    private static void updateIcon(TreeNode treeNode) {
        // A node with children that is open gets the expand image, one with children that is
        // closed gets the collapse image, and one without children gets -1.
        if (treeNode.getChildren().size() > 0 && treeNode.isExpanded()) {
            treeNode.setIconRes(ResourceIds.drawable.library_tree_view_expand);
        } else if (treeNode.getChildren().size() > 0 && !treeNode.isExpanded()) {
            treeNode.setIconRes(ResourceIds.drawable.library_tree_view_collapse);
        } else {
            treeNode.setIconRes(-1);
        }
    }

}
