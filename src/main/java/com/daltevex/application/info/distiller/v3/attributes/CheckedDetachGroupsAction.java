/*
 * Detaches data nodes selected in the thematic tree through MapSetupPanel.detachGroup, each
 * guarded by the distiller model's canDetach. The same nodes are then re-selected on a later
 * event-queue turn.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.daltevex.application.info.data.v3.thematic.DataTreeNode;

class CheckedDetachGroupsAction implements ActionListener {
    final MapSetupPanel owner;

    CheckedDetachGroupsAction(MapSetupPanel mapSetupPanel) {
        owner = mapSetupPanel;
    }

    public void actionPerformed(ActionEvent e) {
        TreeSelectionModel treeSelectionModel = owner.thematicTree.getTreeSelectionModel();
        TreePath selectionPaths[] = treeSelectionModel.getSelectionPaths();
        if (selectionPaths == null || selectionPaths.length <= 0)
            return;
        boolean allNodes = true;
        for (int k = 0; k < selectionPaths.length; k++)
            if (!(selectionPaths[k].getLastPathComponent() instanceof DataTreeNode))
                allNodes = false;

        // The selection is walked from last to first. The first DataTreeNode that canDetach
        // refuses stops the walk, so nodes earlier in the selection are not detached. Selected
        // objects of other types are skipped.
        for (int i = selectionPaths.length - 1; i >= 0; i--) {
            Object component = selectionPaths[i].getLastPathComponent();
            if (component instanceof DataTreeNode) {
                DataTreeNode dataTreeNode = (DataTreeNode) component;
                if (owner.distillerModel.canDetach(dataTreeNode)) {
                    MapSetupPanel.detachGroup(owner, dataTreeNode);
                    continue;
                }
                break;
            }
        }

        // ReselectGroupPathsTask rebuilds each path from the node's own current ancestors, so the
        // selection follows nodes whose position changed during the detaches.
        SwingUtilities.invokeLater(new ReselectGroupPathsTask(this, selectionPaths));
    }
}
