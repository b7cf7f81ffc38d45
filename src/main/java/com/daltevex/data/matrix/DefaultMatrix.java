package com.daltevex.data.matrix;

import com.daltevex.data.DataTable;

import java.io.Serializable;

/**
 * A matrix that holds its own copy of the values of a data table, column for column; a cell that
 * holds no number is NaN (undefined).
 */
public class DefaultMatrix extends AbstractMatrix implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Object[] columnNames;

    private final double[][] values;

    /**
     * Values are copied once here; later changes to the table are not seen. A table of 3 rows and
     * 2 columns gives values[3][2].
     */
    public DefaultMatrix(DataTable table) {
        final TableMatrix source = new TableMatrix(table);
        columnNames = new Object[source.getColumnCount()];
        values = new double[source.getRowCount()][source.getColumnCount()];
        for (int column = 0; column < columnNames.length; column++) {
            columnNames[column] = source.getColumnName(column);
            // The array is indexed row first but filled column by column.
            for (int row = 0; row < values.length; row++) {
                values[row][column] = source.getValue(row, column);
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
