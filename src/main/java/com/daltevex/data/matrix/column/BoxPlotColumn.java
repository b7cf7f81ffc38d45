/*
 * Wraps a column in a SortedColumn and computes its box-plot statistics once, in the constructor:
 * median, quartiles, mean, minimum, maximum and whiskers. Rows are read from the sorted copy, so
 * they come in ascending order and undefined entries are left out. Each quartile is the median of
 * one half of the sorted values.
 */
package com.daltevex.data.matrix.column;

/**
 * Boxplot.
 * 
 */
public final class BoxPlotColumn extends AbstractDoubleColumn {

	private DoubleColumn source;

	private double mean;

	private double median;

	private double lowerWhisker;

	private double upperWhisker;

	private double lowerQuartile;

	private double upperQuartile;

	private double minimum;

	private double maximum;

	/**
	 * For the sorted values 1,2,3,4,5 the median is 3, the lower quartile is the median of indices
	 * 0..2 (2) and the upper quartile is the median of indices 2..4 (4); for 1,2,3,4 they are 2.5,
	 * 1.5 and 3.5.
	 */
	private BoxPlotColumn(final SortedColumn source) {
		super();
		this.source = source;

		median = medianOfRange(source, 0, source.getRowCount() - 1);
		if (isEven(source.getRowCount())) {
			lowerQuartile = medianOfRange(source, 0, source.getRowCount() / 2 - 1);
		} else {
			lowerQuartile = medianOfRange(source, 0, source.getRowCount() / 2);
		}
		upperQuartile = medianOfRange(source, source.getRowCount() / 2, source.getRowCount() - 1);

		// Calculate mean
		maximum = -Double.MAX_VALUE;
		minimum = Double.MAX_VALUE;
		double sum = 0d;
		for (int i = 0; i < source.getRowCount(); i++) {
			sum += source.getValue(i);
			if (source.getValue(i) > maximum) {
				maximum = source.getValue(i);
			}
			if (source.getValue(i) < minimum) {
				minimum = source.getValue(i);
			}
		}
		mean = sum / source.getRowCount();

		sum = 0;
		for (int i = 0; i < source.getRowCount(); i++) {
			sum += (source.getValue(i) - mean) * (source.getValue(i) - mean);
		}

		final double standardDeviation = Math.sqrt(sum / source.getRowCount());

		final double boxPlotMultiplier = 2d;
		
		// Each whisker lies twice the interquartile range beyond its quartile and is clipped to
		// the data; with quartiles 2 and 4 and a maximum of 5, the upper whisker 8 becomes 5.
		upperWhisker = upperQuartile + boxPlotMultiplier * (upperQuartile - lowerQuartile);
		if (upperWhisker > maximum) {
			upperWhisker = maximum;
		}
		lowerWhisker = lowerQuartile - boxPlotMultiplier * (upperQuartile - lowerQuartile);
		if (lowerWhisker < minimum) {
			lowerWhisker = minimum;
		}
	}

	/**
	 * Sorting first drops undefined rows, so the statistics cover only defined values.
	 */
	public BoxPlotColumn(final DoubleColumn source) {
		this(new SortedColumn(source));
	}

	public final double getValue(final int row) {
		return source.getValue(row);
	}

	public final Object getName() {
		return source.getName();
	}

	public final int getRowCount() {
		return source.getRowCount();
	}

	// Returns the median of the values in list, with the indices in [start,stop] inclusive.
	private double medianOfRange(final DoubleColumn source, final int start, final int stop) {
		// An empty range, which a column with no rows produces, gives 0.
		int nvect = stop - start + 1;
		if (nvect <= 0) {
			return 0d;
		} else if (isEven(nvect)) {
			// For an even count, averages the two middle entries; for indices 0..3 these are the
			// entries at 2 and 1.
			return (source.getValue(start + (nvect / 2)) + source.getValue(start + (nvect / 2 - 1))) / 2;
		} else {
			return source.getValue(start + nvect / 2);
		}
	}

	// Returns true if argument is an even number.
	private static boolean isEven(final int n) {
		return ((n % 2) == 0);
	}

	// <accessors>

	public final double getMedian() {
		return median;
	}

	// </accessors>

}
