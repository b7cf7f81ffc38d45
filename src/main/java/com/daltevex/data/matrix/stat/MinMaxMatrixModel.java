/*
 * Computes the smallest and largest available value in each column of a wrapped matrix, or takes
 * fixed bounds for every column, and exposes them as a two-row matrix. Row 0 holds the maxima and
 * row 1 the minima. The bounds are filled in once by a constructor and never recomputed. Column
 * count and names are read from the wrapped matrix on each call.
 */
package com.daltevex.data.matrix.stat;

import com.daltevex.data.matrix.AbstractMatrixModel;
import com.daltevex.data.matrix.MatrixModel;

public final class MinMaxMatrixModel extends AbstractMatrixModel {

    private double[] _min;
    private double[] _max;

    private MatrixModel _dataset;

    public MinMaxMatrixModel(MatrixModel dataset) {
        _dataset = dataset;

        _min = new double[dataset.getColumnCount()];
        _max = new double[dataset.getColumnCount()];
        for (int j = 0; j < dataset.getColumnCount(); j++) {
            // Starting at the extremes lets the first available value replace both bounds. A
            // column with no available values keeps them, so getRange then returns negative
            // infinity because the subtraction overflows.
            _min[j] = Double.MAX_VALUE;
            _max[j] = -Double.MAX_VALUE;
        }

        for (int i = 0; i < dataset.getRowCount(); i++) {
            for (int j = 0; j < dataset.getColumnCount(); j++) {
                if (dataset.isAvailable(i, j)) {
                    double value = _dataset.getDouble(i, j);
                    // NaN compares false both ways, so a NaN cell never becomes a bound.
                    if (_min[j] > value) {
                        _min[j] = value;
                    }
                    if (_max[j] < value) {
                        _max[j] = value;
                    }
                }
            }
        }
    }

    public MinMaxMatrixModel(MatrixModel dataset, double min, double max) {
        _dataset = dataset;

        _min = new double[dataset.getColumnCount()];
        _max = new double[dataset.getColumnCount()];
        for (int j = 0; j < dataset.getColumnCount(); j++) {
            _min[j] = min;
            _max[j] = max;
        }
    }

    public boolean isAvailable(int row, int column) {
        return true;
    }

    /** Row 0 holds the maxima, row 1 the minima. */
    public int getRowCount() {
        return 2;
    }

    public int getColumnCount() {
        return _dataset.getColumnCount();
    }

    public double getDouble(int row, int column) {
        if (row == 0) {
            return getMax(column);
        } else {
            return getMin(column);
        }
    }

    public double getMin(int column) {
        return _min[column];
    }

    public double getMax(int column) {
        return _max[column];
    }

    public double getRange(int column) {
        return _max[column] - _min[column];
    }

    public Object getColumnName(int column) {
        return _dataset.getColumnName(column);
    }

    @Override
    public int getColumnIndex(Object name) {
        // The loop scans every column without stopping, so with duplicate names the last match
        // wins. It returns -1 when no name matches.
        int index = -1;
        for (int i = 0; i < getColumnCount(); i++) {
            if (getColumnName(i).equals(name)) {
                index = i;
            }
        }
        return index;
    }
}
