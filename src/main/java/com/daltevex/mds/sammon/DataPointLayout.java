package com.daltevex.mds.sammon;

import com.daltevex.data.DataSource;
import com.daltevex.high_d.mds.MutableMDSModel;
import com.daltevex.mds.MdsSelection;

/**
 * The positions of the observations that the attributes of a table describe: one point per value of
 * an attribute, the attributes being the rows of the table. All points start at the origin.
 */
public class DataPointLayout implements MdsSelection, MutableMDSModel {
    private final double[] x;
    private final double[] y;

    public DataPointLayout(DataSource attributes) {
        // Only the first attribute's row is measured; with no attributes there are no points.
        final int count = attributes.getRowCount() > 0 ? attributes.getRow(0).getRowCount() : 0;
        x = new double[count];
        y = new double[count];
    }

    public int getRowCount() {
        return x.length;
    }

    public double getX(int row) {
        return x[row];
    }

    public double getY(int row) {
        return y[row];
    }

    /**
     * Every point always has a position, starting at 0, 0.
     */
    public boolean isAvailable(int row) {
        return true;
    }

    public void setX(int row, double value) {
        x[row] = value;
    }

    public void setY(int row, double value) {
        y[row] = value;
    }
}
