package com.daltevex.data.matrix;

import com.daltevex.data.DataTable;
import com.daltevex.data.matrix.column.DoubleColumn;

/** 
 * A table of double values (immutable).
 *
 */
public interface DoubleTable extends DataTable {

	/**
	 * The first index is the row and the second the column, as in getValue(rowIndex, columnIndex).
	 */
	double getValue(int i, int j);

	DoubleColumn getColumn(int index);

}
