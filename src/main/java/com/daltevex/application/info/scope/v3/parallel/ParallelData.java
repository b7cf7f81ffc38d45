/*
 * Contract for paired per-row values on two axes, with per-row validity, a minimum and maximum per
 * axis, a row count, and registration of data listeners through addItem.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.data.v3.layout.DataListener;
import com.daltevex.data.matrix.Matrix;
import com.daltevex.data.matrix.series.ValueSeries;

public interface ParallelData extends Matrix {

    ValueSeries getFirstAxis();

    ValueSeries getSecondAxis();

    boolean isFirstValid(int row);

    boolean isSecondValid(int row);

    double getFirst(int row);

    double getSecond(int row);

    double getMinFirst();

    double getMinSecond();

    double getMaxFirst();

    double getMaxSecond();

    int getRowCount();

    void addItem(DataListener listener);
}
