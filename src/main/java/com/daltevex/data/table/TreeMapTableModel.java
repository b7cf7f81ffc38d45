/*
 * Hides columns whose name and every cell are blank. The constructor builds, once, an array of the
 * source indices of the columns it keeps. Each read maps view column i to source column
 * columns[i]. Rows pass through unchanged. Which columns are kept is fixed at construction.
 */
package com.daltevex.data.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * A view of a table without its empty columns: columns with a blank name and only blank cells, as
 * spreadsheets leave them behind trailing separators.
 */
public class TreeMapTableModel extends BaseTableModel {

    private final TableModel tableModel;
    /**
     * Example: for source columns named "A", "" and "B", where column 1 holds only blanks, columns
     * is {0, 2}, so view column 1 reads source column 2.
     */
    private final int[] columns;

    public TreeMapTableModel(TableModel tableModel) {
        this.tableModel = tableModel;
        List<Integer> kept = new ArrayList<Integer>();
        for (int c = 0; c < tableModel.getColumnCount(); c++) {
            if (!isEmptyColumn(tableModel, c)) {
                kept.add(c);
            }
        }
        columns = new int[kept.size()];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = kept.get(i);
        }
    }

    /**
     * Uses the same test without building a view, and returns true at the first empty column.
     */
    public static boolean containsEmptyColumn(TableModel tableModel) {
        for (int c = 0; c < tableModel.getColumnCount(); c++) {
            if (isEmptyColumn(tableModel, c)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmptyColumn(TableModel tableModel, int column) {
        // A column with a non-blank name is kept without scanning its rows.
        if (!isBlank(tableModel.getColumnName(column))) {
            return false;
        }
        for (int r = 0; r < tableModel.getRowCount(); r++) {
            if (!isBlank(tableModel.getValueAt(r, column))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isBlank(Object value) {
        // Blank means null or a string of only whitespace. Any other value, such as the number 0,
        // counts as content.
        return value == null || (value instanceof String && ((String) value).trim().length() == 0);
    }

    public int getRowCount() {
        return tableModel.getRowCount();
    }

    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String getColumnName(int column) {
        return tableModel.getColumnName(columns[column]);
    }

    @Override
    public Class getColumnClass(int column) {
        return tableModel.getColumnClass(columns[column]);
    }

    public Object getValueAt(int row, int column) {
        return tableModel.getValueAt(row, columns[column]);
    }
}
