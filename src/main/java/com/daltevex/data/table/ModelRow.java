package com.daltevex.data.table;

import javax.swing.table.TableModel;

/**
 * A reference to a row in a TableModel. The ranking is simply the row number.
 */
public class ModelRow implements ColumnOrder {

    private final TableModel tableModel;
    private final int row;

    protected ModelRow(TableModel tableModel, int row) {
        this.tableModel = tableModel;
        this.row = row;
    }

    @Override
    public final int rank() {
        return row;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ModelRow that = (ModelRow) o;

        // With assertions enabled, comparing rows from different models fails here.
        assert tableModel.equals(that.tableModel) : tableModel + " != " + that.tableModel;

        if (row != that.row) return false;
        if (tableModel != null ? !tableModel.equals(that.tableModel) : that.tableModel != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        result = (tableModel != null ? tableModel.hashCode() : 0) * 31 + row;
        return result;
    }

    @Override
    public int compareTo(Object o) {
        ModelRow that = (ModelRow) o;

        // Rows from different models are ordered by comparing the hashes of the two models.
        if (tableModel != null ? !tableModel.equals(that.tableModel) : that.tableModel != null) {
            int thisHash = tableModel != null ? tableModel.hashCode() : 0;
            int thatHash = that.tableModel != null ? that.tableModel.hashCode() : 0;
            if (thisHash < thatHash) return -1;
            else if (thisHash > thatHash) return 1;
        }
        {
            // Rows of the same model (or of models with equal hashes) are ordered by row number.
            if (this.row < that.row) return -1;
            else if (this.row == that.row) return 0;
            else return 1;
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Row{");
        sb.append("tableModel=").append(tableModel);
        sb.append(", row=").append(row);
        sb.append('}');
        return sb.toString();
    }
}
