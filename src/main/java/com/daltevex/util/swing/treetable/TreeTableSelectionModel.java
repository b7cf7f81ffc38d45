/*
 * Tree selection model with helpers that select one DefaultMutableTreeNode by its root-to-node
 * path and read back the last component of the current selection path.
 */
package com.daltevex.util.swing.treetable;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

public class TreeTableSelectionModel extends DefaultTreeSelectionModel{

	public void setSelected(DefaultMutableTreeNode node){
		setSelectionPath(new TreePath(node.getPath()));
	}

	public DefaultMutableTreeNode getSelected() {
		return (DefaultMutableTreeNode) getSelectionPath().getLastPathComponent();
	}
}
