package com.daltevex.data.columns;

import com.daltevex.data.DataTable;
import com.daltevex.data.column.DataColumn;

/**
 * One column of a table seen as a column view; it reads the table at each call, so it follows the
 * table's changes.
 */
public class ModelColumnView implements DataColumn {
    private final DataTable table;
    /**
     * The column is fixed by index, so the view follows whatever column sits at that position.
     */
    private final int column;

    public ModelColumnView(DataTable table, int column) {
        this.table = table;
        this.column = column;
    }

    public Object getName() {
        return table.getColumnName(column);
    }

    public Class getValueClass() {
        return table.getColumnClass(column);
    }

    public int getRowCount() {
        return table.getRowCount();
    }

    public Object getValueAt(int row) {
        return table.getValueAt(row, column);
    }

    public boolean isDefined(int row) {
        // Availability is the table's own answer, not a null test on the value.
        return table.isAvailable(row, column);
    }

    /**
     * @return the column's name
     */
    public String toString() {
        return String.valueOf(getName());
    }
}
