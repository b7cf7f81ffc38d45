/*
 * Restores the thematic tree selection after CheckedDetachGroupsAction. Each path is rebuilt from
 * the node's current ancestors, so the selection follows nodes that moved.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

class ReselectGroupPathsTask implements Runnable {
    final TreePath[] paths;
    final CheckedDetachGroupsAction parent;

    ReselectGroupPathsTask(CheckedDetachGroupsAction checkedDetachGroupsAction, TreePath selectionPaths[]) {
        parent = checkedDetachGroupsAction;
        paths = selectionPaths;
    }

    public void run() {
        TreePath newPaths[] = new TreePath[paths.length];
        for (int i = 0; i < paths.length; i++) {
            DefaultMutableTreeNode treeNode =
                    (DefaultMutableTreeNode) paths[i].getLastPathComponent();
            // Each stored path must end in a DefaultMutableTreeNode or the cast throws. getPath
            // lists nodes from the topmost ancestor down to this node, so a node cut off from the
            // tree gives a path that starts at its new top.
            newPaths[i] = new TreePath(treeNode.getPath());
        }

        TreeSelectionModel treeSelectionModel = parent.owner.thematicTree.getTreeSelectionModel();
        treeSelectionModel.setSelectionPaths(newPaths);
    }
}
