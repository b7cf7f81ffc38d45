package com.daltevex.mds.distance;

import com.daltevex.data.ColumnCollection;

/**
 * The distances of the rows of one set of columns from the rows of another.
 */
public class ColumnDistanceMatrix extends TableDistanceMatrix {

    public ColumnDistanceMatrix(ColumnCollection rows, ColumnCollection columns, Metric metric) {
        super(rows, columns, metric);
    }
}
