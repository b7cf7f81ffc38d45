/*
 * Refers to one row of a table model by index and reads its cells on demand. Two rows are equal
 * when their row indices match and their models are equal; the hash combines the model's hash with
 * the index.
 */
package com.daltevex.data.table;

import javax.swing.table.TableModel;

/**
 * A row in a table model.
 */
public class Row {
    private final TableModel tableModel;
    private final int row;

    public Row(TableModel tableModel, int row) {
        this.tableModel = tableModel;
        this.row = row;
    }

    public boolean isValid() {
        // A negative index marks a row that does not exist; nothing else is checked against the
        // model's row count.
        return row >= 0;
    }

    public Object getValueAt(int column) {
        return tableModel.getValueAt(row, column);
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    public int getRow() {
        return row;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Row row1 = (Row) o;

        // With assertions enabled, comparing rows of unequal models raises AssertionError instead
        // of returning false, and a null model raises NullPointerException.
        assert tableModel.equals(row1.tableModel) : tableModel + " != " + row1.tableModel;

        if (row != row1.row) return false;
        if (tableModel != null ? !tableModel.equals(row1.tableModel) : row1.tableModel != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = tableModel != null ? tableModel.hashCode() : 0;
        // Example: a model hash of 7 and row 2 give 31 * 7 + 2 = 219.
        result = 31 * result + row;
        return result;
    }

    @Override
    public String toString() {
        return "Row{" +
                "tableModel=" + tableModel +
                ", row=" + row +
                '}';
    }
}
