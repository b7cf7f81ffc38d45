/*
 * Re-selects in the attribute tree the items that were selected when RemoveItemsAction ran. It
 * asks the dataset model's locate for each item's current path instead of reusing the stored
 * TreePath objects.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.daltevex.application.info.data.v3.renderer.Item;

class ReselectDataPathsTask implements Runnable {
    final TreePath[] paths;
    final RemoveItemsAction parent;

    ReselectDataPathsTask(RemoveItemsAction removeItemsAction, TreePath selectionPaths[]) {
        parent = removeItemsAction;
        paths = selectionPaths;
    }

    public void run() {
        TreePath newPaths[] = new TreePath[paths.length];
        for (int i = 0; i < paths.length; i++) {
            Item item = (Item) paths[i].
                    getLastPathComponent();
            // new TreePath rejects a null or empty array, so locate must still find every item.
            // The new selection keeps the same length and order as the old one.
            newPaths[i] = new TreePath(parent.owner.datasetModel.locate(item));
        }
        TreeSelectionModel treeSelectionModel = parent.owner.attributeTree.getTreeSelectionModel();
        treeSelectionModel.setSelectionPaths(newPaths);
    }
}
