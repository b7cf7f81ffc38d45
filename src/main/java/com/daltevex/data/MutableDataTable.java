package com.daltevex.data;

import com.daltevex.data.array.ArrayModel;

/**
 * A table of named, typed columns that is filled row by row; a null value in a row is a missing cell.
 */
public class MutableDataTable extends SimpleMutableDataModel {

    public MutableDataTable(Object[] names, Class[] classes) {
        super(names, classes);
    }

    /**
     * Appends a row holding the row's values by column; values beyond the row's size stay missing.
     */
    public void addRow(ArrayModel row) {
        // The cast picks the Object overload, so this call does not recurse. The new row is then
        // the last one.
        addRow((Object) row);
        int index = getRowCount() - 1;
        // Only min(row size, column count) cells are set. For example, a 5-value row in a 3-column
        // table writes 3, and extra values are dropped.
        for (int column = 0; column < Math.min(row.size(), getColumnCount()); column++) {
            setObject(row, index, column, row.getValue(column));
        }
    }
}
