package com.daltevex.mds.distance;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataSource;

/**
 * The distances of the rows of one table from the rows of another: the cell (a, b) holds how far
 * row a of the first is from row b of the second. The distances are worked out once.
 */
public class TableDistanceMatrix extends AbstractDataModel implements DataSource {
    private final double[][] distances;

    public TableDistanceMatrix(DataSource rows, DataSource columns, Metric metric) {
        // One row per row of the first table and one column per row of the second. Every pair is
        // measured here, so the cost grows with the product of the two row counts.
        distances = new double[rows.getRowCount()][columns.getRowCount()];
        for (int a = 0; a < rows.getRowCount(); a++) {
            for (int b = 0; b < columns.getRowCount(); b++) {
                distances[a][b] = metric.distance(rows, a, columns, b);
            }
        }
    }

    public int getRowCount() {
        return distances.length;
    }

    public int getColumnCount() {
        // With no rows there is no inner array to measure, so the column count is 0 even when the
        // second table has rows.
        return distances.length > 0 ? distances[0].length : 0;
    }

    public Object getColumnName(int column) {
        return Integer.valueOf(column);
    }

    public Class getColumnClass(int column) {
        return Double.class;
    }

    public Object getValueAt(int row, int column) {
        return isAvailable(row, column) ? Double.valueOf(distances[row][column]) : null;
    }

    public boolean isAvailable(int row, int column) {
        // NaN from the metric marks a pair with no shared column, and getValueAt reports it as
        // null.
        return !Double.isNaN(distances[row][column]);
    }
}
