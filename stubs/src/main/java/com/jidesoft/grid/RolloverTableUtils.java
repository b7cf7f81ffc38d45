/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTable;

/**
 * Makes the cells of a table react to the mouse: over a hyperlink cell the hand cursor shows, and
 * a navigation table follows the row under the mouse.
 */
public final class RolloverTableUtils {
    private RolloverTableUtils() {
    }

    public static void install(final JTable table) {
        table.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                int column = table.columnAtPoint(e.getPoint());
                boolean link = row >= 0 && column >= 0 && table.getCellRenderer(row, column) instanceof HyperlinkTableCellEditorRenderer;
                table.setCursor(Cursor.getPredefinedCursor(link ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
                if (table instanceof NavigationSortableTable) {
                    ((NavigationSortableTable) table).setNavigationRolloverRow(row);
                }
            }
        });
    }
}
