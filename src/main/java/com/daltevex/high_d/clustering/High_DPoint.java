package com.daltevex.high_d.clustering;

import org.apache.commons.math3.ml.clustering.Clusterable;

/**
 * A row as a point to cluster: its values on the axes, scaled to the axis ranges, and the row's
 * address in its data frame.
 */
public class High_DPoint<Row> implements Clusterable {

    private final Row row;

    private final int rowAddress;

    private final double[] point;

    public High_DPoint(Row row, int rowAddress, double[] point) {
        this.row = row;
        this.rowAddress = rowAddress;
        this.point = point;
    }

    public Row getRow() {
        return row;
    }

    /**
     * Returns the stored array itself, so changing it changes the coordinates the clusterer sees.
     */
    @Override
    public double[] getPoint() {
        return point;
    }
}
