/*
 * Builds a table over a base model's rows whose columns may come from other models, reached
 * through foreign-key style column joins and a TableIndex lookup.
 */
package com.daltevex.data.table;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableModel;

final class JoinedTableModel extends BaseTableModel {

    private ModelColumn[] columns;
    // Contains the ColumnPair indexed by the model of the source column (ColumnPair.getSource().getTableModel())
    private Map joinsByKey = new HashMap();
    private TableModel model;
    private TableIndex lookup;

    /**
     * Joins are keyed by the source column's model, so when two joins have sources in the same
     * model, only the later one is kept.
     */
    JoinedTableModel(TableIndex lookup, TableModel model, ColumnPair[] joins, ModelColumn ... columns) {
        this.lookup = lookup;
        for (int i = 0; i < joins.length; i++) {
            ColumnPair join = joins[i];
            joinsByKey.put(join.getSource().getTableModel(), join);
        }
        this.model = model;
        this.columns = columns;
    }

    public final int getRowCount() {
        return model.getRowCount();
    }

    public final int getColumnCount() {
        return columns.length;
    }

    public final String getColumnName(int columnIndex) {
        return columns[columnIndex].getName();
    }

    public final Class getColumnClass(int columnIndex) {
        ModelColumn column = columns[columnIndex];
        return column.getTableModel().getColumnClass(column.getColumn());
    }

    /**
     * A base-model column is read at rowIndex directly. Otherwise the join's target value at
     * rowIndex is looked up in the source column to find the foreign row: a target value of 42
     * found at row 7 returns this column's value at row 7. Each foreign model needs a registered
     * join; a null key gives null, and an unmatched key also gives null after a message on
     * standard error.
     */
    public final Object getValueAt(int rowIndex, int columnIndex) {
        ModelColumn column = columns[columnIndex];
        if (column.getTableModel()==model) {
            return column.getValue(rowIndex);
        } else {
            ColumnPair join = (ColumnPair) joinsByKey.get(column.getTableModel());
            Object value = join.getTarget().getValue(rowIndex);
            if (value!=null) {
                ModelColumn sourceColumn = join.getSource();
                Integer key = lookup.findRow(sourceColumn, value);
                if (key !=null) {
                    return column.getValue(key.intValue());
                } else {
                    System.err.println("Could not find value "+value+" in "+sourceColumn);
                }
            }
            return null;
        }
    }
}
