/*
 * Builds the shared behaviour of a double table on top of getValue: values boxed as Double, NaN
 * read as undefined, generated column names, lookup by name and single-column views that read
 * through to this table.
 */
package com.daltevex.data.matrix;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.matrix.column.DoubleColumn;
import com.daltevex.data.matrix.column.TableColumnView;

/** 
 * Base implementation of a {@link DoubleTable}.
 *
 */
public abstract class AbstractDoubleTable extends AbstractDataModel implements DoubleTable {

	public AbstractDoubleTable() {
		super();
	}

	public final Object getValueAt(final int rowIndex, final int columnIndex) {
		return new Double(getValue(rowIndex, columnIndex));
	}

	public boolean isDefined(int rowIndex, int columnIndex) {
		// A cell counts as defined unless getValue returns NaN; subclasses that keep a separate
		// defined flag override this test.
		if (!Double.isNaN(getValue(rowIndex, columnIndex))) {
			return true;
		}
		return false;
	}

	public Object getColumnName(final int columnIndex) {
		return "Column " + columnIndex;
	}

	/**
	 * Linear scan that returns the first column whose name equals the argument, or -1 when none
	 * does.
	 */
	public int indexOf(final Object name) {
		int columnIndex = -1;
		for (int i = 0; i < getColumnCount(); i++) {
			if (getColumnName(i).equals(name)) {
				columnIndex = i;
				break;
			}
		}
		return columnIndex;
	}

	public final Class getColumnClass(final int columnIndex) {
		return Double.class;
	}


	/**
	 * A new view is made on each call, and it reads through to this table rather than copying the
	 * column.
	 */
	public final DoubleColumn getColumn(int columnIndex) {
		return new TableColumnView(this, columnIndex);
	}

}
