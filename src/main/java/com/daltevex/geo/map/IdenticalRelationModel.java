/*
 * Exposes a data model unchanged by passing every cell, name, class and count query straight to
 * it. It also acts as a relation in which each row is its own primary row.
 */
package com.daltevex.geo.map;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataModel;

/**
 * A simple implementation of <code>RelationModel</code> which assumes that
 * the 2-dimensional data model is identical to the primary data model.
 */
public class IdenticalRelationModel extends AbstractDataModel implements RelationModel {
    private final DataModel dataModel;

    public IdenticalRelationModel(DataModel dataModel) {
        this.dataModel = dataModel;
    }

    public boolean isAvailable(int row, int column) {
        return dataModel.isAvailable(row, column);
    }

    public Object getValueAt(int row, int column) {
        return dataModel.getValueAt(row, column);
    }

    public Object getColumnName(int column) {
        return dataModel.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return dataModel.getColumnClass(column);
    }

    public int getRowCount() {
        return dataModel.getRowCount();
    }

    public int getColumnCount() {
        return dataModel.getColumnCount();
    }

    /**
     * Identity mapping: row 5 maps to primary row 5, and the primary row count equals the data
     * model's row count.
     */
    public int getPrimaryRow(int secondaryRow) {
        return secondaryRow;
    }

    public int getPrimaryRowCount() {
        return dataModel.getRowCount();
    }
}
