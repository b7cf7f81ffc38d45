package com.daltevex.data.table;

import javax.swing.table.TableModel;

/**
 * A row that reads its values straight from the model's columns.
 */
public class DirectRow extends Row {

	/**
	 * Adds nothing to Row; the model and row index go to its constructor.
	 */
	public DirectRow(TableModel tableModel, int rowIndex) {
		super(tableModel, rowIndex);
	}
}
