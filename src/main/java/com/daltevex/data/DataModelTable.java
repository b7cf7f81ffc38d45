/*
 * Takes a snapshot of another table's names, classes and cells into fixed arrays, then serves
 * reads from them and accepts edits that a Swing table model forwards. Row and column counts are
 * fixed at construction. Edits change only the copy, and they notify the table model when it is an
 * AbstractTableModel.
 */
package com.daltevex.data;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * An editable copy of a table: the cells are copied at construction, and edits made through a table
 * model change the copy only.
 */
public class DataModelTable extends AbstractDataModel implements DataSource, EditableDataTable {
    private final Object[] columnNames;
    private final Class[] columnClasses;
    private final Object[][] values;

    public DataModelTable(DataTable source) {
        columnNames = new Object[source.getColumnCount()];
        columnClasses = new Class[source.getColumnCount()];
        values = new Object[source.getRowCount()][source.getColumnCount()];
        for (int column = 0; column < source.getColumnCount(); column++) {
            columnNames[column] = source.getColumnName(column);
            columnClasses[column] = source.getColumnClass(column);
            for (int row = 0; row < source.getRowCount(); row++) {
                // An unavailable cell is stored as null, and isAvailable below treats null as
                // absent, so an available null value in the source also reads as absent here.
                values[row][column] = source.isAvailable(row, column) ? source.getValueAt(row, column) : null;
            }
        }
    }

    public int getRowCount() {
        return values.length;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public Object getColumnName(int column) {
        return columnNames[column];
    }

    public Class getColumnClass(int column) {
        return columnClasses[column];
    }

    public Object getValueAt(int row, int column) {
        return values[row][column];
    }

    public boolean isAvailable(int row, int column) {
        return values[row][column] != null;
    }

    /**
     * A value of another type than the column's is not taken; an empty text clears the cell.
     */
    public void setValueAt(TableModel source, int row, int column, Object value) {
        // In a Double column, an empty text from an editor becomes null and clears the cell; in a
        // String column it stays an empty string.
        if ("".equals(value) && columnClasses[column] != String.class) {
            value = null;
        }
        // A value of the wrong class is dropped with no change and no event: a String "3" in a
        // Double column leaves the cell as it was.
        if (value == null || columnClasses[column].isInstance(value)) {
            values[row][column] = value;
            if (source instanceof AbstractTableModel) {
                ((AbstractTableModel) source).fireTableCellUpdated(row, column);
            }
        }
    }
}
