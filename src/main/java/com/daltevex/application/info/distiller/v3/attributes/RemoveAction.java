/*
 * Deletes every selected tree node from the attribute model after a yes/no warning dialog. The
 * message names the node when one is selected and gives a count otherwise. Nothing changes without
 * a selection or a Yes answer.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.application.info.data.v3.attribute.DistillerItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

class RemoveAction implements ActionListener {

    final DatasetAttributePanel owner;

    RemoveAction(DatasetAttributePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        TreePath[] selectionPaths = owner.treeTable.getTreeSelectionModel().getSelectionPaths();


        if (selectionPaths != null && selectionPaths.length > 0) {
            String message;
            if (selectionPaths.length == 1) {
                // The node's toString supplies the quoted name.
                message = "You are about to remove the element \"" + selectionPaths[0].getLastPathComponent() + "\". Do you really want to delete it?";
            } else {
                message = "You are about to remove " + selectionPaths.length + " elements. Do you really want to delete them?";
            }
            int okCancelDialogResult = JOptionPane.showConfirmDialog(owner.getDialogParent(), message, "Remove", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            // Only an explicit confirmation deletes; closing the dialog keeps the elements
            boolean ok = (okCancelDialogResult == JOptionPane.YES_OPTION);

            if (ok) {
                // Nodes are removed in selection order, and column widths are refit once
                // afterwards.
                for (int i = 0; i < selectionPaths.length; i++) {
                    TreePath path = selectionPaths[i];
                    owner.attributeModel.remove((DistillerItem) path.getLastPathComponent());
                }
                owner.treeTable.packAll();
            }
        }
    }
}
