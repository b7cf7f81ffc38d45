package com.daltevex.data;

import com.daltevex.data.column.DataColumn;
import com.daltevex.data.columns.ModelColumnView;

/**
 * A table as the dataset builder reads it: each column a
 * {@link DataColumn} whose text is the column's name.
 */
public interface DataSource extends DataTable {

    /**
     * @return a view of the column, or null for a negative index
     */
    @Override
    default DataColumn getColumn(int column) {
        // The return type narrows DataTable's ColumnView to DataColumn, so the ModelColumnView
        // built here must be both.
        return column >= 0 ? new ModelColumnView(this, column) : null;
    }

    /**
     * @return the row seen as a column: its values across the table's columns
     */
    default DataColumn getRow(final int row) {
        final DataSource table = this;
        // The row view reads through to the table, so later changes show. Its name is the boxed
        // row index, and its "row count" is the table's column count.
        return new DataColumn() {
            public Object getName() {
                return Integer.valueOf(row);
            }

            public Class getValueClass() {
                return Object.class;
            }

            public int getRowCount() {
                return table.getColumnCount();
            }

            public Object getValueAt(int column) {
                return table.getValueAt(row, column);
            }

            public boolean isDefined(int column) {
                return table.isAvailable(row, column);
            }
        };
    }
}
