/*
 * Pairs two value series as the first and second axes of a parallel view, each scaled by a minimum
 * and maximum taken from a Range. The two table-based constructors resolve a column key to its
 * series and chain down to the series constructor, which stores each series both as the value
 * column and as the axis. Values and validity are read from the series on every call, while the
 * bounds are stored fields.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.data.v3.layout.DataListener;
import com.daltevex.data.matrix.Matrix;
import com.daltevex.data.matrix.series.ValueSeries;
import com.daltevex.util.range.Range;

import java.util.Vector;

public class ParallelMatrix extends AbstractParallelMatrix {
    private Vector items;
    private double minFirst;
    private double minSecond;
    private double maxFirst;
    private double maxSecond;
    private ValueSeries firstColumn;
    private ValueSeries secondColumn;
    private ValueSeries firstAxis;
    private ValueSeries secondAxis;


    /**
     * Creates a new instance of the class.
     */
    public ParallelMatrix(final Matrix table, final Object first, final Object second, final Range range1, final Range range2) {
        // Both keys are looked up in the same table.
        this(table, first, table, second, range1, range2);
    }

    /**
     * Creates a new instance of the class.
     */
    public ParallelMatrix(final Matrix table1, final Object first, final Matrix table2, final Object second, final Range range1, final Range range2) {
        // Each key is resolved through getColumnIndex and then getColumn on its own table.
        this(table1.getColumn(table1.getColumnIndex(first)), table2.getColumn(table2.getColumnIndex(second)), range1, range2);
    }

    /**
     * Creates a new instance of the class.
     */
    public ParallelMatrix(final ValueSeries first, final ValueSeries second, final Range range1, final Range range2) {
        super();

        // Column and axis fields point to the same series, so getFirstAxis returns the series that
        // getFirst reads.
        firstColumn = first;
        secondColumn = second;
        firstAxis = first;
        secondAxis = second;

        // The ranges are copied once. A later change to a Range does not update these values.
        minFirst = range1.getMin();
        maxFirst = range1.getMax();
        minSecond = range2.getMin();
        maxSecond = range2.getMax();

        items = new Vector();
    }


    public boolean isFirstValid(final int row) {
        return firstColumn.isValid(row);
    }

    public boolean isSecondValid(final int row) {
        return secondColumn.isValid(row);
    }

    public double getFirst(final int row) {
        return firstColumn.getValue(row);
    }

    public double getSecond(final int row) {
        return secondColumn.getValue(row);
    }

    public double getMinFirst() {
        return minFirst;
    }

    public double getMaxFirst() {
        return maxFirst;
    }

    public double getMinSecond() {
        return minSecond;
    }

    public double getMaxSecond() {
        return maxSecond;
    }

    /**
     * Rows beyond the shorter series are dropped: sizes 10 and 8 give 8 rows.
     */
    public int getRowCount() {
        return Math.min(firstColumn.size(), secondColumn.size());
    }

    public ValueSeries getFirstAxis() {
        return firstAxis;
    }

    public ValueSeries getSecondAxis() {
        return secondAxis;
    }

    /**
     * Appended to a Vector, so adding the same listener twice keeps both entries.
     */
    public void addItem(final DataListener listener) {
        items.addElement(listener);
    }
}
