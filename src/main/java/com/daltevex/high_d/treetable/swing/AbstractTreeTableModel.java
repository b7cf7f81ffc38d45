package com.daltevex.high_d.treetable.swing;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * The listeners and the tree defaults of a tree table model: a node without children is a leaf,
 * the index of a child is found among its parent's children, and only the tree column is editable.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel {

    private final EventListenerList listeners = new EventListenerList();

    /**
     * A node is a leaf exactly when it has no children, so an inner node whose children are all
     * gone shows as a leaf.
     */
    @Override
    public boolean isLeaf(Object node) {
        return getChildCount(node) == 0;
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        // Returns the first index whose child equals the given one, or -1 when none does; a null
        // child never matches.
        for (int i = 0; i < getChildCount(parent); i++) {
            if (getChild(parent, i).equals(child)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return Object.class;
    }

    @Override
    public boolean isCellEditable(Object node, int column) {
        // Only the column whose class is TreeTableModel, the tree column, is editable here.
        return getColumnClass(column) == TreeTableModel.class;
    }

    @Override
    public void addTreeModelListener(TreeModelListener listener) {
        listeners.add(TreeModelListener.class, listener);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener listener) {
        listeners.remove(TreeModelListener.class, listener);
    }

    /**
     * Tells the listeners that the tree below the path changed; a null path stands for the whole
     * tree.
     */
    protected void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
        final TreeModelEvent event = new TreeModelEvent(source, path, childIndices, children);
        // getListeners hands out an array copy, so a listener removed while firing still gets this
        // event.
        for (TreeModelListener listener : listeners.getListeners(TreeModelListener.class)) {
            listener.treeStructureChanged(event);
        }
    }
}
