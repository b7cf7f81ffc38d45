/*
 * Sizes a JTable's columns to their content. adjustColumns takes the preferred width of each
 * column's header renderer and of every cell renderer, keeps the largest, adds padding and stores
 * the result as the column's preferred width. setDynamicAdjustment registers a model listener so
 * that each change to the table model runs adjustColumns again.
 */
package com.daltevex.high_d.table.swing;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Sets the width of each column of a table to the widest of its cells, and of its header when the
 * header is included. With dynamic adjustment, the widths are set again whenever the table's data
 * change.
 */
class TableColumnAdjuster {

    private static final int SPACING = 6;

    private final JTable table;

    private boolean columnHeaderIncluded = true;

    private boolean dynamicAdjustment;

    private final TableModelListener modelListener = new TableModelListener() {
        @Override
        public void tableChanged(TableModelEvent e) {
            adjustColumns();
        }
    };

    TableColumnAdjuster(JTable table) {
        this.table = table;
    }

    void setColumnHeaderIncluded(boolean columnHeaderIncluded) {
        this.columnHeaderIncluded = columnHeaderIncluded;
    }

    void setDynamicAdjustment(boolean dynamicAdjustment) {
        // The guard keeps the listener from being added twice, or removed when it was never added.
        if (this.dynamicAdjustment != dynamicAdjustment) {
            if (dynamicAdjustment) {
                table.getModel().addTableModelListener(modelListener);
            } else {
                table.getModel().removeTableModelListener(modelListener);
            }
            this.dynamicAdjustment = dynamicAdjustment;
        }
    }

    void adjustColumns() {
        for (int column = 0; column < table.getColumnCount(); column++) {
            final TableColumn tableColumn = table.getColumnModel().getColumn(column);
            int width = 0;
            if (columnHeaderIncluded) {
                TableCellRenderer renderer = tableColumn.getHeaderRenderer();
                // Falls back to the header's default renderer when the column has none; with no
                // header at all, the header adds no width.
                if (renderer == null && table.getTableHeader() != null) {
                    renderer = table.getTableHeader().getDefaultRenderer();
                }
                if (renderer != null) {
                    // Row -1 marks the header cell for the renderer.
                    final Component header = renderer.getTableCellRendererComponent(table, tableColumn.getHeaderValue(), false, false, -1, column);
                    width = header.getPreferredSize().width;
                }
            }
            for (int row = 0; row < table.getRowCount(); row++) {
                final Component cell = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
                // Each cell's width includes the horizontal intercell spacing; cells of 40 and 55
                // pixels with a spacing of 1 give 56.
                width = Math.max(width, cell.getPreferredSize().width + table.getIntercellSpacing().width);
            }
            // SPACING pads the result, so a widest cell of 56 yields 62, which is then clipped to
            // the column's maximum width.
            width += SPACING;
            tableColumn.setPreferredWidth(Math.min(width, tableColumn.getMaxWidth()));
        }
    }
}
