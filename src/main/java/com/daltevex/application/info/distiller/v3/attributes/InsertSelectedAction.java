/*
 * Inserts the rows selected in the attribute table into the attribute tree as new columns through
 * the dataset model. The insertion point comes from the tree selection; each new column is
 * revealed and the tree is then repacked.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.daltevex.application.info.data.v3.renderer.Item;
import com.daltevex.application.info.data.v3.renderer.RendererColumn;
import com.daltevex.application.info.data.v3.renderer.RendererGroup;

class InsertSelectedAction implements ActionListener {
    final AttributeSelectionPanel owner;

    InsertSelectedAction(AttributeSelectionPanel attributeSelectionPanel) {
        owner = attributeSelectionPanel;
    }

    public void actionPerformed(ActionEvent e) {
        int selectedRows[] = owner.attributeTable.getSelectedRows();
        // With no table rows selected the action does nothing, and the tree selection is not read.
        if (selectedRows != null && selectedRows.length > 0) {
            Item parentItem = null;
            Integer index = null;
            TreeSelectionModel treeSelectionModel = owner.attributeTree.getTreeSelectionModel();
            TreePath selectionPaths[] = treeSelectionModel.getSelectionPaths();
            // Only the last selected tree path picks the target. A group receives the columns at
            // its start. A column gets them right after itself under its own parent, so a column
            // at index 2 gives index 3.
            if (selectionPaths != null && selectionPaths.length > 0) {
                Item lastItem = (Item) selectionPaths[selectionPaths.length - 1].getLastPathComponent();
                if (lastItem instanceof RendererGroup) {
                    parentItem = lastItem;
                    index = 0;
                } else if (lastItem instanceof RendererColumn) {
                    parentItem = (Item) owner.datasetModel.getParent(lastItem);
                    index = owner.datasetModel.indexOf(parentItem, lastItem) + 1;
                }
            } else {
                // nothing selected in the tree: append after the last child of the root
                parentItem = (Item) owner.datasetModel.getRoot();
                index = owner.datasetModel.getChildCount(parentItem);
            }
            // Rows are inserted from last to first at one fixed index. If insertColumn shifts
            // later siblings down, rows 4 and 7 at index 0 end up as 4 then 7, the same order as
            // in the table.
            for (int k = selectedRows.length - 1; k >= 0; k--) {
                int rowIndex = selectedRows[k];
                RendererColumn column = owner.datasetModel.insertColumn(parentItem, index, rowIndex);
                owner.expandAndReveal(column);
            }
            owner.attributeTree.packAll();
        }
    }
}
