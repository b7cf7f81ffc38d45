/*
 * Two-column numeric model over a pair of data columns for a parallel plot, where each column has
 * a fixed minimum and maximum taken from a Range. Values and whether they are defined are read
 * straight from the columns. The row count is the length of the shorter column, so values beyond
 * it are not exposed. The table-based constructor resolves each key to a column by its index
 * before delegating.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.data.v3.layout.DataListener;
import com.daltevex.data.matrix.DoubleTable;
import com.daltevex.data.matrix.column.DoubleColumn;
import com.daltevex.util.range.Range;

import java.util.Vector;

public final class ParallelDataModel extends BaseParallelModel {

    /**
     * Listeners registered through addListener are collected here.
     */
    private Vector items;
    /**
     * The axis bounds are copied once as primitives, so later changes to the Range objects do not
     * reach this model.
     */
    private double minA;
    private double minB;
    private double maxA;
    private double maxB;

    private DoubleColumn firstData;
    private DoubleColumn secondData;
    private DoubleColumn firstAxis;
    private DoubleColumn secondAxis;

    public ParallelDataModel(DoubleTable dataModel, Object keyA, Object keyB, Range rangeA, Range rangeB) {
        // Both keys are looked up in the same table.
        this(dataModel, keyA, dataModel, keyB, rangeA, rangeB);
    }

    private ParallelDataModel(DoubleTable dataModelA, Object keyA, DoubleTable dataModelB, Object keyB, Range rangeA, Range rangeB) {
        // indexOf resolves each key to a column position in its own table.
        this(dataModelA.getColumn(dataModelA.indexOf(keyA)), dataModelB.getColumn(dataModelB.indexOf(keyB)), rangeA, rangeB);
    }

    public ParallelDataModel(DoubleColumn dataColumnA, DoubleColumn dataColumnB, Range rangeA, Range rangeB) {
        firstData = dataColumnA;
        secondData = dataColumnB;
        // The axis columns are the same objects as the data columns.
        firstAxis = dataColumnA;
        secondAxis = dataColumnB;
        minA = rangeA.getMin();
        maxA = rangeA.getMax();
        minB = rangeB.getMin();
        maxB = rangeB.getMax();
        items = new Vector();
    }

    @Override
    public final boolean hasFirstValue(int index) {
        return firstData.hasValue(index);
    }

    @Override
    public final boolean hasSecondValue(int index) {
        return secondData.hasValue(index);
    }

    @Override
    public final double firstValue(int index) {
        return firstData.getValue(index);
    }

    @Override
    public final double secondValue(int index) {
        return secondData.getValue(index);
    }

    @Override
    public final double firstMin() {
        return minA;
    }

    @Override
    public final double secondMin() {
        return minB;
    }

    @Override
    public final double firstMax() {
        return maxA;
    }

    @Override
    public final double secondMax() {
        return maxB;
    }

    @Override
    public final int getRowCount() {
        // The shorter column bounds the row count; for example, columns of 120 and 100 values give
        // 100 rows.
        return Math.min(firstData.size(), secondData.size());
    }

    @Override
    public final DoubleColumn firstAxis() {
        return firstAxis;
    }

    @Override
    public final DoubleColumn secondAxis() {
        return secondAxis;
    }

    @Override
    public final void addListener(DataListener listener) {
        items.addElement(listener);
    }
}
