/*
 * Identifies one column of a TableModel by model and index, optionally with a display name that
 * replaces the model's header. Equality and hashing use only the model and index, so a copy
 * renamed through the first constructor equals its source and finds the same entry in hash maps.
 */
package com.daltevex.data.table;

import javax.swing.table.TableModel;

/**
 * Column in a TableModel.
 */
public class ModelColumn {

    private final TableModel tableModel;
    private final int column;
    private final String name;

    public ModelColumn(ModelColumn column, String name) {
        this.tableModel = column.tableModel;
        this.column = column.column;
        this.name = name;
    }

    public ModelColumn(TableModel tableModel, int column) {
        this.tableModel = tableModel;
        this.column = column;
        this.name = null;
    }

    public final String getName() {
        // Without a display name, the model's header is read on each call, so it follows changes
        // in the model.
        return name != null? name : tableModel.getColumnName(column);
    }

    public final Object getValue(int row) {
        return tableModel.getValueAt(row, column);
    }

    public final TableModel getTableModel() {
        return tableModel;
    }

    public final int getColumn() {
        return column;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ModelColumn that = (ModelColumn) o;

        assert tableModel.equals(that.tableModel) : tableModel + " != " + that.tableModel;

        if (column != that.column) return false;
        if (tableModel != null ? !tableModel.equals(that.tableModel) : that.tableModel != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        // For example, a model hashing to 10 with column 3 gives 10*31+3 = 313.
        result = (tableModel != null ? tableModel.hashCode() : 0) * 31 + column;
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Column{");
        sb.append("tableModel=").append(tableModel);
        sb.append(", column=").append(column);
        sb.append('}');
        return sb.toString();
    }
}
