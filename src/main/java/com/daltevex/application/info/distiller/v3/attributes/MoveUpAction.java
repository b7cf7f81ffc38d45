/*
 * Moves the selected tree nodes one step up in the attribute model and restores the selection
 * afterwards. Groups move only when every selected node is a group, so in a mixed selection only
 * the columns move. The first move the model refuses stops the rest. Reselection is queued for a
 * later event turn.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.application.info.data.v3.attribute.DistillerColumn;
import com.daltevex.application.info.data.v3.attribute.DistillerGroup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

class MoveUpAction implements ActionListener {

    final DatasetAttributePanel owner;

    MoveUpAction(DatasetAttributePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        TreePath[] paths = owner.treeTable.getTreeSelectionModel().getSelectionPaths();
        if (paths == null || paths.length <= 0) {
            return;
        }

        // Turns false as soon as any selected node is not a group; it decides whether groups are
        // moved at all.
        boolean groupsSelected = true;
        for (int i = 0; i < paths.length; i++) {
            TreePath path = paths[i];
            if (!(path.getLastPathComponent() instanceof DistillerGroup)) {
                groupsSelected = false;
            }
        }
        // Paths are walked from last to first, the reverse of the move-down action's forward walk.
        for (int i = paths.length - 1; i >= 0; i--) {
            TreePath path = paths[i];
            Object node = path.getLastPathComponent();
            if (groupsSelected && node instanceof DistillerGroup) {
                DistillerGroup group = (DistillerGroup) node;
                if (owner.attributeModel.moveGroupUp(group)) {
                    owner.revealNode(group);
                } else {
                    // A false result from the model ends the loop, leaving the earlier paths
                    // unmoved.
                    break;
                }
            } else if (node instanceof DistillerColumn) {
                DistillerColumn column = (DistillerColumn) node;
                if (owner.attributeModel.moveColumnUp(column)) {
                    owner.revealNode(column);
                } else {
                    break;
                }
            }
        }
        // The stored paths still end at the moved nodes, and the runnable rebuilds paths from them
        // later.
        SwingUtilities.invokeLater(new MoveUpSelectionRunnable(this, paths));
    }
}
