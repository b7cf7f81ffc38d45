/*
 * Handles the move-up button of AttributeSelectionPanel2. Each selected tree node is moved one
 * step up through the panel's data model and scrolled into view. A MoveUpSelectionRestorer is then
 * queued on the event thread to select the same nodes again at their new paths.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import com.daltevex.application.info.data.v3.config.AttributeNode;
import com.daltevex.application.info.data.v3.config.GroupNode;

class MoveUpListener implements ActionListener {
  final AttributeSelectionPanel2 editor;

  MoveUpListener(AttributeSelectionPanel2 editor) {
    this.editor = editor;
  }

  public void actionPerformed(ActionEvent e) {
    TreePath[] selectionPaths = editor.treeTable.getTreeSelectionModel().getSelectionPaths();
    // Null or empty selection: nothing moves and no restorer is queued.
    if (selectionPaths == null || selectionPaths.length <= 0) {
      return;
    }
    // Stays true only if every selected node is a GroupNode; this decides which branch a GroupNode
    // takes below.
    boolean containedOnlyColumns = true;
    for (int i = 0; i < selectionPaths.length; i++) {
      if (!(selectionPaths[i].getLastPathComponent() instanceof GroupNode)) {
        containedOnlyColumns = false;
      }
    }
    // Walks the selection from last to first, unlike the move-down handler; a refused move still
    // stops the loop.
    for (int j2 = selectionPaths.length - 1; j2 >= 0; j2--) {
      Object object = selectionPaths[j2].getLastPathComponent();
      if (containedOnlyColumns && (object instanceof GroupNode)) {
        GroupNode attributeNode = (GroupNode) object;
        if (!editor.dataModel.moveAttributeUp(attributeNode)) break;
        editor.scrollToNode(attributeNode);
      } else if (object instanceof AttributeNode) {
        AttributeNode tableNode = (AttributeNode) object;
        if (!editor.dataModel.moveGroupUp(tableNode)) break;
        editor.scrollToNode(tableNode);
      }

    }
    SwingUtilities.invokeLater(new MoveUpSelectionRestorer(this, selectionPaths));
  }
}
