/*
 * Presents any column view as doubles: numeric columns are cast to Number, and other columns are
 * parsed from their string form, with NaN when parsing fails.
 */
package com.daltevex.data.matrix.column;

import com.daltevex.data.column.ColumnView;

/**
 * Adapts any {@link ColumnView} with numeric values to a {@link DoubleColumn}.
 *
 */
public final class ColumnAdapter extends AbstractDoubleColumn {

	private ColumnView column;

	private final boolean numeric;

	public ColumnAdapter(final ColumnView column) {
		this.column = column;
		// The numeric-or-parse decision is made once, from the declared value class.
		numeric = Number.class.isAssignableFrom(column.getValueClass());
	}

	/**
	 * Definedness comes from the wrapped column, so an unparseable text cell still counts as
	 * defined while its value is NaN.
	 */
	public final boolean isDefined(final int row) {
		return column.isDefined(row);
	}

	public final double getValue(final int row) {
		if (numeric) {
			return ((Number) column.getValueAt(row)).doubleValue();
		} else {
			try {
				// For example, "3.5" gives 3.5 and "abc" gives NaN.
				return Double.valueOf(column.getValueAt(row).toString());
			} catch (NumberFormatException e) {
				return Double.NaN;
			}
		}
	}

	public final Object getName() {
		return column.getName();
	}

	public final int getRowCount() {
		return column.getRowCount();
	}

}
