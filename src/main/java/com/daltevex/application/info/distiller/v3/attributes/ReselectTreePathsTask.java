/*
 * Restores the attribute tree selection after AttachItemsAction. Each selected item's current path
 * is looked up again in the dataset model's locate, so items that moved are still selected.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.daltevex.application.info.data.v3.renderer.Item;

class ReselectTreePathsTask implements Runnable {
    final TreePath[] paths;
    final AttachItemsAction parent;

    ReselectTreePathsTask(AttachItemsAction attachItemsAction, TreePath selectionPaths[]) {
        parent = attachItemsAction;
        paths = selectionPaths;
    }

    public void run() {
        TreePath newPaths[] = new TreePath[paths.length];
        for (int i = 0; i < paths.length; i++) {
            Item item = (Item) paths[i].
                    getLastPathComponent();
            // new TreePath rejects a null or empty array, so each item must still be locatable.
            // The rebuilt array keeps the original selection order.
            newPaths[i] = new TreePath(parent.owner.datasetModel.locate(item));
        }
        TreeSelectionModel treeSelectionModel = parent.owner.attributeTree.getTreeSelectionModel();
        treeSelectionModel.setSelectionPaths(newPaths);
    }
}
