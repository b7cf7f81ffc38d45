package com.daltevex.application.info.scope.v3.table;

import com.daltevex.data.column.ColumnView;

import java.text.Format;

/**
 * The columns of a scope table as the exports read them: the values of each column, its format
 * (null for none) and its name.
 */
public interface TableModel2 {

    /**
     * Column indices run from 0 to getColumnCount() minus one.
     */
    ColumnView getColumn(int column);

    Format getFormat(int column);

    Object getColumnName(int column);

    int getColumnCount();
}
