/*
 * Removes the items selected in the attribute tree from the dataset model after a yes/no warning
 * dialog, then repacks the tree. Nothing changes when the selection is empty or the answer is
 * anything but Yes.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.daltevex.application.info.data.v3.renderer.Item;

class ConfirmRemoveAction implements ActionListener {
    final AttributeSelectionPanel owner;

    ConfirmRemoveAction(AttributeSelectionPanel attributeSelectionPanel) {
        owner = attributeSelectionPanel;
    }

    public void actionPerformed(ActionEvent e) {
        TreeSelectionModel treeSelectionModel = owner.attributeTree.getTreeSelectionModel();
        TreePath selectionPaths[] = treeSelectionModel.getSelectionPaths();
        if (selectionPaths == null || selectionPaths.length <= 0)
            return;
        boolean confirmed;
        String message;
        // One selection names the item through its toString. Several selections show only the
        // count, so three paths produce "You are about to remove 3 elements".
        if (selectionPaths.length == 1)
            message = "You are about to remove the element \"" + selectionPaths[0].getLastPathComponent() +
                    "\". Do you really want to delete it?";
        else
            message = "You are about to remove " + selectionPaths.length +
                    " elements. Do you really want to delete them?";
        // Closing the dialog without choosing returns CLOSED_OPTION, which does not equal
        // YES_OPTION and so counts as No.
        confirmed = JOptionPane.showConfirmDialog(owner.getPanel(), message, "Remove", JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
        if (confirmed) {
            for (int i = 0; i < selectionPaths.length; i++) {
                TreePath path = selectionPaths[i];
                // Each selected node is cast to Item. A node of another type throws
                // ClassCastException after the items before it have already been removed.
                Item item = (Item) path.getLastPathComponent();
                owner.datasetModel.remove(item);
            }
            owner.attributeTree.packAll();
        }
    }
}
