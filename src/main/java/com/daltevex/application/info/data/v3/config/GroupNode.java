package com.daltevex.application.info.data.v3.config;

import com.daltevex.application.info.data.v3.matrixheaders.HeaderColumn;
import com.daltevex.data.core.stats.ValueSet;

/**
 * An axis of the parallel coordinates: one column of the dataset's matrix, with its label, range and
 * number format.
 */
public class GroupNode extends HeaderColumn implements ElementNode {
    private final MapConfig config;

    public GroupNode(MapConfig config, int column) {
        super(config, column);
        // Kept besides being passed to super so getValues can reach the matrix.
        this.config = config;
    }

    /**
     * @return the index of the axis' column in the matrix
     */
    public int getId() {
        return getColumn();
    }

    /**
     * @return the values of the axis' column
     */
    public ValueSet getValues() {
        // The matrix is asked for at each call, so the values follow the configuration's current
        // matrix.
        return config.getMatrix().getSeries(getColumn());
    }
}
