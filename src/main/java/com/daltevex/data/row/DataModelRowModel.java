/*
 * Presents one fixed row of a DataModel as a row model: each cell call passes the stored row index
 * to the data model, and names, classes and counts come from the data model's column-level
 * methods.
 */
package com.daltevex.data.row;

import com.daltevex.data.DataModel;

/**
 * RowModel wrapper for a DataModel, providing a single row of columns.
 *
 * @see com.daltevex.data.DataModel
 */
public class DataModelRowModel extends AbstractRowModel {
    private final int row;
    private final DataModel dataModel;

    public DataModelRowModel(final DataModel dataModel, final int row) {
        this.dataModel = dataModel;
        this.row = row;
    }

    public boolean isAvailable(final int column) {
        return dataModel.isAvailable(row,column);
    }

    public Object getObject(final int column) {
        return dataModel.getValueAt(row,column);
    }

    public Class getMembership(final int column) {
        return dataModel.getColumnClass(column);
    }

    public Object getName(int column) {
        return dataModel.getColumnName(column);
    }

    public int getColumnCount() {
        return dataModel.getColumnCount();
    }

    /**
     * Two wrappers are equal when their row indices match and their data models are equal, so
     * wrappers made separately for the same row can stand in for each other as keys.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataModelRowModel)) return false;

        final DataModelRowModel dataModelRowModel = (DataModelRowModel) o;

        if (row != dataModelRowModel.row) return false;
        if (dataModel != null ? !dataModel.equals(dataModelRowModel.dataModel) : dataModelRowModel.dataModel != null)
            return false;

        return true;
    }

    public int hashCode() {
        int result;
        result = row;
        // For example, row 3 with a data model hash of 10 gives 29 * 3 + 10 = 97.
        result = 29 * result + (dataModel != null ? dataModel.hashCode() : 0);
        return result;
    }
}
