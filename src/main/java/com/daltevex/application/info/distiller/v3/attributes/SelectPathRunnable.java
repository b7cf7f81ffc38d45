/*
 * Deferred step of adding a group, which selects the new node by its current path in the model and
 * asks the panel to start editing it.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.application.info.data.v3.attribute.DistillerItem;

import javax.swing.tree.TreePath;

class SelectPathRunnable implements Runnable {

    final AddElementAction owner;
    final DistillerItem node;

    SelectPathRunnable(AddElementAction owner, DistillerItem node) {
        this.owner = owner;
        this.node = node;
    }

    public void run() {
        // The path is built when the runnable runs, not when it was queued.
        final TreePath path = new TreePath(owner.owner.attributeModel.getPathToRoot(node));
        owner.owner.treeTable.getTreeSelectionModel().setSelectionPath(path);
        owner.owner.startEditing(path);
    }
}
