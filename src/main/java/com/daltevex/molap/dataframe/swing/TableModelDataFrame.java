/*
 * Adapts a Swing TableModel to the mutable data frame API, reading and writing cells straight
 * through to the model by row position and column address. Column keys are the model's column
 * names made unique; they are cached until the model reports a header change. The row index is
 * rebuilt from the row count on each call. The constructor registers a listener that turns each
 * table event into a data frame event; it is never removed here, so the model keeps a reference to
 * this frame.
 */
package com.daltevex.molap.dataframe.swing;

import com.daltevex.molap.dataframe.AbstractMutableDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.IntegerRangeUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import java.util.ArrayList;
import java.util.List;

/**
 * A Swing table model seen as a data frame: rows keyed by their position, columns by their name.
 * Changes of the table model are passed on to the frame's listeners.
 */
public class TableModelDataFrame extends AbstractMutableDataFrame<Integer, String, Object> {

    private final TableModel tableModel;
    private UniqueIndex<String> columnIndex;

    private final TableModelListener listener = new TableModelListener() {
        @Override
        public void tableChanged(TableModelEvent e) {
            // A change counts as structural when the header changed or rows were inserted or
            // deleted. A plain update of cells does not.
            final boolean structure = e.getFirstRow() == TableModelEvent.HEADER_ROW || e.getType() != TableModelEvent.UPDATE;
            if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
                // Only a header change clears the cache, so the next getColumnIndex rebuilds the
                // names.
                columnIndex = null;
            }
            // The event names no row or column, so listeners learn only whether the structure
            // changed.
            notifyDataFrameChanged(new DataFrameEvent<Integer, String>(null, null, structure));
        }
    };

    public TableModelDataFrame(TableModel tableModel) {
        this.tableModel = tableModel;
        tableModel.addTableModelListener(listener);
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    @Override
    public UniqueIndex<Integer> getRowIndex() {
        // Built anew on each call, so a changed row count is seen even without an event.
        return new IntegerRangeUniqueIndex(0, tableModel.getRowCount() - 1);
    }

    @Override
    public UniqueIndex<String> getColumnIndex() {
        if (columnIndex == null) {
            final List<String> names = new ArrayList<>();
            for (int c = 0; c < tableModel.getColumnCount(); c++) {
                // A name the table repeats (a directory has two "Path" columns) gets the number
                // of its repetition, as the keys of the columns must differ.
                String name = tableModel.getColumnName(c);
                // The suffix grows until the name is free: Path, Size, Path gives Path, Size,
                // "Path 2". If "Path 2" is already taken, "Path 3" is tried next.
                for (int n = 2; names.contains(name); n++) {
                    name = tableModel.getColumnName(c) + " " + n;
                }
                names.add(name);
            }
            columnIndex = new DefaultUniqueIndex<>(names, false);
        }
        return columnIndex;
    }

    @Override
    public Object getValueAt(Integer row, String column) {
        final int c = getColumnAddress(column);
        // A negative address reads as null rather than reaching the model.
        return c >= 0 ? tableModel.getValueAt(row, c) : null;
    }

    @Override
    public void setValueAt(Integer row, String column, Object value) {
        tableModel.setValueAt(value, row, getColumnAddress(column));
    }

    @Override
    public Class<?> getColumnClass(String column) {
        final int c = getColumnAddress(column);
        // A negative address gives a null class, the same guard as in getValueAt.
        return c >= 0 ? tableModel.getColumnClass(c) : null;
    }

    @Override
    public Class<?> getRowClass(Integer row) {
        // Row keys are always Integer positions, whatever the row.
        return Integer.class;
    }
}
