/*
 * Computes a display range for one table column that trims outliers. It first takes the exact
 * minimum and maximum over the defined cells. It then narrows each bound to the mean plus or minus
 * two population standard deviations when that lies inside the exact range. The column is found
 * through the table's getColumnIndex, and undefined cells are skipped in every pass.
 */
package com.daltevex.util.range;

import com.daltevex.data.matrix.DoubleTable;

/**
 * Implementation of a min-max range based on the standard deviation.
 */
public final class DeviationRange implements Range {

    private double min = Double.MAX_VALUE;
    private double max = -Double.MAX_VALUE;
    private double mean;
    private double deviation;
    /**
     * A double because it also serves as the divisor for the mean and the variance.
     */
    private double count;

	public DeviationRange(DoubleTable dataModel, Object dimension) {
        final int dim = dataModel.getColumnIndex(dimension);

        for (int row = 0; row < dataModel.getRowCount(); row++) {
			if (dataModel.isDefined(row, dim)) {
                final double value = dataModel.getValue(row, dim);
				if (value < min) {
                    min = value;
                }
				if (value > max) {
                    max = value;
                }
			}
		}

		mean = 0;
		deviation = 0;
		count = 0;
		for (int row = 0; row < dataModel.getRowCount(); row++) {
			if (dataModel.isDefined(row, dim)) {
                final double value = dataModel.getValue(row, dim);
				mean += value;
				count++;
			}
		}
		// With no defined cells, count is 0 and the mean becomes NaN. Every later comparison is
		// then false, and min and max keep their initial extremes.
		mean /= count;

		double sum = 0;
		for (int row = 0; row < dataModel.getRowCount(); row++) {
			if (dataModel.isDefined(row, dim)) {
                sum += Math.pow(dataModel.getValue(row, dim) - mean, 2);
            }
		}
		// Divides by count, not count - 1, giving the population deviation.
		deviation = Math.sqrt(sum / count);

        // Let the deviation narrow min max
		double arbitrarilyChosen = 2.0;
		double testmin = mean - arbitrarilyChosen* deviation;
        double testmax = mean + arbitrarilyChosen * deviation;

        // Bounds only move inward. For the values 0 ×9 and 10, the mean is 1 and the deviation is
        // 3, so testmax 7 replaces max 10, while testmin -5 leaves min at 0.
        if (testmax < max) {
            max = testmax;
        }
        if (testmin > min) {
            min = testmin;
        }
	}

	public final double getMin() {
        return min;
    }

	public final double getMax() {
        return max;
    }
}
