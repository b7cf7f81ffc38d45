package com.daltevex.geo.map;

import com.daltevex.data.DataModel;

/**
 * Brigdes a primary and secondary data model by an underlying relation.
 * A relation is given by the combination of row indices of the primary
 * and secondary table.
 */
public interface RelationModel extends DataModel {

    /**
     * Gets the primary row index for a given secondary row.
     * @param secondaryRow Secondary row.
     * @return Primary row.
     */
    public int getPrimaryRow(int secondaryRow);

    /**
     * Gets the number of rows in the primary table.
     *
     * @return Number of rows in the primary table.
     */
    public int getPrimaryRowCount();
}
