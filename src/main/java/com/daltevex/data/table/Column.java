package com.daltevex.data.table;

import javax.swing.table.TableModel;

/**
 * Identifies one column of a table model by index. An optional name overrides the model's column
 * name for display.
 */
public class Column {
	private final TableModel tableModel;
	private final int column;
	private final String name;

	/**
	 * Creates a <code>Column</code> with the specified name to display
	 * @param column
	 * @param name
	 */
	public Column(Column column, String name) {
		// The copy shares the source's model and index, so it equals the source under equals and
		// hashCode; only the display name differs.
		this.tableModel = column.getTableModel();
		this.column = column.getColumn();
		this.name = name;
	}

	/**
	 * Creates a column element
	 * @param tableModel
	 * @param column
	 */
	public Column(TableModel tableModel, int column) {
		this.tableModel = tableModel;
		this.column = column;
		this.name = null;
	}

	/**
	 * A negative index marks a column that refers to no model column.
	 */
	public boolean isValid() {
		return column >= 0;
	}

	/**
	 * Returns the name to display
	 * @return the name to display
	 */
	public String getName() {
		// See if a name was set
		if (name != null) {
			return name;
		}
		// else take it from the table model
		return getTableModel().getColumnName(getColumn());
	}


	/**
	 * Returns the value for the given row index.
	 * @param rowIndex
	 */
	public Object getValueAt(int rowIndex) {
		return tableModel.getValueAt(rowIndex, column);
	}

	public TableModel getTableModel() {
		return tableModel;
	}

	public int getColumn() {
		return column;
	}

	/**
	 * Equality rests on the model and index only. The display name is ignored, so renamed copies
	 * compare equal.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		final Column column1 = (Column) o;

		assert this.tableModel.equals(column1.tableModel) : this.tableModel +" != "+ column1.tableModel;

		if (column != column1.column)
			return false;
		if (tableModel != null ? !tableModel.equals(column1.tableModel) : column1.tableModel != null)
			return false;

		return true;
	}

	/**
	 * Combines the same two fields as equals. A null model hashes as 0.
	 */
	public int hashCode() {
		int result;
		result = (tableModel != null ? tableModel.hashCode() : 0);
		result = 31 * result + column;
		return result;
	}

	public String toString() {
		return "Column{" +
		       "tableModel=" + tableModel +
		       ", column=" + column +
		       '}';
	}
}
