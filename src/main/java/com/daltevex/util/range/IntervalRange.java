/*
 * Holds a plain minimum and maximum. These can be given directly, scanned exactly from the defined
 * cells of one table column, or taken as the union hull of two ranges. No constructor checks that
 * min does not exceed max.
 */
package com.daltevex.util.range;

import com.daltevex.data.matrix.DoubleTable;

/**
 * Implementation of an exact min-max range.
 */
public final class IntervalRange implements Range {

    private double min;
    private double max;

    public IntervalRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Compute a min-max range with an exact interval.
     */
	private IntervalRange(DoubleTable dataModel, int dimension) {
		// The bounds start at the opposite extremes so the first defined value sets both. With no
		// defined cells, min stays at Double.MAX_VALUE and max at -Double.MAX_VALUE.
		min = Double.MAX_VALUE;
		max = - Double.MAX_VALUE;

		for (int row = 0; row < dataModel.getRowCount(); row++) {
			if (dataModel.isDefined(row, dimension)) {
                final double value = dataModel.getValue(row, dimension);

				if (value < min) {
                    min = value;
                }
				if (value > max) {
                    max = value;
                }
			}
		}
	}

	public IntervalRange(DoubleTable dataModel, Object dimension) {
		// Resolves the column object to an index through the table and then delegates to the
		// scanning constructor.
		this(dataModel, dataModel.getColumnIndex(dimension));
	}

	/**
	 * Takes the smaller minimum and the larger maximum, so the result covers both inputs even when
	 * they do not overlap. For example, [1, 5] and [3, 8] give [1, 8]; on equal values the second
	 * range's value is taken.
	 */
	public IntervalRange(Range range1, Range range2) {
		if (range1.getMin() < range2.getMin()) {
		    min = range1.getMin();
		} else {
		    min = range2.getMin();
		}

		if (range1.getMax() > range2.getMax()) {
		    max = range1.getMax();
		} else {
		    max = range2.getMax();
		}
	}

	public final double getMin() {
        return min;
    }

	public final double getMax() {
        return max;
    }

    public final String toString() {
        return getClass().getName() + "[rangeMin=" + min + ",rangeMax=" + max + "]";
    }
}
