/*
 * Gives a live view of one column of a DoubleTable: every call forwards to the table with the
 * fixed column index, and nothing is copied.
 */
package com.daltevex.data.matrix.column;

import com.daltevex.data.matrix.DoubleTable;

/**
 * A view of a single column of a {@link DoubleTable}.
 *
 */
public final class TableColumnView extends AbstractDoubleColumn {

	private final DoubleTable table;

	private final int columnIndex;

	/**
	 * The index is not checked here; a bad index fails only when a cell or name is read.
	 */
	public TableColumnView(final DoubleTable table, final int columnIndex) {
		this.table = table;
		this.columnIndex = columnIndex;
	}

	public final boolean isDefined(final int row) {
		return table.isDefined(row, columnIndex);
	}

	public final double getValue(final int row) {
		return table.getValue(row, columnIndex);
	}

	public final Object getName() {
		return table.getColumnName(columnIndex);
	}

	public final int getRowCount() {
		return table.getRowCount();
	}

}
