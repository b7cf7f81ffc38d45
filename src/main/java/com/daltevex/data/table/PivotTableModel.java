/*
 * Turns a source table into a cross table, computed once in the constructor. Each distinct
 * non-null value of source column 0 becomes a row, each distinct value of column 1 becomes a
 * column after a leading key column, and each cell holds column 7 of the matching source row. Both
 * key sets are sorted by TreeMap, so their values must be mutually comparable. Source rows with a
 * null key are skipped, missing combinations stay null, and when two rows share both keys the
 * later one wins.
 */
package com.daltevex.data.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import javax.swing.table.TableModel;

public final class PivotTableModel extends BaseTableModel {

    private final TableModel source;

    private final TreeMap rowIndex;
    private final TreeMap columnIndex;
    private final List columnKeys;

    private Object[][] cells;

    private int keyColumn = 0;
    private int valueColumn = 2;

    /**
     * Creates pivot table. Row keys are read from column 0, column keys from
     * column 1 and cell values from column 7 of the source.
     *
     * @param source the table model
     */
    public PivotTableModel(TableModel source, int column1, int column2, int column3) {
        this.source = source;
        keyColumn = 0;
        valueColumn = 7;

        rowIndex = new TreeMap();
        columnIndex = new TreeMap();

        // First compute the headers
        for (int i = 0; i < source.getRowCount(); i++) {
            Object key1 = source.getValueAt(i, 0);
            Object key2 = source.getValueAt(i, 1);
            if (key1 != null && key2 != null) {
                columnIndex.put(key2, null);
                rowIndex.put(key1, null);
            }
        }

        // The first pass only collected keys; this pass numbers them in sorted order. Replacing a
        // value leaves the key set unchanged, so iterating it meanwhile is allowed.
        int index = 0;
        for (Iterator i = rowIndex.keySet().iterator(); i.hasNext();) {
            Object key = i.next();
            rowIndex.put(key, index);
            index++;
        }

        columnKeys = new ArrayList();
        // Starts at 1 because column 0 of each pivot row holds the row key.
        index = 1;
        for (Iterator i = columnIndex.keySet().iterator(); i.hasNext();) {
            Object key = i.next();
            columnIndex.put(key, index);
            columnKeys.add(key);
            index++;
        }

        // For example, source rows (x,b,…,v1), (y,a,…,v2) and (x,a,…,v3) give rows x and y and
        // columns a and b, so the cells become {x, v3, v1} and {y, v2, null}.
        cells = new Object[rowIndex.size()][1 + columnIndex.size()];

        for (int i = 0; i < source.getRowCount(); i++) {
            Object key1 = source.getValueAt(i, 0);
            Object key2 = source.getValueAt(i, 1);
            Object value = source.getValueAt(i, 7);
            if (key1 != null && key2 != null) {
                int rowIndex1 = (Integer) rowIndex.get(key1);
                int columnIndex1 = (Integer) columnIndex.get(key2);
                cells[rowIndex1][0] = key1;
                cells[rowIndex1][columnIndex1] = value;
            }
        }
    }

    @Override
    public final Class getColumnClass(int column) {
        switch (column) {
            case 0:
                return source.getColumnClass(keyColumn);
            default:
                return source.getColumnClass(valueColumn);
        }
    }

    @Override
    public final String getColumnName(int column) {
        switch (column) {
            case 0:
                return source.getColumnName(column);
            default:
                // Shifts by one for the key column, so column 1 is named after the smallest column
                // key.
                return columnKeys.get(column - 1).toString();
        }
    }

    @Override
    public final int getRowCount() {
        return rowIndex.size();
    }

    @Override
    public final int getColumnCount() {
        return 1 + columnIndex.size();
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        return cells[rowIndex][columnIndex];
    }
}
