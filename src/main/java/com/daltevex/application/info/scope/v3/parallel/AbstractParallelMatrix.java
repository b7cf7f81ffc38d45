/*
 * Presents two-axis parallel data as a two-column matrix: column 0 reads the first axis, and any
 * other column index reads the second.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.data.matrix.AbstractMatrix;

public abstract class AbstractParallelMatrix extends AbstractMatrix implements ParallelData {
    public double getValue(final int row, final int column) {
        return column == 0 ? getFirst(row) : getSecond(row);
    }

    public boolean isValid(final int row, final int column) {
        return column == 0 ? isFirstValid(row) : isSecondValid(row);
    }

    public int getColumnCount() {
        return 2;
    }
}
