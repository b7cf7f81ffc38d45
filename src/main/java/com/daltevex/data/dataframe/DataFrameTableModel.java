/*
 * Adapts a data frame to Swing's table model. Each call turns table positions into the frame's row
 * and column keys and reads through the frame, so the model keeps no copy of the values. Frame
 * changes reach Swing through the listener. Every cell is editable only when the frame is a
 * MutableDataFrame.
 */
package com.daltevex.data.dataframe;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.molap.dataframe.MutableDataFrame;

import javax.swing.table.AbstractTableModel;

/**
 * Shows a data frame as a Swing table model: one table row per frame row, one table column per
 * frame column, in the order of the frame's indexes. Cells of a mutable frame can be edited.
 */
public class DataFrameTableModel<R, C, V> extends AbstractTableModel {

    private final DataFrame<R, C, V> dataFrame;

    /**
     * The model keeps its own strong reference to the listener it hands to the frame.
     */
    private final DataFrameListener<R, C> listener = new DataFrameListener<R, C>() {
        @Override
        public void dataFrameChanged(DataFrameEvent<R, C> event) {
            // A structure change makes Swing re-read the columns, their names and classes; any
            // other change only refreshes cell values.
            if (event.isStructureChanged()) {
                fireTableStructureChanged();
            } else {
                fireTableDataChanged();
            }
        }
    };

    public DataFrameTableModel(DataFrame<R, C, V> dataFrame) {
        this.dataFrame = dataFrame;
        dataFrame.addWeakDataFrameListener(listener);
    }

    public DataFrame<R, C, V> getDataFrame() {
        return dataFrame;
    }

    @Override
    public int getRowCount() {
        return dataFrame.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return dataFrame.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return dataFrame.getColumnName(dataFrame.getColumnKey(column));
    }

    @Override
    public Class<?> getColumnClass(int column) {
        final Class<?> type = dataFrame.getColumnClass(dataFrame.getColumnKey(column));
        // A column with no known class is reported as Object, so Swing uses its generic renderer
        // and editor for it.
        return type != null ? type : Object.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        return dataFrame.getValueAt(dataFrame.getRowKey(row), dataFrame.getColumnKey(column));
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return dataFrame instanceof MutableDataFrame;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setValueAt(Object value, int row, int column) {
        ((MutableDataFrame<R, C, V>) dataFrame).setValueAt(dataFrame.getRowKey(row), dataFrame.getColumnKey(column), (V) value);
    }
}
