/*
 * Works on the attribute tree's current selection and passes each selected group or column that
 * the dataset model's canRemove accepts to expandAndReveal. A task queued for later then rebuilds
 * the selection.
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
 * Applies expandAndReveal to the selected tree items, then restores the selection.
 */
class RemoveItemsAction implements ActionListener {
    final AttributeSelectionPanel owner;

    RemoveItemsAction(AttributeSelectionPanel attributeSelectionPanel) {
        owner = attributeSelectionPanel;
    }

    public void actionPerformed(ActionEvent e) {
        TreeSelectionModel treeSelectionModel = owner.attributeTree.getTreeSelectionModel();
        TreePath selectionPaths[] = treeSelectionModel.getSelectionPaths();
        if (selectionPaths == null || selectionPaths.length <= 0)
            return;
        // Groups count only when the whole selection is groups. A mix of groups and columns
        // processes just the columns.
        boolean allGroups = true;
        for (int k = 0; k < selectionPaths.length; k++)
            if (!(selectionPaths[k].getLastPathComponent() instanceof RendererGroup))
                allGroups = false;
        // The walk runs from the last selected path to the first. The first group or column that
        // canRemove refuses ends it, so items earlier in the selection are not visited. Other node
        // types are skipped.
        for (int l = selectionPaths.length - 1; l >= 0; l--) {
            Object component = selectionPaths[l].getLastPathComponent();
            if (allGroups && (component instanceof RendererGroup)) {
                RendererGroup rendererGroup = (RendererGroup) component;
                if (owner.datasetModel.canRemove(rendererGroup)) {
                    owner.expandAndReveal(rendererGroup);
                    continue;
                } else
                    break;
            }
            if (component instanceof RendererColumn) {
                RendererColumn column = (RendererColumn) component;
                if (owner.datasetModel.canRemove(column)) {
                    owner.expandAndReveal(column);
                    continue;
                } else
                    break;
            }
        }
        // ReselectDataPathsTask runs later on the event thread and rebuilds every original path
        // through datasetModel.locate.
        SwingUtilities.invokeLater(new ReselectDataPathsTask(this, selectionPaths));
    }
}
