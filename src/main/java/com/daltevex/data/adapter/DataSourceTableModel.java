package com.daltevex.data.adapter;

import com.daltevex.data.ColumnCollection;
import com.daltevex.data.DataSource;
import com.daltevex.data.column.ColumnNamesColumn;
import com.daltevex.data.column.ColumnTypesColumn;
import com.daltevex.data.column.DataColumn;

/**
 * The attributes of a table: one row per column of the table, with its name and type. The row of an
 * attribute is the attribute's column.
 */
public class DataSourceTableModel extends ColumnCollection {
    private final DataSource source;

    public DataSourceTableModel(DataSource source) {
        this.source = source;
        // The column order is fixed here: names first, then types.
        addColumn(new ColumnNamesColumn(source));
        addColumn(new ColumnTypesColumn(source));
    }

    @Override
    public DataColumn getRow(int row) {
        // Row i is column i of the source table, not one of its data rows.
        return source.getColumn(row);
    }
}
