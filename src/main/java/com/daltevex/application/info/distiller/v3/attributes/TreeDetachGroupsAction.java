/*
 * Calls MapSetupPanel.detachGroup on data nodes selected in the thematic tree, each guarded by the
 * distiller model's canAttach. The selection is then rebuilt later through
 * ReselectTreeGroupPathsTask.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.daltevex.application.info.data.v3.thematic.DataTreeNode;

class TreeDetachGroupsAction implements ActionListener {
    final MapSetupPanel owner;

    TreeDetachGroupsAction(MapSetupPanel mapSetupPanel) {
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

        // Nodes are visited in selection order. The first DataTreeNode whose check fails stops the
        // loop and leaves later nodes untouched. Selected objects of other types are skipped.
        for (int i = 0; i < selectionPaths.length; i++) {
            Object component = selectionPaths[i].getLastPathComponent();
            if (component instanceof DataTreeNode) {
                DataTreeNode dataTreeNode = (DataTreeNode) component;
                // The cast gives the argument the static type MutableTreeNode, which fixes the
                // canAttach overload chosen at compile time.
                if (owner.distillerModel.canAttach((MutableTreeNode) dataTreeNode)) {
                    MapSetupPanel.detachGroup(owner, dataTreeNode);
                    continue;
                }
                break;
            }
        }

        // The re-selection is queued with invokeLater so it runs after this event, once the
        // detaches are done.
        SwingUtilities.invokeLater(new ReselectTreeGroupPathsTask(this, selectionPaths));
    }
}
