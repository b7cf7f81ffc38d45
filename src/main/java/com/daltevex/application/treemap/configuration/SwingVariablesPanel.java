/*
 * Shows a three-column table with one row per column of a treemap model's data. setModel builds a
 * table model that reads names, types and format patterns straight from the treemap model each
 * time a cell is asked for. Edited patterns are written back to that model. A listener on the
 * treemap model redraws all rows when its table data changes.
 */
package com.daltevex.application.treemap.configuration;

import com.jidesoft.grid.SortableTable;
import com.daltevex.application.high_d.configuration.swing.RowStripeSortableTable;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.treemap.TreeMapEvent;
import com.daltevex.treemap.TreeMapListener;
import com.daltevex.treemap.TreeMapModel;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;

/**
 * The variables of a treemap: for each column of its data the name, the type and the format its
 * values are shown with; the format of numbers and dates can be edited.
 */
public class SwingVariablesPanel {
    /**
     * Header texts; their count sets the table's column count, and their order matches the cases
     * in getValueAt.
     */
    private static final String[] COLUMNS = {"Variable", "Type", "Format"};

    private final JPanel mainPanel = new JPanel(new BorderLayout());
    private final SortableTable table = new RowStripeSortableTable();

    /**
     * The resources are those of the application; the table has no texts of its own to take from
     * them.
     */
    public SwingVariablesPanel(ResourcesModel resourcesModel) {
        mainPanel.add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public void setModel(final TreeMapModel model) {
        final AbstractTableModel tableModel = new AbstractTableModel() {
            public int getRowCount() {
                // Row i describes the model's column i, so the row count follows the data's column
                // count.
                return model.getColumnCount();
            }

            public int getColumnCount() {
                return COLUMNS.length;
            }

            @Override
            public String getColumnName(int column) {
                return COLUMNS[column];
            }

            public Object getValueAt(int row, int column) {
                switch (column) {
                    case 0:
                        return model.getTreeMapField(row).getName();
                    case 1:
                        Class type = model.getTreeMapField(row).getType();
                        // The simple class name, for example "Double", or null when the field has
                        // no type.
                        return type != null ? type.getSimpleName() : null;
                    default:
                        // Any column index other than 0 or 1 lands here, so the third column shows
                        // the format pattern.
                        return model.getFormatPattern(row);
                }
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                // Only the format cell is editable, and only when the column has a pattern, so a
                // null pattern marks a column whose format cannot be set.
                return column == 2 && model.getFormatPattern(row) != null;
            }

            @Override
            public void setValueAt(Object value, int row, int column) {
                // Writes straight to the treemap model, then redraws just this row.
                model.setFormatPattern(row, (String) value);
                fireTableRowsUpdated(row, row);
            }
        };
        // Each setModel call adds one listener. Only table data changes refresh the table; other
        // treemap changes are ignored.
        model.addListener(new TreeMapListener() {
            public void tableModelChanged() {
                tableModel.fireTableDataChanged();
            }

            public void treeMapChanged(TreeMapEvent event) {
            }
        });
        table.setModel(tableModel);
    }

    public JPanel getMainPanel() {
        return mainPanel;
    }
}
