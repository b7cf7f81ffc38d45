/*
 * Supplies derived views of a timed matrix: column models for the time axis, as Date objects or as
 * millisecond longs, and a vector model for one column. Each call creates a new view that holds no
 * data of its own. Every read is forwarded to the enclosing matrix, so the view follows the
 * matrix's current contents and row count. Subclasses supply the cell values, names, timestamps
 * and times.
 */
package com.daltevex.data.matrix.timed;

import com.daltevex.data.column.AbstractColumnModel;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.matrix.AbstractMatrixModel;
import com.daltevex.data.matrix.vector.timed.AbstractTimedVectorModel;
import com.daltevex.data.matrix.vector.timed.TimedVectorModel;

import java.util.Date;

public abstract class AbstractTimedMatrixModel extends AbstractMatrixModel implements TimedMatrixModel {

    public AbstractTimedMatrixModel() {
    }

    public ColumnModel getTimestampColumnModel() {
        return new TimestampColumnModel();
    }

    public ColumnModel getTimeColumnModel() {
        return new TimeColumnModel();
    }

    /**
     * The returned vector stays bound to the given column, and its index i maps to matrix row i.
     */
    public TimedVectorModel getTimedVectorModel(final int column) {

        return new AbstractTimedVectorModel() {
            public double getDouble(int index) {
                return getDouble2(index, column);
            }

            public Object getName() {
                return getColumnName2(column);
            }

            public int getRowCount() {
                return getRowCount2();
            }

            public long getTime(int row) {
                return getTime2(row);
            }

            public Date getTimestamp(int row) {
                return getTimestamp2(row);
            }
        };
    }

    /**
     * These private forwarders are needed because, inside the anonymous vector class, an
     * unqualified getDouble, getRowCount or getTimestamp call resolves to that class's own method
     * of the same name. The enclosing matrix's version cannot be reached that way.
     */
    private double getDouble2(int row, int column) {
        return getDouble(row, column);
    }

    private int getRowCount2() {
        return getRowCount();
    }

    private Object getColumnName2(int column) {
        return getColumnName(column);
    }

    private long getTime2(int row) {
        return getTime(row);
    }

    private ColumnModel getTimeColumnModel2() {
        return getTimestampColumnModel();
    }

    private Date getTimestamp2(int row) {
        return getTimestamp(row);
    }

    /**
     * This view reports every row as available and boxes each millisecond time as a Long. Its name
     * is the matrix's dates name.
     */
    private class TimeColumnModel extends AbstractColumnModel {
        public Class getMembership() {
            return Long.class;
        }

        public Object getName() {
            return getDatesName();
        }

        public Object getObject(int index) {
            return new Long(getTime(index));
        }

        public int getRowCount() {
            return AbstractTimedMatrixModel.this.getRowCount2();
        }

        public boolean isAvailable(int index) {
            return true;
        }
    }

    private class TimestampColumnModel extends AbstractColumnModel {
        public Class getMembership() {
            return Date.class;
        }

        public Object getName() {
            return getDatesName();
        }

        public Object getObject(int index) {
            return getTimestamp(index);
        }

        public int getRowCount() {
            return AbstractTimedMatrixModel.this.getRowCount2();
        }

        public boolean isAvailable(int index) {
            return true;
        }
    }


}
