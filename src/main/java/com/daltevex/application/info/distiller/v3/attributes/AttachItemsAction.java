/*
 * Reads the attribute tree's selection, checks each selected group or column with the dataset
 * model's canAttach, and reveals the ones that pass. A task queued for later then rebuilds the
 * selection from the model's current paths.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.daltevex.application.info.data.v3.renderer.RendererColumn;
import com.daltevex.application.info.data.v3.renderer.RendererGroup;

/**
 * Applies expandAndReveal to the selected items that can be attached, then restores the selection.
 */
class AttachItemsAction implements ActionListener {
    final AttributeSelectionPanel owner;

    AttachItemsAction(AttributeSelectionPanel attributeSelectionPanel) {
        owner = attributeSelectionPanel;
    }

    public void actionPerformed(ActionEvent e) {
        TreeSelectionModel treeSelectionModel = owner.attributeTree.getTreeSelectionModel();
        // getSelectionPaths returns null when nothing is selected, so the null check must come
        // before the length check.
        TreePath selectionPaths[] = treeSelectionModel.getSelectionPaths();
        if (selectionPaths == null || selectionPaths.length <= 0)
            return;
        // Groups are handled only when every selected path ends in a RendererGroup. With two
        // groups and one column, allGroups is false, so both groups are skipped and only the
        // column is checked.
        boolean allGroups = true;
        for (int i = 0; i < selectionPaths.length; i++)
            if (!(selectionPaths[i].getLastPathComponent() instanceof RendererGroup))
                allGroups = false;
        // Paths are walked in selection order. The first group or column that canAttach refuses
        // ends the whole loop, so later items are left alone. Nodes of any other type are simply
        // passed over.
        for (int j = 0; j < selectionPaths.length; j++) {
            Object component = selectionPaths[j].getLastPathComponent();
            if (allGroups && (component instanceof RendererGroup)) {
                RendererGroup groupNode = (RendererGroup) component;
                if (owner.datasetModel.canAttach(groupNode)) {
                    owner.expandAndReveal(groupNode);
                    continue;
                } else
                    break;
            }
            if (component instanceof RendererColumn) {
                RendererColumn column = (RendererColumn) component;
                if (owner.datasetModel.canAttach(column)) {
                    owner.expandAndReveal(column);
                    continue;
                } else
                    break;
            }
        }
        // invokeLater runs the re-selection after this event is handled, and the task rebuilds
        // each path through the model instead of reusing the old TreePath objects.
        SwingUtilities.invokeLater(new ReselectTreePathsTask(this, selectionPaths));
    }
}
