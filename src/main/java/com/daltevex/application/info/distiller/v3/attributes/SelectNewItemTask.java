/*
 * Looks up the new item's current path through the dataset model's locate, selects it in the
 * attribute tree, and only then starts editing at that same path.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import javax.swing.tree.TreePath;

import com.daltevex.application.info.data.v3.renderer.Item;

class SelectNewItemTask implements Runnable {
    final Item node;
    final NewItemAction parent;

    SelectNewItemTask(NewItemAction newItemAction, Item item) {
        parent = newItemAction;
        node = item;
    }

    public void run() {
        TreePath path = new TreePath(parent.owner.datasetModel.locate(node));
        parent.owner.attributeTree.getTreeSelectionModel().setSelectionPath(path);
        parent.owner.startEditing(path);
    }
}
