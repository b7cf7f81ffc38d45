package com.daltevex.data.matrix.column;

import com.daltevex.data.view.AbstractColumnView;

/**
 * Double Table Column.
 *
 */
public abstract class AbstractDoubleColumn extends AbstractColumnView implements DoubleColumn {

	public AbstractDoubleColumn() {
		super();
	}

	public boolean isDefined(final int row) {
		if (!Double.isNaN(getValue(row))) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the double value at the specified row in this column.
	 *
	 * @param row the row
	 */
	public abstract double getValue(int row);

	public Class getValueClass() {
		return Double.class;
	}

	/**
	 * Allocates a new Double on each call.
	 */
	public final Object getValueAt(final int row) {
		return new Double(getValue(row));
	}

	/**
	 * Builds the string by repeated concatenation, which grows quadratically with the row count.
	 */
	public String toString() {
		String s = getClass().getName() + "[";
		for (int i = 0; i < getRowCount(); i++) {
			if (isDefined(i)) {
				s += getValue(i);
			} else {
				s += "NaN";
			}
			if (i < getRowCount() - 1) {
				s += ", ";
			}
		}
		s += "]";
		return s;
	}

}
