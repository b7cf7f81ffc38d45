/*
 * Stand-in for the commercial JIDE Pivot Grid (com.jidesoft.pivot, not served on Maven Central).
 * Written from its callers on Swing: one row field, one column field and one summed data field.
 */
package com.jidesoft.pivot;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Groups the rows of a table by the values of a row field and a column field and sums a data field
 * in each group (or counts the rows when the data field is not numeric). Fields are column indexes
 * of the source table; -1 leaves a field out.
 */
public class PivotDataModel {
    private final TableModel dataSource;
    private int rowField = -1;
    private int columnField = -1;
    private int dataField = -1;
    private final Result result = new Result();

    public PivotDataModel(TableModel dataSource) {
        this.dataSource = dataSource;
        dataSource.addTableModelListener(e -> calculate());
    }

    public TableModel getDataSource() {
        return dataSource;
    }

    public void setFields(int rowField, int columnField, int dataField) {
        this.rowField = rowField;
        this.columnField = columnField;
        this.dataField = dataField;
        calculate();
    }

    /** The pivot table: one row per row-field value, one column per column-field value. */
    public TableModel getPivotTableModel() {
        return result;
    }

    public void calculate() {
        Map<Object, Map<Object, Double>> cells = new LinkedHashMap<>();
        TreeSet<String> columnKeys = new TreeSet<>();
        boolean numeric = dataField >= 0 && Number.class.isAssignableFrom(box(dataSource.getColumnClass(dataField)));
        for (int r = 0; r < dataSource.getRowCount(); r++) {
            Object rowKey = rowField < 0 ? "All" : String.valueOf(dataSource.getValueAt(r, rowField));
            String columnKey = columnField < 0 ? (dataField < 0 ? "Count" : dataSource.getColumnName(dataField)) : String.valueOf(dataSource.getValueAt(r, columnField));
            double value = 1;
            if (numeric) {
                Object v = dataSource.getValueAt(r, dataField);
                if (!(v instanceof Number)) {
                    continue;
                }
                value = ((Number) v).doubleValue();
            }
            columnKeys.add(columnKey);
            cells.computeIfAbsent(rowKey, k -> new LinkedHashMap<>()).merge(columnKey, value, Double::sum);
        }
        result.set(rowField < 0 ? "" : dataSource.getColumnName(rowField), new ArrayList<>(cells.keySet()), new ArrayList<>(columnKeys), cells);
    }

    private static Class<?> box(Class<?> c) {
        return c == double.class ? Double.class : c == int.class ? Integer.class : c == long.class ? Long.class : c == float.class ? Float.class : c;
    }

    private static final class Result extends AbstractTableModel {
        private String rowTitle = "";
        private List<Object> rows = new ArrayList<>();
        private List<String> columns = new ArrayList<>();
        private Map<Object, Map<Object, Double>> cells = new LinkedHashMap<>();

        void set(String rowTitle, List<Object> rows, List<String> columns, Map<Object, Map<Object, Double>> cells) {
            this.rowTitle = rowTitle;
            this.rows = rows;
            this.columns = columns;
            this.cells = cells;
            fireTableStructureChanged();
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return columns.size() + 1;
        }

        @Override
        public String getColumnName(int column) {
            return column == 0 ? rowTitle : columns.get(column - 1);
        }

        @Override
        public Class<?> getColumnClass(int column) {
            return column == 0 ? Object.class : Double.class;
        }

        @Override
        public Object getValueAt(int row, int column) {
            return column == 0 ? rows.get(row) : cells.get(rows.get(row)).get(columns.get(column - 1));
        }
    }
}
