/*
 * Table contract the parallel view reads: two value columns, a minimum and maximum per axis that
 * scale values onto pixel rows, a row count that sizes the view's layer membership, and data
 * listener registration.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.data.v3.layout.DataListener;
import com.daltevex.data.matrix.DoubleTable;
import com.daltevex.data.matrix.column.DoubleColumn;

/**
 * Parallel model.
 */
public interface ParallelDataModel2 extends DoubleTable {

    DoubleColumn firstAxis();

    DoubleColumn secondAxis();

    boolean hasFirstValue(int row);

    boolean hasSecondValue(int row);

    double firstValue(int row);

    double secondValue(int row);


    double firstMin();

    double secondMin();


    double firstMax();

    double secondMax();

    @Override
    int getRowCount();

    void addListener(DataListener dataListener);

}
