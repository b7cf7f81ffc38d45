package com.daltevex.data;

import com.daltevex.data.column.DataColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * A table made of columns put side by side; a column shorter than the longest one has no value in the
 * rows past its end.
 */
public class ColumnCollection extends AbstractDataModel implements DataSource {
    private final List<DataColumn> columns = new ArrayList<DataColumn>();

    public void addColumn(DataColumn column) {
        columns.add(column);
    }

    public void add(DataColumn column) {
        addColumn(column);
    }

    /**
     * Puts all columns of table after the columns already here.
     */
    public void add(DataSource table) {
        for (int column = 0; column < table.getColumnCount(); column++) {
            // The column objects themselves are added, so both tables share them.
            addColumn(table.getColumn(column));
        }
    }

    public int getRowCount() {
        int rowCount = 0;
        for (DataColumn column : columns) {
            // Rows are as many as in the longest column; with no columns there are none.
            rowCount = Math.max(rowCount, column.getRowCount());
        }
        return rowCount;
    }

    public int getColumnCount() {
        return columns.size();
    }

    public Object getColumnName(int column) {
        return columns.get(column).getName();
    }

    public Class getColumnClass(int column) {
        return columns.get(column).getValueClass();
    }

    public Object getValueAt(int row, int column) {
        final DataColumn dataColumn = columns.get(column);
        // Past the end of a shorter column the cell reads as null and is not available.
        return row < dataColumn.getRowCount() ? dataColumn.getValueAt(row) : null;
    }

    public boolean isAvailable(int row, int column) {
        final DataColumn dataColumn = columns.get(column);
        return row < dataColumn.getRowCount() && dataColumn.isDefined(row);
    }

    @Override
    public DataColumn getColumn(int column) {
        // A negative index gives null instead of throwing, while an index past the end still
        // throws.
        return column >= 0 ? columns.get(column) : null;
    }
}
