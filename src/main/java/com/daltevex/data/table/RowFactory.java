/*
 * Creates Row views of a table model row, using a creator registered for that model or else a
 * shared DirectRowCreator. Registrations live in a static map for the whole program, keyed by the
 * model. A later registration for the same model replaces the earlier one.
 */
package com.daltevex.data.table;

import java.util.HashMap;

import javax.swing.table.TableModel;

public class RowFactory {

	private static DirectRowCreator defaultRowCreator = new DirectRowCreator();
	private static HashMap rowCreators = new HashMap();

	public static Row createRow(TableModel tableModel, int rowIndex) {
		if (rowCreators.containsKey(tableModel)) {
			return ((RowCreator) rowCreators.get(tableModel)).createRow(tableModel, rowIndex);
		} else {
			return defaultRowCreator.createRow(tableModel, rowIndex);
		}
	}

	public static void setRowCreator(TableModel tableModel, RowCreator rowCreator) {
		rowCreators.put(tableModel, rowCreator);
	}

	//////////////////////////////////////////////////////////////////////////
	// Internal classes
	//////////////////////////////////////////////////////////////////////////

	public interface RowCreator {
		Row createRow(TableModel tableModel, int rowIndex);
	}

	public static class IndexedRowCreator implements RowCreator {

		private final Column[] columns;

		/**
		 * The column array is kept as given and shared by every row this creator builds.
		 */
		public IndexedRowCreator(Column... columns) {
			this.columns = columns;
		}

		public IndexedRow createRow(TableModel tableModel, int rowIndex) {
			return new IndexedRow(tableModel, rowIndex, columns);
		}

	}

	public static class DirectRowCreator implements RowCreator {

		public DirectRow createRow(TableModel tableModel, int rowIndex) {
			return new DirectRow(tableModel, rowIndex);
		}

	}

}
