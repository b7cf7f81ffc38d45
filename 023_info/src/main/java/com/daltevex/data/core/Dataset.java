package com.daltevex.data.core;

import com.daltevex.data.DataTable;

/**
 * The numbers of a table, copied: one value per row and column, NaN where the table holds no number.
 */
public class Dataset {
    private final Object[] columnNames;
    private final double[][] values;

    public Dataset(DataTable table) {
        columnNames = new Object[table.getColumnCount()];
        values = new double[table.getRowCount()][table.getColumnCount()];
        for (int column = 0; column < table.getColumnCount(); column++) {
            columnNames[column] = table.getColumnName(column);
            for (int row = 0; row < table.getRowCount(); row++) {
                final Object value = table.isAvailable(row, column) ? table.getValueAt(row, column) : null;
                values[row][column] = value instanceof Number ? ((Number) value).doubleValue() : Double.NaN;
            }
        }
    }

    public int getRowCount() {
        return values.length;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public Object getColumnName(int column) {
        return columnNames[column];
    }

    public double getValue(int row, int column) {
        return values[row][column];
    }
}
