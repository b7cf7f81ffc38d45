/*
 * Copies the rows selected in the left attribute table into the configuration tree. It first picks
 * a target node and an index from the tree selection, or from the root's children when nothing is
 * selected. It then inserts each row through the model, scrolls to each result, and finally
 * resizes the tree table's columns.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.application.info.data.v3.config.AttributeNode;
import com.daltevex.application.info.data.v3.config.GroupNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.TreePath;

class InsertActionListener implements ActionListener {
    final AttributeSelectionPanel2 panel;

    InsertActionListener(AttributeSelectionPanel2 attributeSelectionPanel) {
        this.panel = attributeSelectionPanel;
    }

    public void actionPerformed(ActionEvent e) {
        final int[] selectedRows = panel.attributeTable.getSelectedRows();
        if (selectedRows != null && selectedRows.length > 0) {
            com.daltevex.application.info.data.v3.config.ElementNode selectedNode = null;
            Integer indexInGroup = null;
            // Choosing the target: with a tree selection, the last path in the selection array
            // decides; without one, the root's last child is used, or a new group is created when
            // the root has no children.
            final TreePath[] selectionPaths = panel.treeTable.getTreeSelectionModel().getSelectionPaths();
            if (selectionPaths != null && selectionPaths.length > 0) {
                final int leadSelectionRow = selectionPaths.length - 1;
                selectedNode = (com.daltevex.application.info.data.v3.config.ElementNode) selectionPaths[leadSelectionRow].getLastPathComponent();
                // An attribute node becomes the parent and the rows go first in it, at index 0. A
                // group node hands the parent role to its own parent, with the index just after
                // the group, so a group at index 2 gives index 3.
                if (selectedNode instanceof AttributeNode) {
                    indexInGroup = 0;
                } else if (selectedNode instanceof GroupNode) {
                    com.daltevex.application.info.data.v3.config.ElementNode groupNode = (com.daltevex.application.info.data.v3.config.ElementNode) panel.dataModel.getParent((Object) selectedNode);
                    indexInGroup = panel.dataModel.getIndexOfChild(groupNode, selectedNode) + 1;
                    selectedNode = groupNode;
                }
            } else {
                com.daltevex.application.info.data.v3.config.ElementNode rootNode = (com.daltevex.application.info.data.v3.config.ElementNode) panel.dataModel.getRoot();
                if (panel.dataModel.getChildCount((Object) rootNode) > 0) {
                    selectedNode = (com.daltevex.application.info.data.v3.config.ElementNode) panel.dataModel.getChild(panel.dataModel.getRoot(), panel.dataModel.getChildCount(panel.dataModel.getRoot()) - 1);
                    // Rows are appended after the existing children of the root's last child: with
                    // 4 children, the index is 4.
                    indexInGroup = panel.dataModel.getChildCount((Object) selectedNode);
                } else {
                    selectedNode = panel.dataModel.createGroup();
                    // A newly created group has no children, so insertion starts at index 0.
                    panel.scrollToNode(selectedNode);
                    indexInGroup = 0;
                }
            }
            // Rows go in from last to first at the same index, so each one lands ahead of those
            // already placed and the final order matches the table: rows 2, 5, 7 are inserted as
            // 7, then 5, then 2, and end up as 2, 5, 7.
            for (int i = selectedRows.length - 1; i >= 0; i--) {
                int attributeRow = selectedRows[i];
                GroupNode attributeNode = panel.dataModel.insertAttribute(selectedNode, indexInGroup, attributeRow);
                panel.scrollToNode(attributeNode);
            }
            // Column widths are repacked once, after all insertions, to fit the new content.
            panel.treeTable.packAll();
        }
    }
}
