package com.daltevex.data.column;

import com.daltevex.data.DataSource;

/**
 * The column "Name" listing the column names of a table, one row per column of the table.
 */
public class ColumnNamesColumn implements DataColumn {
    /**
     * Rows of this column are the columns of the table, read at each call.
     */
    private final DataSource table;

    public ColumnNamesColumn(DataSource table) {
        this.table = table;
    }

    public Object getName() {
        return "Name";
    }

    public Class getValueClass() {
        return String.class;
    }

    public int getRowCount() {
        return table.getColumnCount();
    }

    /**
     * A null key becomes the text "null" here; isDefined reports that row as not defined.
     */
    public Object getValueAt(int row) {
        return String.valueOf(table.getColumnKey(row));
    }

    public boolean isDefined(int row) {
        return table.getColumnKey(row) != null;
    }

    public String toString() {
        return "Name";
    }
}
