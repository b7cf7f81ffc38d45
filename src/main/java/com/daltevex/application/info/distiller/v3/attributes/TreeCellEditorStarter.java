/*
 * Queued by startEditing: starts editing column 0 of the tree row for a path, focuses the editor
 * and selects all its text so typing replaces the current value.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.Component;

import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

class TreeCellEditorStarter implements Runnable {
    final TreePath path;
    final AttributeSelectionPanel owner;

    TreeCellEditorStarter(AttributeSelectionPanel owner, TreePath path) {
        this.owner = owner;
        this.path = path;
    }

    public void run() {
        // -1 when the path has no visible row; editCellAt then does not start editing.
        int row = owner.attributeTree.getRowForPath(path);
        owner.attributeTree.editCellAt(row, 0);
        // Null if editing did not start; then there is nothing to focus.
        Component editor = owner.attributeTree.getEditorComponent();
        if (editor == null) {
            return;
        }
        editor.requestFocusInWindow();
        // Only text editors can have their contents selected; other editor components just get
        // focus.
        if (editor instanceof JTextComponent) {
            JTextComponent textComponent = (JTextComponent) editor;
            textComponent.selectAll();
        }
    }
}
