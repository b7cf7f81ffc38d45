/*
 * A Runnable queued by editNode that opens the editor on the first column of the row showing a
 * given tree path. It then focuses that editor and selects all its text, so typing replaces the
 * current value.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.Component;

import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

class CellEditTask implements Runnable {
    final TreePath path;
    final AttributeSelectionPanel2 panel;

    CellEditTask(AttributeSelectionPanel2 attributeSelectionPanel, TreePath createdPath) {
        this.panel = attributeSelectionPanel;
        this.path = createdPath;
    }

    public void run() {
        int viewRow = panel.treeTable.getRowForPath(path);
        panel.treeTable.editCellAt(viewRow, 0);
        final Component editorComponent = panel.treeTable.getEditorComponent();
        // No editor component means editCellAt did not start editing, for example on a
        // non-editable cell, so there is nothing to focus.
        if (editorComponent == null) {
            return;
        }
        editorComponent.requestFocusInWindow();
        if (editorComponent instanceof JTextComponent) {
            ((JTextComponent) editorComponent).selectAll();
        }
    }
}
