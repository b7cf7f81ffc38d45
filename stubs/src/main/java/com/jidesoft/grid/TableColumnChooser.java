/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/** Lets the user hide and show the columns of a table from a menu of check items. */
public final class TableColumnChooser {
    private static final String HIDDEN = "TableColumnChooser.hiddenColumns";

    private TableColumnChooser() {
    }

    /** A small button that opens the column menu below itself; callers place it in a scroll pane corner. */
    public static AbstractButton getTableColumnChooserButton(final JTable table) {
        final JButton button = new JButton("\u2261");
        button.setToolTipText("Choose columns");
        button.setMargin(new java.awt.Insets(0, 0, 0, 0));
        button.setFocusable(false);
        button.addActionListener(e -> {
            JPopupMenu menu = new JPopupMenu();
            addColumnItems(table, menu);
            menu.show(button, 0, button.getHeight());
        });
        return button;
    }

    /** Adds one check item per model column; the last visible column cannot be hidden. */
    static void addColumnItems(final JTable table, JPopupMenu menu) {
        for (int modelColumn = 0; modelColumn < table.getModel().getColumnCount(); modelColumn++) {
            final int column = modelColumn;
            final JCheckBoxMenuItem item = new JCheckBoxMenuItem(table.getModel().getColumnName(column), findHidden(table, column) == null);
            item.setEnabled(!item.isSelected() || table.getColumnCount() > 1);
            item.addActionListener(e -> setColumnVisible(table, column, item.isSelected()));
            menu.add(item);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<TableColumn> hidden(JTable table) {
        Object list = table.getClientProperty(HIDDEN);
        if (!(list instanceof List)) {
            list = new ArrayList<TableColumn>();
            table.putClientProperty(HIDDEN, list);
        }
        return (List<TableColumn>) list;
    }

    private static TableColumn findHidden(JTable table, int modelColumn) {
        for (TableColumn c : hidden(table)) {
            if (c.getModelIndex() == modelColumn) {
                return c;
            }
        }
        return null;
    }

    /** Removes the column from view, or puts it back among the visible columns in model order. */
    static void setColumnVisible(JTable table, int modelColumn, boolean visible) {
        TableColumnModel columns = table.getColumnModel();
        if (!visible) {
            int view = table.convertColumnIndexToView(modelColumn);
            if (view >= 0) {
                TableColumn column = columns.getColumn(view);
                hidden(table).add(column);
                columns.removeColumn(column);
            }
        } else {
            TableColumn column = findHidden(table, modelColumn);
            if (column != null) {
                hidden(table).remove(column);
                columns.addColumn(column);
                int target = 0;
                while (target < columns.getColumnCount() - 1 && columns.getColumn(target).getModelIndex() < modelColumn) {
                    target++;
                }
                columns.moveColumn(columns.getColumnCount() - 1, target);
            }
        }
    }
}
