package com.daltevex.data.cleaning;

/**
 * The row excluders that clean a data model; a row is left out when any of them excludes it.
 */
public interface CleaningModel {

    /**
     * Readies every excluder for a pass over the rows.
     */
    void init();

    int getRowExcluderCount();

    /**
     * Index runs from 0 to getRowExcluderCount() - 1.
     */
    RowExcluder getRowExcluder(int index);
}
