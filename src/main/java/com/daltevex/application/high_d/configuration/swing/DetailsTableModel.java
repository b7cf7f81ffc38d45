/*
 * Two-column table model that lists each data frame column as a row, showing the column's name and
 * its value for one current row. The current row follows the probing selection of the factory's
 * visual. When probing clears, it falls back to the only selected row if exactly one row is
 * selected, and otherwise to none. Probing changes and data frame changes both fire a full table
 * refresh.
 */
package com.daltevex.application.high_d.configuration.swing;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.ContextSensitiveTableModel;
import com.jidesoft.grid.EditorContext;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameListener;

import javax.swing.table.AbstractTableModel;

class DetailsTableModel<Row, Column> extends AbstractTableModel implements ContextSensitiveTableModel {

    private final HighDFactory<?, ?, ?, ?, Row, Column, ?> factory;
    /**
     * Row shown in the Value column; while it is null, every value cell is empty.
     */
    private Row current;

    public DetailsTableModel(final HighDFactory<?, ?, ?, ?, Row, Column, ?> factory) {
        this.factory = factory;

        factory.getVisual().getProbing().addSingleSelectionListener(new SingleSelectionListener<Row>() {

            @Override
            public void selectionChanged(SingleSelectionEvent<Row> event) {
                if (event.getCurrentSelection() != null) {
                    current = event.getCurrentSelection();
                } else {
                    // The loop over a one-element selection simply takes its single row.
                    if (factory.getVisual().getSelection().isActive() && factory.getVisual().getSelection().getSelectedCount() == 1) {
                        for (Row row : factory.getVisual().getSelection()) {
                            current = row;
                        }
                    } else {
                        current = null;
                    }
                }
                // Fired on every probing event, even when current is unchanged.
                fireTableDataChanged();
            }
        });

        factory.getDataFrame().addDataFrameListener(new DataFrameListener() {
            public void dataFrameChanged(DataFrameEvent event) {
                fireTableDataChanged();
            }
        });
    }

    @Override
    public int getRowCount() {
        // Table rows are the data frame's columns, so a frame with five columns gives five rows.
        return factory.getDataFrame().getColumnCount();
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    /**
     * The row index is mapped to a column key through getColumnKey. For column 1 with no current
     * row, control falls through the switch and returns null.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return factory.getDataFrame().getColumnName(factory.getDataFrame().getColumnKey(rowIndex));
            case 1:
                if (current != null) {
                    return factory.getDataFrame().getValueAt(current, factory.getDataFrame().getColumnKey(rowIndex));
                }
        }
        return null;
    }

    /**
     * Does nothing; isCellEditable reports every cell as read-only.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

    }

    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return Object.class;
        }
        return null;
    }

    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "Variable";
            case 1:
                return "Value";
        }
        return null;
    }

    public ConverterContext getConverterContextAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
        }
        return null;
    }

    /**
     * Every cell uses the shared editor context from SwingDetails.
     */
    public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            default:
                return SwingDetails.editorContext;
        }
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            default:
                return false;
        }
    }


    /**
     * The Value cell reports the class of its own data frame column, so cells can differ per row
     * while the column class stays Object.
     */
    public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return factory.getDataFrame().getColumnClass(factory.getDataFrame().getColumnKey(rowIndex));
        }
        return null;
    }
}
