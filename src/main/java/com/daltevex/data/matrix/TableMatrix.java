package com.daltevex.data.matrix;

import com.daltevex.data.DataTable;

/**
 * A data table seen as a matrix, column for column: a cell that holds no number is NaN (undefined).
 */
public class TableMatrix extends AbstractMatrix {

    private final DataTable table;

    public TableMatrix(DataTable table) {
        this.table = table;
    }

    public int getRowCount() {
        return table.getRowCount();
    }

    public int getColumnCount() {
        return table.getColumnCount();
    }

    public Object getColumnName(int column) {
        return table.getColumnName(column);
    }

    public double getValue(int row, int column) {
        // An unavailable cell is never read. Strings, nulls and other non-Number values all become
        // NaN, so NaN cannot be told apart from a stored NaN.
        final Object value = table.isAvailable(row, column) ? table.getValueAt(row, column) : null;
        return value instanceof Number ? ((Number) value).doubleValue() : Double.NaN;
    }
}
