package com.daltevex.mds;

import com.daltevex.data.core.Dataset;

/**
 * A layout read from a dataset: the first column of the dataset holds the x and the second the y
 * of each observation's point.
 */
public class MdsData implements MdsSelection {
    private final Dataset dataset;

    /**
     * The dataset must hold at least two columns, since x is read from column 0 and y from column
     * 1.
     */
    public MdsData(Dataset dataset) {
        this.dataset = dataset;
    }

    public int getRowCount() {
        return dataset.getRowCount();
    }

    public double getX(int row) {
        return dataset.getValue(row, 0);
    }

    public double getY(int row) {
        return dataset.getValue(row, 1);
    }

    public Object getXName() {
        // Returned as Object because it comes straight from the dataset.
        return dataset.getColumnName(0);
    }

    public Object getYName() {
        return dataset.getColumnName(1);
    }
}
