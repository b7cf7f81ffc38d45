/*
 * Removes whatever is selected in the thematic tree from the distiller model once the user
 * confirms a warning dialog, then repacks the tree. An empty selection returns before any dialog
 * is shown.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.daltevex.util.wizard.ScreenPanel;

class ConfirmRemoveGroupsAction implements ActionListener {
    final MapSetupPanel owner;

    ConfirmRemoveGroupsAction(MapSetupPanel mapSetupPanel) {
        owner = mapSetupPanel;
    }

    public void actionPerformed(ActionEvent e) {
        TreeSelectionModel treeSelectionModel = owner.thematicTree.getTreeSelectionModel();
        TreePath selectionPaths[] = treeSelectionModel.getSelectionPaths();
        if (selectionPaths == null || selectionPaths.length <= 0)
            return;
        boolean confirmed;
        String message;
        // The prompt uses the node's toString for a single selection and only the count for more.
        // For example, two paths produce "You are about to remove 2 elements".
        if (selectionPaths.length == 1)
            message = "You are about to remove the element \"" + selectionPaths[0].getLastPathComponent() +
                    "\". Do you really want to delete it?";
        else
            message = "You are about to remove " + selectionPaths.length +
                    " elements. Do you really want to delete them?";
        // owner is cast to ScreenPanel to get the dialog's parent component, so at run time
        // MapSetupPanel must be a ScreenPanel.
        confirmed = JOptionPane.showConfirmDialog(((ScreenPanel) owner).getPanel(), message, "Remove", JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
        if (confirmed) {
            for (int i = 0; i < selectionPaths.length; i++) {
                TreePath path = selectionPaths[i];
                Object component = path.getLastPathComponent();
                // The selected object goes to remove as it is, with no cast, so nodes of any type
                // reach the model.
                owner.distillerModel.remove(component);
            }
            owner.thematicTree.packAll();
        }
    }
}
