/*
 * A Runnable queued by refresh that expands every tree node. When the root has exactly one child,
 * it selects that child and queues editing of its first cell through editNode.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.application.info.data.v3.config.AttributeNode;

import javax.swing.tree.TreePath;

class TreeExpandTask implements Runnable {
    final AttributeSelectionPanel2 panel;

    TreeExpandTask(AttributeSelectionPanel2 attributeSelectionPanel) {
        this.panel = attributeSelectionPanel;
    }

    public void run() {
        panel.treeTable.expandAll();

        // With zero or several top-level nodes, only the expansion happens and the selection is
        // left unchanged.
        if (panel.dataModel.getChildCount(panel.dataModel.getRoot()) == 1) {
            final AttributeNode child = (AttributeNode) panel.dataModel.getChild(panel.dataModel.getRoot(), 0);
            TreePath createdPath = new TreePath(panel.dataModel.getPathToRoot((Object) child));
            panel.treeTable.getTreeSelectionModel().setSelectionPath(createdPath);
            if (panel.dataModel.getChildCount(panel.dataModel.getRoot()) == 1) {
                panel.editNode(createdPath);
            }
        }
    }
}
