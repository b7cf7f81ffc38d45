package com.daltevex.data.matrix.column;

import com.daltevex.data.column.ColumnView;

/**
 * Double Column.
 *
 */
public interface DoubleColumn extends ColumnView {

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

}
