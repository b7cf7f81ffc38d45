/*
 * Builds a timed matrix on top of existing column models. One column supplies the timestamps as
 * Date objects, and the other numeric columns become the data columns. Row count, dates name and
 * timestamps all come from the time column, so setTimeColumnModel must be called before any of
 * these reads. Cells are fetched from the column models on each call rather than copied.
 */
package com.daltevex.data.matrix.timed;

import com.daltevex.data.DataModel;
import com.daltevex.data.column.AbstractColumnModel;
import com.daltevex.data.column.ColumnModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SimpleTimedMatrixModel extends AbstractTimedMatrixModel {

    private final List columns = new ArrayList();

    private ColumnModel timeColumnModel;

    public SimpleTimedMatrixModel() {
    }

    public SimpleTimedMatrixModel(DataModel dataModel, String timeColumn) {
        for (int c = 0; c < dataModel.getColumnCount(); c++) {
            ColumnModel column = dataModel.getColumnModel(c);
            // Columns are matched by name. If more than one has the time column's name, the last
            // one becomes the time column.
            if (column.getName().equals(timeColumn)) {
                setTimeColumnModel(column);
            } else {
                addColumnModel(column);
            }
        }
    }

    public void setTimeColumnModel(ColumnModel timeColumnModel) {
        this.timeColumnModel = timeColumnModel;
    }

    public ColumnModel getTimestampColumnModel() {
        return timeColumnModel;
    }

    public ColumnModel getTimeColumnModel() {
        // This view wraps the time column, turning each Date into its millisecond value, and
        // reports every row as available.
        return new AbstractColumnModel() {

            public Class getMembership() {
                return Long.class;
            }

            public Object getName() {
                return timeColumnModel.getName();
            }

            public Object getObject(int index) {
                return new Long(getTime(index));
            }

            public int getRowCount() {
                return timeColumnModel.getRowCount();
            }

            public boolean isAvailable(int index) {
                return true;
            }
        };
    }

    /** Only numeric columns are kept. */
    public void addColumnModel(ColumnModel column) {
        // This filter is what lets getDouble cast each cell to Number. Non-numeric columns are
        // dropped without notice.
        if (Number.class.isAssignableFrom(column.getMembership())) {
            columns.add(column);
        }
    }

    public Object getColumnName(int column) {
        return ((ColumnModel)columns.get(column)).getName();
    }

    public Object getDatesName() {
        return timeColumnModel.getName();
    }

    public boolean isAvailable(int row, int column) {
        return ((ColumnModel)columns.get(column)).isAvailable(row);
    }

    public long getTime(int row) {
        return getTimestamp(row).getTime();
    }

    public Date getTimestamp(int row) {
        return (Date)timeColumnModel.getObject(row);
    }

    public int getColumnCount() {
        return columns.size();
    }

    public int getRowCount() {
        return timeColumnModel.getRowCount();
    }

    public double getDouble(int row, int column) {
        return ((Number)((ColumnModel)columns.get(column)).getObject(row)).doubleValue();
    }
}
