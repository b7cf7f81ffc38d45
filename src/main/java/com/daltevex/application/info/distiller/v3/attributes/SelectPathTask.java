/*
 * A Runnable queued by CreateGroupListener that selects a newly created node in the tree table and
 * then queues editing of its first cell through the panel's editNode.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import javax.swing.tree.TreePath;

class SelectPathTask implements Runnable {
    final com.daltevex.application.info.data.v3.config.ElementNode node;
    final CreateGroupListener parent;

    SelectPathTask(CreateGroupListener createGroupListener, com.daltevex.application.info.data.v3.config.ElementNode node) {
        this.parent = createGroupListener;
        this.node = node;
    }

    public void run() {
        TreePath createdPath = new TreePath(parent.panel.dataModel.getPathToRoot((Object) node));
        // Setting the selection fires TreeSelectionHandler2, which enables the remove and move
        // buttons before the edit starts.
        parent.panel.treeTable.getTreeSelectionModel().setSelectionPath(createdPath);
        parent.panel.editNode(createdPath);
    }
}
