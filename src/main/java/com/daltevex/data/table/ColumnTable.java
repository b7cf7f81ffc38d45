package com.daltevex.data.table;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.ColumnCollection;
import com.daltevex.data.DataSource;

/**
 * Columns seen as a table of numbers: a cell holds its column's value as a double, and a cell whose
 * value is no number holds none.
 */
public class ColumnTable extends AbstractDataModel implements DataSource {
    private final ColumnCollection columns;

    public ColumnTable(ColumnCollection columns) {
        this.columns = columns;
    }

    public int getRowCount() {
        return columns.getRowCount();
    }

    public int getColumnCount() {
        return columns.getColumnCount();
    }

    public Object getColumnName(int column) {
        return columns.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        // Every column reports Double, whatever the source column holds.
        return Double.class;
    }

    /**
     * @return the cell as a number, or NaN when it holds none
     */
    public double getDouble(int row, int column) {
        // A cell that is unavailable in the source is treated as null before the Number check, so
        // it reads as NaN.
        final Object value = columns.isAvailable(row, column) ? columns.getValueAt(row, column) : null;
        return value instanceof Number ? ((Number) value).doubleValue() : Double.NaN;
    }

    public Object getValueAt(int row, int column) {
        // A cell whose value is NaN counts as unavailable and gives null.
        return isAvailable(row, column) ? Double.valueOf(getDouble(row, column)) : null;
    }

    public boolean isAvailable(int row, int column) {
        // Availability is derived from getDouble, so a value that is not a Number is unavailable
        // even when the source reports it as available.
        return !Double.isNaN(getDouble(row, column));
    }
}
