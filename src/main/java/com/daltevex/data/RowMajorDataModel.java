/*
 * Holds a table as an ordered list of row models, each answering for its own cells. Rows are
 * copied from a JDBC result set, taken from another data model, or added later, and each add or
 * remove through the mutators notifies listeners. Column names and classes come from the arrays
 * when they are set, and otherwise from the first row model.
 */
package com.daltevex.data;

import com.daltevex.data.db.JDBCTypes;
import com.daltevex.data.row.RowModel;
import com.daltevex.data.row.SimpleRowModel;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Data model for row-major data models.
 */
public class RowMajorDataModel extends AbstractMutableDataModel {

    /**
     * Row index n is list position n, so inserting or removing a row shifts the index of every
     * later row.
     */
    private final List rowModels;

    /**
     * Null after the DataModel and no-argument constructors; the first row then decides the column
     * classes and the column count.
     */
    private Class[] classes = null;

    private Object[] names = null;

    /**
     * Reads the whole result set eagerly, moving its cursor past the last row. On SQLException the
     * trace is printed and the rows read so far stay in the model.
     */
    public RowMajorDataModel(ResultSet rs) {
        this();

        try {
            ResultSetMetaData meta = rs.getMetaData();
            int columnCount = meta.getColumnCount();

            classes = new Class[columnCount];
            names = new Object[columnCount];

            for (int c = 1; c <= columnCount; c++) {
                names[c - 1] = meta.getColumnName(c);
                classes[c - 1] = JDBCTypes.getType(meta.getColumnType(c));
            }

            while (rs.next()) {
                Object[] array = new Object[columnCount];
                for (int c = 1; c <= columnCount; c++) {
                    Class cl = classes[c - 1];

                    Object object = null;
                    // The getter follows the class mapped from the column's JDBC type. JDBC
                    // columns are 1-based and the arrays 0-based, hence c - 1 throughout.
                    if (cl.equals(String.class)) {
                        object = rs.getString(c);
                    } else if (cl.equals(Integer.class)) {
                        object = rs.getInt(c);
                    } else if (cl.equals(Long.class)) {
                        object = rs.getLong(c);
                    } else if (cl.equals(Double.class)) {
                        object = rs.getDouble(c);
                    } else if (cl.equals(BigDecimal.class)) {
                        object = rs.getBigDecimal(c);
                    } else if (cl.equals(Boolean.class)) {
                        object = rs.getBoolean(c);
                    } else {
                        System.err.println("Unknown class " + cl);
                        object = rs.getObject(c);
                    }
                    // getInt, getLong, getDouble and getBoolean return 0 or false for SQL NULL, so
                    // wasNull, checked right after the read, restores a real null.
                    if (rs.wasNull()) {
                        object = null;
                    }
                    array[c - 1] = object;
                }
                addRowModel(new SimpleRowModel(array, classes, names));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Names and classes stay null here, so column metadata comes from the first added row, and
     * each add fires its own event.
     */
    public RowMajorDataModel(DataModel dataModel) {
        this();

        for (int row = 0; row < dataModel.getRowCount(); row++) {
            addRowModel(dataModel.getRowModel(row));
        }
    }

    public RowMajorDataModel(Object[] names, Class[] classes) {
        this.classes = classes;
        this.names = names;
        this.rowModels = new ArrayList();
    }

    public RowMajorDataModel() {
        this.rowModels = new ArrayList();
    }

    /*
      * @see com.daltevex.data.DataModel#isAvailable(int, int)
      */
    public boolean isAvailable(final int row, final int column) {
        return ((RowModel) rowModels.get(row)).isAvailable(column);
    }

    public Object getValueAt(final int row, final int column) {
        return ((RowModel) rowModels.get(row)).getObject(column);
    }

    public Object getColumnName(final int column) {
        if (names != null) {
            return names[column];
        } else {
            // Without a names array this needs at least one row; on an empty list get(0) throws
            // IndexOutOfBoundsException.
            return ((RowModel) rowModels.get(0)).getName(column);
        }
    }

    public Class getColumnClass(final int column) {
        if (classes != null) {
            return classes[column];
        } else {
            return ((RowModel) rowModels.get(0)).getMembership(column);
        }
    }

    /*
      * @see com.daltevex.data.DataModel#getRowCount()
      */
    public int getRowCount() {
        return rowModels.size();
    }

    /*
      * @see com.daltevex.data.DataModel#getColumnCount()
      */
    public int getColumnCount() {
        // Unlike the name and class lookups, an empty model without arrays yields 0 here instead
        // of throwing.
        if (classes != null) {
            return classes.length;
        } else if (rowModels.size() > 0) {
            return ((RowModel) rowModels.get(0)).getColumnCount();
        } else {
            return 0;
        }
    }

    /*
      * @see com.daltevex.data.DataModel#getRowModel(int)
      */
    public RowModel getRowModel(final int row) {
        return (RowModel) rowModels.get(row);
    }

    public void addRowModel(RowModel rowModel) {
        rowModels.add(rowModel);
        // Fired after the list changes, so listeners that query the model already see the new row
        // count.
        notifyMutableDataChanged(new MutableDataEvent(this, this, -1, -1));
    }

    public void addRowModel(final int index, final RowModel rowModel) {
        rowModels.add(index, rowModel);
        notifyMutableDataChanged(new MutableDataEvent(this, this, -1, -1));
    }

    public void removeRowModel(final RowModel rowModel) {
        // List.remove matches by equals, and the event below fires even when no row was removed.
        rowModels.remove(rowModel);
        notifyMutableDataChanged(new MutableDataEvent(this, this, -1, -1));
    }

    public void removeRowModel(final int index) {
        rowModels.remove(index);
        notifyMutableDataChanged(new MutableDataEvent(this, this, -1, -1));
    }
}
