/*
 * Opens the cell editor on column 0 of the tree-table row that shows a given path. It then focuses
 * the editor and, for a text editor, selects all of its text so that typing replaces it.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.Component;

import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

class EditPathRunnable implements Runnable {

    final TreePath path;
    final DatasetAttributePanel owner;

    EditPathRunnable(DatasetAttributePanel owner, TreePath path) {
        this.owner = owner;
        this.path = path;
    }

    public void run() {
        int row = owner.treeTable.getRowForPath(path);
        owner.treeTable.editCellAt(row, 0);
        Component editorComponent = owner.treeTable.getEditorComponent();
        // getEditorComponent is null when no editing session started, and then there is nothing to
        // focus.
        if (editorComponent == null) {
            return;
        }
        editorComponent.requestFocusInWindow();

        if (editorComponent instanceof JTextComponent) {
            JTextComponent textComponent = (JTextComponent) editorComponent;
            textComponent.selectAll();
        }
    }
}
