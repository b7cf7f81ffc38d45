package com.daltevex.data;

import com.daltevex.data.column.ColumnModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Data model assembled from whole columns, in the order they are added. The row count is that of
 * the longest column; cells beyond the end of a shorter column are not available.
 */
public class ColumnMajorDataModel extends AbstractDataModel {

    public ColumnMajorDataModel() {
    }

    public void addColumnModel(ColumnModel columnModel) {
        columns.add(columnModel);
    }

    public ColumnModel getColumnModel(int column) {
        return columns.get(column);
    }

    /**
     * Row count is the longest column's length. With no columns it is 0, and shorter columns leave
     * gaps at their ends.
     */
    public int getRowCount() {
        int rows = 0;
        for (ColumnModel column : columns) {
            rows = Math.max(rows, column.getRowCount());
        }
        return rows;
    }

    public int getColumnCount() {
        return columns.size();
    }

    public Object getColumnName(int column) {
        return columns.get(column).getName();
    }

    public Class getColumnClass(int column) {
        return columns.get(column).getMembership();
    }

    public Object getValueAt(int row, int column) {
        ColumnModel columnModel = columns.get(column);
        // A row past the end of a shorter column reads as null instead of going to the column
        // model, and isAvailable reports false for it.
        return row < columnModel.getRowCount() ? columnModel.getObject(row) : null;
    }

    public boolean isAvailable(int row, int column) {
        ColumnModel columnModel = columns.get(column);
        return row < columnModel.getRowCount() && columnModel.isAvailable(row);
    }

    private final List<ColumnModel> columns = new ArrayList<ColumnModel>();
}
