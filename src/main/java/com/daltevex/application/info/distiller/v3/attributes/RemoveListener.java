/*
 * Asks for confirmation in a yes-no warning dialog, then removes every node selected in the
 * AttributeSelectionPanel2 tree-table from its data model and repacks the columns; a null or empty
 * selection does nothing.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

import com.daltevex.application.info.data.v3.config.ElementNode;

class RemoveListener implements ActionListener {
  final AttributeSelectionPanel2 editor;

  RemoveListener(AttributeSelectionPanel2 editor) {
    this.editor = editor;
  }

  public void actionPerformed(ActionEvent e) {
    TreePath[] selectionPaths = editor.treeTable.getTreeSelectionModel().getSelectionPaths();
    if (selectionPaths != null && selectionPaths.length > 0) {
      boolean reallyRemove = true;

      String message;
      // A single node is named through its toString; several are only counted, as in "remove 3
      // elements".
      if (selectionPaths.length == 1) {
        message = "You are about to remove the element \"" + selectionPaths[0].getLastPathComponent() + "\". Do you really want to delete it?";
      } else {
        message = "You are about to remove " + selectionPaths.length + " elements. Do you really want to delete them?";
      }
      int option = JOptionPane.showConfirmDialog(editor.getView(), message, "Remove", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

      // Closing the dialog also returns a value other than YES_OPTION, so it cancels like No.
      if (option != JOptionPane.YES_OPTION) {
        reallyRemove = false;
      }

      if (reallyRemove) {
        for (int j = 0; j < selectionPaths.length; j++) {
          TreePath tp = selectionPaths[j];
          // Uses the selection taken before the dialog; each last path component must be an
          // ElementNode.
          editor.dataModel.removeElement((ElementNode) tp.getLastPathComponent());
        }

        // Resizes the columns to fit the rows that remain.
        editor.treeTable.packAll();
      }
    }
  }
}
