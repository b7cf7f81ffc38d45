/*
 * Shows each source value after passing it through the given Transform; a row counts as defined
 * only where the source is defined and strictly positive, so zeros and negatives are left out.
 */
package com.daltevex.data.matrix.column;

import com.daltevex.data.matrix.column.transform.Transform;

/**
 * Logarithmic view of a {@link DoubleColumn}.
 *
 */
public final class LogColumn extends AbstractDoubleColumn {

	private final DoubleColumn source;

	private final Transform transform;

	public LogColumn(final DoubleColumn source, final Transform transform) {
		this.source = source;
		this.transform = transform;
	}

	public final boolean isDefined(final int row) {
		if (source.isDefined(row) && source.getValue(row) > 0) {
			source.getValue(row);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Applies the transform without checking; callers use isDefined first to skip non-positive
	 * values.
	 */
	public final double getValue(final int row) {
		return transform.apply(source.getValue(row));
	}

	public final Object getName() {
		return source.getName();
	}

	public final int getRowCount() {
		return source.getRowCount();
	}

}
