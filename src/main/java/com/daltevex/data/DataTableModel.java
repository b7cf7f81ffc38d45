package com.daltevex.data;

import com.daltevex.data.column.MutableColumn;

import javax.swing.table.AbstractTableModel;

public final class DataTableModel extends AbstractTableModel {
  private DataTable model;

  public DataTableModel(DataTable dataSet) {
    // Listenable tables push change events that trigger fireTableDataChanged, so a JTable repaints
    // on data changes.
    if (dataSet instanceof ListenableModel) {
      ((ListenableModel)dataSet).addListener(new ModelChangeListener(this));
    }
    this.model = dataSet;
  }

  /**
   * Returns the number of rows in the model.
   * A <code>JTable</code> uses this method to determine how many rows it
   * should display.
   *
   * @return  the number of rows in the model
   */
  public final int getRowCount() {
    return this.model.getRowCount();
  }
  /**
   * Returns the number of columns in the model.
   * A <code>JTable</code> uses this method to determine how many columns it
   * should display.
   *
   * @return  the number of columns in the model
   */
  public final int getColumnCount() {
    return this.model.getColumnCount();
  }
  /**
   * Returns the column name.
   *
   * @return the string value of the column name of the underlying
   * 				data table
   */
   public final String getColumnName(int column) {
    // The column name is converted with toString, so a null name throws here.
    return this.model.getColumnName(column).toString();
   }
  /**
   * Returns the most specific superclass for all the cell values
   * in the column.  This is used by the <code>JTable</code> to set up a
   * default renderer and editor for the column.
   *
   * @return the common ancestor class of the object values in the model.
   */
  public final Class getColumnClass(int column) {
    return this.model.getColumnClass(column);
  }

  /**
   * Returns true if the cell at <code>row</code> and
   * <code>column</code> is editable.
   *
   * @return  true if the cell is editable
   * @see #setValueAt
   */
  public final boolean isCellEditable(int row, int column) {
    if (this.model instanceof EditableDataTable) {
    // Every cell of an EditableDataTable is reported as editable.
    return true;
    } else {
      this.model.getColumn(column);
      return false;
    }
  }
  /**
   * Returns the value for the cell at <code>column</code> and
   * <code>row</code>, or <code>null</code> if the cell has no value.
   *
   * @param	row		the row whose value is to be looked up
   * @param	column 	the column whose value is to be looked up
   * @return	the value Object at the specified cell
   */
  public final Object getValueAt(int row, int column) {
    // Cells without a value are shown as null rather than read from the table.
    if (model.hasValueAt(row, column)) {
      return model.getValueAt(row, column);
    } else {
        return null;
    }
  }
  /**
   * Sets the value in the cell at <code>column</code> and
   * <code>row</code> to <code>value</code>.
   *
   * @param	value			 the new value
   * @param	row		 the row whose value is to be changed
   * @param	column 	 the column whose value is to be changed
   * @see #getValueAt
   * @see #isCellEditable
   */
  public final void setValueAt(Object value, int row, int column) {
    if (this.model instanceof EditableDataTable) {
    ((EditableDataTable)this.model).setValueAt(this, row, column, value);
    } else {
        MutableColumn col = (MutableColumn) this.model.getColumn(column);
        // Other tables are written through their Column object directly.
        col.setValue(row, value);
    }
  }
 }
