/*
 * Wraps another table model and shows only its leading named columns, plus, when rows carry them,
 * two leading columns built from the values behind the first unnamed column. The constructor scans
 * the wrapped model once and stores a path array and a name for each row in parallel lists. After
 * that, each call maps the column index back to the wrapped model, subtracting two when the extra
 * columns exist.
 */
package com.daltevex.data.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

public final class SortedTableModel extends BaseTableModel {
    private TableModel delegate;
    /**
     * Number of columns before the first column whose name is null or empty.
     */
    private final int namedColumnCount;
    private boolean hasPaths;
    private List paths;
    private final List names = new ArrayList();

    public SortedTableModel(TableModel model) {
        delegate = model;
        paths = new ArrayList();
        int count = 0;
        for (int column = 0; column < model.getColumnCount(); column++) {
            String name;
            if ((name = model.getColumnName(column)) == null)
                break;
            if (name.equals(""))
                break;
            count++;
        }
        namedColumnCount = count;
        // Behind the first unnamed column, the leading non-null values form the path; the last of them is the name
        for (int row = 0; row < model.getRowCount(); row++) {
            // Columns after the unnamed one; with no unnamed column this is negative, and the row
            // gets an empty path.
            int filled = model.getColumnCount() - namedColumnCount - 1;
            for (int offset = 0; offset < filled; offset++) {
                if (model.getValueAt(row, namedColumnCount + 1 + offset) == null) {
                    filled = offset;
                    break;
                }
            }
            // With 3 named columns and 8 in total, columns 4 to 7 are checked; values in 4, 5 and
            // 6 with 7 null give filled 3, path {v4, v5} and name v6.
            if (filled > 0) {
                hasPaths = true;
                String[] path;
                path = new String[filled - 1];
                for (int index = 0; index < filled - 1; index++)
                    path[index] = model.getValueAt(row, namedColumnCount + 1 + index).toString().trim();
                Object value;
                if ((value = model.getValueAt(row, namedColumnCount + filled)) != null)
                    names.add(value.toString());
                else
                    names.add(null);
                paths.add(path);
            } else {
                // Rows without such values still get entries, so both lists stay indexed by row.
                paths.add(new String[0]);
                names.add(null);
            }
        }
    }

    /**
     * Tells whether any column name is null or empty, which is the case where the constructor
     * finds paths.
     */
    public static boolean hasUnnamedColumn(TableModel model) {
        for (int i = 0; i < model.getColumnCount(); i++) {
            String name;
            if ((name = model.getColumnName(i)) == null)
                return true;
            if (name.equals(""))
                return true;
        }
        return false;
    }

    @Override
    public final Class getColumnClass(int index) {
        // With paths, indexes 0 and 1 map to -2 and -1 for the added columns, and index 2 onward
        // reaches the wrapped column 0.
        int i = hasPaths ? index - 2 : index;
        switch (i) {
            case -2:
                return String[].class;
            case -1:
                return String.class;
        }
        return delegate.getColumnClass(i);
    }

    @Override
    public final int getColumnCount() {
        return (hasPaths ? 2 : 0) + namedColumnCount;
    }

    @Override
    public final String getColumnName(int columnIndex) {
        int i = hasPaths ? columnIndex - 2 : columnIndex;
        switch (i) {
            case -2:
                return "Path";
            case -1:
                return "Name";
        }
        return delegate.getColumnName(i);
    }

    @Override
    public final int getRowCount() {
        return delegate.getRowCount();
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        int i = hasPaths ? columnIndex - 2 : columnIndex;
        switch (i) {
            case -2:
                return paths.get(rowIndex);
            case -1:
                return names.get(rowIndex);
        }
        return delegate.getValueAt(rowIndex, i);
    }
}
