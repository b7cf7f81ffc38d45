package com.daltevex.data.matrix.column;

import com.app.ui.util.AppUtils;

/**
 * Normalized view of a {@link DoubleColumn}.
 * <p>
 * All values are normalized to range from 0 to 1, where 0 corresponds to the minimum and 1 to the maximum in the given
 * {@link DoubleColumn}.
 *
 */
public final class NormalizedColumn extends AbstractDoubleColumn {

	private final DoubleColumn source;

	private final double minimum;

	private final double scale;

	private final double offset;

	/**
	 * Minimum and maximum are taken once here, so later source changes are not reflected in the
	 * scaling.
	 */
	public NormalizedColumn(final DoubleColumn column) {
		source = column;
		double min = AppUtils.minimumValue(source);
		double max = AppUtils.maximumValue(source);
		minimum = min;
		// When all values are equal, max - min is 0 and scale becomes infinite, so getValue
		// returns NaN or infinity. Example: min 2, max 6 gives scale 0.25, so 4 maps to 0.5.
		scale = 1d / (max - min);
		offset = 0d;
	}

	public final boolean isDefined(final int row) {
		return source.isDefined(row);
	}

	public final double getValue(final int row) {
		return (source.getValue(row) - minimum) * scale + offset;
	}

	public final Object getName() {
		return source.getName();
	}

	public final int getRowCount() {
		return source.getRowCount();
	}

}
