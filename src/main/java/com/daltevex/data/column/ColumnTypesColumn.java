package com.daltevex.data.column;

import com.daltevex.data.DataSource;

/**
 * The column "Type" listing the value types of the columns of a table by their simple names, one row
 * per column of the table.
 */
public class ColumnTypesColumn implements DataColumn {
    private final DataSource table;

    public ColumnTypesColumn(DataSource table) {
        this.table = table;
    }

    public Object getName() {
        return "Type";
    }

    public Class getValueClass() {
        return String.class;
    }

    public int getRowCount() {
        return table.getColumnCount();
    }

    public Object getValueAt(int row) {
        // getSimpleName drops the package, e.g. "String" for java.lang.String.
        final Class type = table.getColumnType(row);
        // Null when the table gives no type for the column; isDefined reports that row as not
        // defined.
        return type != null ? type.getSimpleName() : null;
    }

    public boolean isDefined(int row) {
        return table.getColumnType(row) != null;
    }

    public String toString() {
        return "Type";
    }
}
