/*
 * Runs after MoveDownListener's moves to select the same nodes again, rebuilding each path from
 * the data model because the paths captured before the move may no longer match the tree.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import javax.swing.tree.TreePath;

import com.daltevex.application.info.data.v3.config.ElementNode;

class MoveDownSelectionRestorer implements Runnable {
  final TreePath[] paths;
  final MoveDownListener listener;

  MoveDownSelectionRestorer(MoveDownListener listener, TreePath[] paths) {
    this.listener = listener;
    this.paths = paths;
  }

  public void run() {
    // Select the moved nodes again at their current paths
    TreePath[] selectionPaths = new TreePath[this.paths.length];
    for (int i = 0; i < this.paths.length; i++) {
      // Every stored path must end in an ElementNode, or this cast throws.
      ElementNode node = (ElementNode) this.paths[i].getLastPathComponent();
      selectionPaths[i] = new TreePath(listener.editor.dataModel.getPathToRoot((Object) node));
    }
    listener.editor.treeTable.getTreeSelectionModel().setSelectionPaths(selectionPaths);
  }
}
