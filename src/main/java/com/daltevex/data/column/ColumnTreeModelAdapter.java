/*
 * Presents a ColumnModel to a Swing JTree as a two-level tree: a root labelled with the column
 * name and one leaf per row. Nodes are throwaway ColumnObjectModel wrappers built on each call,
 * told apart only by their index: -1 for the root and the row index for a leaf. Edits flow through
 * valueForPathChanged into the column, and then every registered listener gets a treeNodesChanged
 * event.
 */
package com.daltevex.data.column;

import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * This class provides adapter between data.Column model and JTree model.
 */
public class ColumnTreeModelAdapter implements TreeModel {
    private ColumnModel columnModel;
    private Vector listeners;

    public ColumnTreeModelAdapter(ColumnModel columnModel) {
        this.columnModel = columnModel;
        listeners = new Vector();
    }

    // methods implementing TreeModel interface

    public Object getRoot() {
        // A new wrapper is built on every call; index -1 is what isLeaf and toString use to
        // recognise the root.
        return new ColumnObjectModel(columnModel, -1);
    }

    public Object getChild(Object parent, int index) {
        // The parent is ignored, so child index 2 is always the wrapper for row 2.
        return new ColumnObjectModel(columnModel, index);
    }

    public int getChildCount(Object parent) {
        // Every node reports the row count; isLeaf is what keeps the tree from expanding beneath a
        // row.
        return columnModel.getRowCount();
    }

    public boolean isLeaf(Object node) {
    	ColumnObjectModel columnObjectModel = (ColumnObjectModel) node;
        if (columnObjectModel.getIndex() >= 0) {
            return true;
        }

        // for all other nodes return false
        return false;
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
        // Edits on a non-editable column are dropped, and listeners are not notified.
        if (columnModel.isEditable()) {
        	ColumnObjectModel columnObjectModel = (ColumnObjectModel) path.getLastPathComponent();
            // inform column
            columnModel.setObject(columnObjectModel.getIndex(), newValue);

            // inform listeners
            treeModelChanged(new TreeModelEvent(this, path));
        }
    }

    public int getIndexOfChild(Object parent, Object child) {
        if (child != null) {
        	ColumnObjectModel columnObjectModel = (ColumnObjectModel) child;
            // Nodes are rebuilt on each call, so the position comes from the wrapper's stored
            // index rather than from object identity.
            return columnObjectModel.getIndex();
        }

        return -1;
    }

    public void addTreeModelListener(TreeModelListener listener) {
        listeners.addElement(listener);
    }

    public void removeTreeModelListener(TreeModelListener listener) {
        listeners.removeElement(listener);
    }

    // Private methods

    private void treeModelChanged(TreeModelEvent event) {
        for (int i=0; i<listeners.size(); i++) {
            TreeModelListener listener = (TreeModelListener) listeners.elementAt(i);
            listener.treeNodesChanged(event);
        }
    }

    // Private classes

    private class ColumnObjectModel {
        private ColumnModel columnModel;
        private int index;

        public ColumnObjectModel(ColumnModel columnModel, int index) {
            this.columnModel = columnModel;
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public String toString() {
            if (index >= 0) {
                // A null value in the row is shown as an empty string.
                Object value = columnModel.getObject(index);
                return value != null ? value.toString() : "";
            } else {
                return columnModel.getName().toString();
            }
        }
    }
}
