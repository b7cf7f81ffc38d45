/*
 * Restores the thematic tree selection after TreeDetachGroupsAction. Each path is rebuilt from the
 * node's current ancestor chain instead of the path recorded before the detach.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

class ReselectTreeGroupPathsTask implements Runnable {
    final TreePath[] paths;
    final TreeDetachGroupsAction parent;

    ReselectTreeGroupPathsTask(TreeDetachGroupsAction treeDetachGroupsAction, TreePath selectionPaths[]) {
        parent = treeDetachGroupsAction;
        paths = selectionPaths;
    }

    public void run() {
        TreePath newPaths[] = new TreePath[paths.length];
        for (int i = 0; i < paths.length; i++) {
            DefaultMutableTreeNode treeNode =
                    (DefaultMutableTreeNode) paths[i].getLastPathComponent();
            // The cast requires every stored path to end in a DefaultMutableTreeNode. getPath runs
            // from the node's topmost current ancestor down to the node, so a node that now hangs
            // under a new parent gets its new path.
            newPaths[i] = new TreePath(treeNode.getPath());
        }

        TreeSelectionModel treeSelectionModel = parent.owner.thematicTree.getTreeSelectionModel();
        treeSelectionModel.setSelectionPaths(newPaths);
    }
}
