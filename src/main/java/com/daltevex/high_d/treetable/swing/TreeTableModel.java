package com.daltevex.high_d.treetable.swing;

import javax.swing.tree.TreeModel;

/**
 * A tree whose nodes have values in columns, as a tree table shows them: the column whose class
 * is this interface holds the tree itself.
 */
public interface TreeTableModel extends TreeModel {

    /**
     * The number of columns, the tree column included.
     */
    int getColumnCount();

    String getColumnName(int column);

    Class<?> getColumnClass(int column);

    Object getValueAt(Object node, int column);

    boolean isCellEditable(Object node, int column);

    void setValueAt(Object value, Object node, int column);
}
