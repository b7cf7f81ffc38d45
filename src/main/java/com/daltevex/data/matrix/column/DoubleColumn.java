package com.daltevex.data.matrix.column;

import com.daltevex.data.column.ColumnView;
import com.daltevex.data.matrix.series.ValueSeries;

/**
 * Double Column.
 *
 */
public interface DoubleColumn extends ColumnView, ValueSeries {

	/**
	 * Returns the double value at the specified row in this column.
	 * 
	 * @param row the row
	 */
	double getValue(int row);

	/**
	 * Returns whether the entry at the specified row is defined.
	 *
	 * @param row row index
	 * @return true if the entry at the given row is defined
	 */
	boolean isDefined(int row);

	default double getDouble(int row) {
		return getValue(row);
	}

	// A column is also a value series: the members both name mean the same here.
	default int size() {
		return getRowCount();
	}

	default int getSize() {
		return getRowCount();
	}

	default boolean isValid(int row) {
		return isDefined(row);
	}

	default boolean hasValue(int row) {
		return isDefined(row);
	}

}
