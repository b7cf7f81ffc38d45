package com.daltevex.data.cleaning;

import com.daltevex.data.row.RowModel;

/**
 * Decides whether a row is left out of a cleaned data model.
 */
public interface RowExcluder {

    /**
     * Called before a pass over the rows.
     */
    void init();

    /**
     * True when the row should be left out.
     */
    boolean exclude(RowModel rowModel);

    /**
     * The same decision, with the row given by index.
     */
    boolean exclude(int row);
}
