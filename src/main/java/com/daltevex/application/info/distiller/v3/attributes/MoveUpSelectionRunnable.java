/*
 * Reselects, after a move up, the same nodes that were selected before it.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.application.info.data.v3.attribute.DistillerItem;

import javax.swing.tree.TreePath;

class MoveUpSelectionRunnable implements Runnable {

    final MoveUpAction owner;
    final TreePath[] paths;

    MoveUpSelectionRunnable(MoveUpAction owner, TreePath[] paths) {
        this.owner = owner;
        this.paths = paths;
    }

    public void run() {
        TreePath[] newSelectedPaths = new TreePath[paths.length];
        // Each new path comes from the model's current root-to-node chain for the node at the end
        // of the old path, so it reflects where the node now sits; the original order is kept.
        for (int i = 0; i < paths.length; i++) {
            DistillerItem node = (DistillerItem) paths[i].getLastPathComponent();
            newSelectedPaths[i] = new TreePath(owner.owner.attributeModel.getPathToRoot(node));
        }
        owner.owner.treeTable.getTreeSelectionModel().setSelectionPaths(newSelectedPaths);
    }
}
