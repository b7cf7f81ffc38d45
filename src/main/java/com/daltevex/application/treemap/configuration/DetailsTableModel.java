/*
 * Table model for a details view that lists one row per data frame column: column 0 holds the
 * variable name and column 1 its value for a single tracked node. The node is re-chosen whenever
 * the probe selection changes, and any probe or data frame change fires a full table refresh.
 * Nodes without children show their raw cell value; other nodes show an aggregate. Column 1 gets a
 * converter context built from the field's configured format, and no cell is editable.
 */
package com.daltevex.application.treemap.configuration;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.ContextSensitiveTableModel;
import com.jidesoft.grid.EditorContext;
import com.daltevex.format.CPFormat;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.TreeMapModel;

import javax.swing.table.AbstractTableModel;

class DetailsTableModel<N, Row, Column, Color, Font> extends AbstractTableModel implements ContextSensitiveTableModel {

    private final TreeMapModel model;
    /**
     * Node whose values fill column 1. It is null when nothing is probed and the selection does
     * not hold exactly one node.
     */
    private N currentAndNoParent;

    public DetailsTableModel(final TreeMapModel<N, Row, Column, Color, Font> model) {
        this.model = model;

        model.getProbing().addSingleSelectionListener(new SingleSelectionListener<N>() {
            public void selectionChanged(final SingleSelectionEvent<N> event) {
                // A probed node takes priority. Otherwise an active selection of exactly one node
                // supplies it, with the loop just reading that only element. Any other case clears
                // the node.
                if (event.getCurrentSelection() != null) {
                    currentAndNoParent = event.getCurrentSelection();
                }
                else if (model.getSelection().isActive() && model.getSelection().getSelectedCount() == 1){
                    for (final N node : model.getSelection()) {
                        currentAndNoParent = node;
                    }
                }
                else {
                    currentAndNoParent = null;
                }
                fireTableDataChanged();
            }
        });

        model.getDataFrame().addDataFrameListener(new DataFrameListener() {
            public void dataFrameChanged(final DataFrameEvent event) {
                fireTableDataChanged();
            }
        });
    }

    public int getRowCount() {
        // The table is transposed: the data frame's column count becomes the row count, so a frame
        // with 5 variables gives 5 rows.
        return model.getDataFrame().getColumnCount();
    }

    public int getColumnCount() {
        return 2;
    }

    public Object getValueAt(final int rowIndex, final int columnIndex) {
        Object row = model.getDataFrame().getColumnKey(rowIndex);
        switch (columnIndex) {
            case 0:
                return model.getDataFrame().getColumnName(row);
            case 1:
                // Column 1 stays null while no node is tracked, and any other column index also
                // falls through to null.
                if (currentAndNoParent != null) {
                    if (model.hasNoChildren( currentAndNoParent )) {
                        Object valueAt = model.getValueAt(currentAndNoParent, row);
                        // Array-valued cells are shown through the model's string form of the
                        // field instead of the raw array.
                        if (valueAt != null && valueAt.getClass().isArray()) {
                            return model.getStringValue(currentAndNoParent, model.getTreeMapField(rowIndex));
                        } else {
                            return valueAt;
                        }
                    } else {
                        // Nodes with children show the field's aggregate value for that node
                        // instead of a single cell value.
                        return model.getAggregateValue(currentAndNoParent, model.getTreeMapField(rowIndex));
                    }
                }
        }
        return null;
    }

    @Override
    public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
    }

    public Class<?> getColumnClass(final int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return Object.class;
            default:
                return null;
        }
    }

    public String getColumnName(final int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "Variable";
            case 1:
                return "Value";
            default:
                return null;
        }
    }

    public ConverterContext getConverterContextAt(final int rowIndex, final int columnIndex) {
        switch (columnIndex) {
            case 1:
                // Column 1 cells are formatted with the field's native format under the context
                // name details. A field without a format gives a context whose format is null.
                CPFormat format = model.getSettings().getFieldSettings(model.getTreeMapField(rowIndex)).getFormat();
                return new ConverterContext( "details", format != null ? format.getNativeFormat() : format );
            default:
                return null;
        }
    }

    public EditorContext getEditorContextAt(final int rowIndex, final int columnIndex) {
        switch (columnIndex) {
            default:
                return SwingDetails.editorContext;
        }
    }

    @Override
    public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        switch (columnIndex) {
            default:
                return false;
        }
    }

    public Class<?> getCellClassAt(final int rowIndex, final int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                // Each value cell's class comes from its own data frame column. Renderers can
                // therefore differ per row even though getColumnClass reports Object for the whole
                // column.
                return model.getDataFrame().getColumnClass(model.getDataFrame().getColumnKey(rowIndex));
            default:
                return null;
        }
    }
}
