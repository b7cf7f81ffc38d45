/*
 * Finds the row holding a given key in a table column. It builds a HashMap from value to row
 * number for each column on first use and caches it in a WeakHashMap keyed by ModelColumn.
 * createView passes this index, the key pairs and the visible columns to a JoinedTableModel. The
 * static helpers find a column by header name and print the start of a table to standard output.
 */
package com.daltevex.data.table;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.table.TableModel;

import com.app.ui.util.AppUtils;

public class TableIndex {

    /**
     * Weakly keyed: a column's map can be dropped once the ModelColumn used as its key is
     * otherwise unreachable, and is then rebuilt on the next lookup. Renamed copies of a column
     * equal it and share its map.
     */
    private Map cache = new WeakHashMap();

    public final TableModel createView(TableModel tableModel, ColumnPair[] keys, ModelColumn... visibleColumns) {
        return new JoinedTableModel(this, tableModel, keys, visibleColumns);
    }

    /**
     * Returns null for a key that is not in the column. The map reflects the model as it was when
     * built: values a and b give {a=0, b=1}, and a row added later is not found while the map
     * stays cached.
     */
    final Integer findRow(ModelColumn indexColum, Object key) {
        Map map;

        if (cache.containsKey(indexColum) && cache.get(indexColum) != null) {
            map = (Map) cache.get(indexColum);
        } else {
            map = new HashMap();

            TableModel tableModel = indexColum.getTableModel();
            int column = indexColum.getColumn();
            for (int row = 0; row < tableModel.getRowCount(); row++) {
                Object value = tableModel.getValueAt(row, column);
                // Duplicate keys, null included, throw UnsupportedOperationException. Only a
                // complete map is cached, so later calls throw again.
                if (!map.containsKey(value)) {
                    map.put(value, row);
                } else {
                    throw new UnsupportedOperationException("Key " + value.toString() + "is not unique");
                }
            }
            cache.put(indexColum, map);
        }

        return (Integer) map.get(key);
    }

    public static ModelColumn findColumn(TableModel tableModel, String columnName) {
        for (int column = 0; column < tableModel.getColumnCount(); column++) {
            // The first column with a matching header wins; null is returned when none matches.
            if (columnName.equals(tableModel.getColumnName(column))) {
                return new ModelColumn(tableModel, column);
            }
        }
        return null;
    }

    public static void printTable(TableModel tableModel, int max) {
        int columnCount = tableModel.getColumnCount();

        for (int column = 0; column < columnCount; column++) {
            String s = tableModel.getColumnName(column);
            if (s == null) {
                s = "n.a.";
            }
            // Each cell is right-aligned in a 20-character field, so the header, class-name and
            // data lines line up.
            System.out.printf("%20s", AppUtils.abbreviate(s, 19));
        }
        System.out.println();

        for (int column = 0; column < columnCount; column++) {
            String s = tableModel.getColumnClass(column).getSimpleName();
            if (s == null) {
                s = "n.a.";
            }
            System.out.printf("%20s", AppUtils.abbreviate(s, 19));
        }
        System.out.println();

        // only the first ten rows are printed
        for (int row = 0; row < tableModel.getRowCount() && row < 10; row++) {
            for (int column = 0; column < columnCount; column++) {
                Object value = tableModel.getValueAt(row, column);

                String s = value == null ? "n.a." : value.toString();
                System.out.printf("%20s", AppUtils.abbreviate(s, 19));
            }
            System.out.println();
        }

    }

}
