/*
 * Inserts one column node into the attribute tree for each selected row of the panel's table. The
 * last selected tree path sets the insertion point. A group takes the new columns at its start,
 * and a selected column takes them right after itself. With no tree selection they go at the end
 * of the root.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.application.info.data.v3.attribute.DistillerColumn;
import com.daltevex.application.info.data.v3.attribute.DistillerGroup;
import com.daltevex.application.info.data.v3.attribute.DistillerItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.TreePath;

class InsertRowsAction implements ActionListener {

    final DatasetAttributePanel owner;

    InsertRowsAction(DatasetAttributePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        int[] selectedRows = owner.table.getSelectedRows();

        if (selectedRows != null && selectedRows.length > 0) {
            DistillerItem parent = null;
            Integer insertionIndex = null;
            TreePath[] paths = owner.treeTable.getTreeSelectionModel().getSelectionPaths();
            if (paths != null && paths.length > 0) {
                DistillerItem node = (DistillerItem) paths[paths.length - 1].getLastPathComponent();
                // A selected group receives the new columns as its first children.
                if (node instanceof DistillerGroup) {
                    parent = node;
                    insertionIndex = 0;
                } else if (node instanceof DistillerColumn) {
                    parent = (DistillerItem) owner.attributeModel.getParent(node);
                    insertionIndex = owner.attributeModel.getIndexOfChild(parent, node) + 1;
                }
            } else {
                // With nothing selected in the tree, the index equals the root's child count, so
                // the columns are appended.
                parent = (DistillerItem) owner.attributeModel.getRoot();
                insertionIndex = owner.attributeModel.getChildCount(parent);
            }

            // Rows are inserted in reverse at the same fixed index, so each later insert pushes
            // the earlier one down; rows 4 and 7 end up as row 4's column followed by row 7's.
            for (int i = selectedRows.length - 1; i >= 0; i--) {
                int row = selectedRows[i];
                DistillerColumn column = owner.attributeModel.insertColumn(parent, insertionIndex, row);
                owner.revealNode(column);
            }

            // Column widths are refit once, after all insertions.
            owner.treeTable.packAll();
        }
    }
}
