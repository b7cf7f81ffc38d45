/*
 * Keeps the table in memory as a list of Object arrays, one per row and each as wide as the names
 * array. addRow appends an all-null row and setObject fills one cell, and both notify listeners
 * through the inherited notifyMutableDataChanged. A cell that still holds null reads as not
 * available.
 */
package com.daltevex.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A data model of named, typed columns whose rows are added and whose cells are set one by one.
 */
public class SimpleMutableDataModel extends AbstractMutableDataModel {

    private final Object[] names;
    private final Class[] classes;
    private final List<Object[]> rows = new ArrayList<>();

    public SimpleMutableDataModel(Object[] names, Class[] classes) {
        this.names = names;
        this.classes = classes;
    }

    public void addRow(Object source) {
        rows.add(new Object[names.length]);
        // Column -1 marks the event as a whole new row rather than one cell, and the row index is
        // that of the row just appended.
        notifyMutableDataChanged(new MutableDataEvent(source, this, rows.size() - 1, -1));
    }

    public void setObject(Object source, int row, int column, Object value) {
        rows.get(row)[column] = value;
        notifyMutableDataChanged(new MutableDataEvent(source, this, row, column));
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return names.length;
    }

    public Object getColumnName(int column) {
        return names[column];
    }

    public Class getColumnClass(int column) {
        return classes[column];
    }

    public Object getValueAt(int row, int column) {
        return rows.get(row)[column];
    }

    public boolean isAvailable(int row, int column) {
        return rows.get(row)[column] != null;
    }
}
