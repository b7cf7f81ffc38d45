/*
 * Hands out one shared factory whose tables show a data frame through a filtered view while edits
 * go to a table model over the given frame. A cell can be edited only when editing is switched on,
 * the frame is mutable, and the column's cell editor, if there is one, accepts the cell. A
 * column's editor can also parse typed text before the value is stored.
 */
package com.zalrora.swing.table;

import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.format.CPFormat;
import com.daltevex.high_d.table.ShowFilteredDataFrame;
import com.daltevex.high_d.table.swing.SwingTable;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.MutableDataFrame;
import com.daltevex.table.Table;
import com.daltevex.table.TableFactory;
import com.daltevex.visual.Visual;

import java.awt.Color;
import java.awt.Dimension;
import java.text.Format;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Creates the Swing tables: the High-D table over a whole data frame, whose cells can be edited
 * when the frame is mutable.
 */
public class SwingTableFactory implements TableFactory<JComponent, Color> {

    private static final SwingTableFactory INSTANCE = new SwingTableFactory();

    public static SwingTableFactory getInstance() {
        return INSTANCE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <F, R, C, V> Table<JComponent, Color, F, R, C, V> createTable() {
        // The raw cast lets a table fixed to Format be returned for whatever F the caller asks
        // for.
        return (Table) new DataFrameTable<R, C, V>();
    }

    private static class DataFrameTable<R, C, V> extends SwingTable<R, C, V> implements Table<JComponent, Color, Format, R, C, V> {

        private final Map<C, CellEditor> cellEditors = new HashMap<>();

        private boolean editable;

        @Override
        public void setModel(DataFrame<R, C, V> dataFrame, Visual<Color, R, C> visual) {
            setModel(new ShowFilteredDataFrame<R, C, V>(dataFrame, dataFrame, getShowFiltered()), visual, null);
            // The shown frame is not mutable: edits go to the frame given here.
            getJTable().setModel(new DataFrameTableModel<R, C, V>(dataFrame) {
                @Override
                public boolean isCellEditable(int row, int column) {
                    // A column with no registered editor is editable whenever editing is on and
                    // the frame is mutable; with one, the editor decides from the row key, column
                    // key and current value.
                    final CellEditor cellEditor = cellEditors.get(dataFrame.getColumnKey(column));
                    return editable && dataFrame instanceof MutableDataFrame && (cellEditor == null || cellEditor.isEditable(dataFrame.getRowKey(row), dataFrame.getColumnKey(column), getValueAt(row, column)));
                }

                @Override
                public void setValueAt(Object value, int row, int column) {
                    final CellEditor cellEditor = cellEditors.get(dataFrame.getColumnKey(column));
                    if (cellEditor != null && cellEditor.getFormat() != null && value instanceof String) {
                        try {
                            value = cellEditor.getFormat().parse((String) value);
                        } catch (CPFormat.ParsingException e) {
                            // Text that fails to parse is dropped: returning here skips the store,
                            // so the cell keeps its old value.
                            return;
                        }
                    }
                    super.setValueAt(value, row, column);
                }
            });
        }

        @Override
        public void setPrefHeight(double height) {
            // Only the height changes; the width is kept from the current preferred size, and the
            // height is truncated to whole pixels, e.g. 120.7 gives 120.
            getNativeComponent().setPreferredSize(new Dimension(getNativeComponent().getPreferredSize().width, (int) height));
        }

        @Override
        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        @Override
        public void setCellEditor(C column, CellEditor cellEditor) {
            // A later call for the same column replaces the earlier editor, and putting null makes
            // the column behave as one without an editor.
            cellEditors.put(column, cellEditor);
        }
    }
}
