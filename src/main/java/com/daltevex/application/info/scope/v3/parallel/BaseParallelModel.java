/*
 * Presents the two-series parallel interface as a two-column double table, where column 0 maps to
 * the first series and every other column index maps to the second.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.data.matrix.AbstractDoubleTable;

public abstract class BaseParallelModel extends AbstractDoubleTable implements ParallelDataModel2 {

    @Override
    public final double getValue(int row, int column) {
        if (column == 0) {
            return firstValue(row);
        } else {
            return secondValue(row);
        }
    }

    @Override
    public final boolean isDefined(int row, int column) {
        if (column == 0) {
            return hasFirstValue(row);
        } else {
            return hasSecondValue(row);
        }
    }

    @Override
    public final int getColumnCount() {
        return 2;
    }
}
