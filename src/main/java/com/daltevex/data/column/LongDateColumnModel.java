/*
 * Exposes a numeric column as Date values, passing name, row count and availability through to the
 * wrapped column.
 */
package com.daltevex.data.column;

import java.util.Date;

/**
 * This column wraps long as Date.
 */
public class LongDateColumnModel extends AbstractColumnModel {
	private final ColumnModel columnModel;

	public LongDateColumnModel(ColumnModel columnModel) {
		this.columnModel = columnModel;
	}

	@Override
	public Class getMembership() {
		return Date.class;
	}

	@Override
	public Object getName() {
		return columnModel.getName();
	}

	@Override
	public Object getObject(int index) {
		long value = ((Number) columnModel.getObject(index)).longValue();
		// Small values are taken as seconds, larger ones as milliseconds
		if (value < 9999999999L) {
			// For example, 1000 becomes Date(1000000), while 10000000000 is at or above the limit
			// and goes to the else branch unscaled.
			return new Date(value * 1000);
		} else {
			return new Date(value);
		}
	}

	@Override
	public int getRowCount() {
		return columnModel.getRowCount();
	}

	@Override
	public boolean isAvailable(int index) {
		return columnModel.isAvailable(index);
	}
}
