package com.daltevex.geo.map;

import com.daltevex.data.DataTable;

/**
 * A mapping between two data tables.
 */
public interface RowMapping extends DataTable {

    /**
     * Row in the other table for this row, or a negative value when there is none.
     */
    int getRowIndex(int row);

}
