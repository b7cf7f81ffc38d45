package com.daltevex.data.table;

import javax.swing.table.TableModel;

/**
 * A row that reads its values through a chosen list of columns: value i is the value of column i
 * of that list.
 */
public class IndexedRow extends Row {

	private final Column[] columns;

	/**
	 * The columns array is kept as given, not copied, so later changes to it show through this
	 * row.
	 */
	public IndexedRow(TableModel tableModel, int rowIndex, Column[] columns) {
		super(tableModel, rowIndex);
		this.columns = columns;
	}

	@Override
	public Object getValueAt(int column) {
		// The index must be within the columns array, and each column is read at this row's model
		// index.
		return columns[column].getValueAt(getRow());
	}
}
