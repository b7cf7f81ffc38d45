/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/** Fits table columns to the width of their contents. */
public final class TableUtils {
    private TableUtils() {
    }

    public static void autoResizeColumn(JTable table, int column) {
        autoResizeColumn(table, column, true, false);
    }

    /**
     * Sets the column (a view index) to the widest of its cells, and of its header when asked; with
     * notLessThanCurrent a column is never made narrower.
     */
    public static void autoResizeColumn(final JTable table, final int column, final boolean considerHeader, final boolean notLessThanCurrent) {
        onEventThread(() -> {
            if (column < 0 || column >= table.getColumnCount()) {
                return;
            }
            int width = preferredWidth(table, column, considerHeader, true);
            TableColumn tableColumn = table.getColumnModel().getColumn(column);
            if (!notLessThanCurrent || width > tableColumn.getWidth()) {
                tableColumn.setPreferredWidth(width);
                tableColumn.setWidth(width);
            }
        });
    }

    /**
     * Fits every column (view order) to its contents; with considerBounds each width is kept
     * between the column's entries of minWidths and maxWidths. Without considerAllRows only the
     * rows in view are measured. Runs on the event thread whatever thread calls it.
     */
    public static void autoResizeAllColumns(final JTable table, final int[] minWidths, final int[] maxWidths, final boolean considerHeader, final boolean considerAllRows, final boolean considerBounds) {
        onEventThread(() -> {
            for (int column = 0; column < table.getColumnCount(); column++) {
                int width = preferredWidth(table, column, considerHeader, considerAllRows);
                if (considerBounds && minWidths != null && column < minWidths.length) {
                    width = Math.max(width, minWidths[column]);
                }
                if (considerBounds && maxWidths != null && column < maxWidths.length) {
                    width = Math.min(width, maxWidths[column]);
                }
                TableColumn tableColumn = table.getColumnModel().getColumn(column);
                tableColumn.setPreferredWidth(width);
                tableColumn.setWidth(width);
            }
            table.revalidate();
        });
    }

    private static void onEventThread(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }

    static int preferredWidth(JTable table, int column, boolean considerHeader, boolean considerAllRows) {
        int width = 0;
        TableColumn tableColumn = table.getColumnModel().getColumn(column);
        if (considerHeader && table.getTableHeader() != null) {
            TableCellRenderer headerRenderer = tableColumn.getHeaderRenderer() != null ? tableColumn.getHeaderRenderer() : table.getTableHeader().getDefaultRenderer();
            width = headerRenderer.getTableCellRendererComponent(table, tableColumn.getHeaderValue(), false, false, -1, column).getPreferredSize().width;
        }
        int first = 0;
        int last = table.getRowCount() - 1;
        if (!considerAllRows && table.getParent() instanceof JViewport) {
            Rectangle view = ((JViewport) table.getParent()).getViewRect();
            first = Math.max(0, table.rowAtPoint(view.getLocation()));
            int end = table.rowAtPoint(new java.awt.Point(view.x, view.y + view.height - 1));
            last = end < 0 ? last : end;
        }
        for (int row = first; row <= last; row++) {
            Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
            width = Math.max(width, c.getPreferredSize().width);
        }
        return width + table.getIntercellSpacing().width + 2;
    }
}
