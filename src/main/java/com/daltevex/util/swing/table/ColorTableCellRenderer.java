/*
 * Renders table cells holding a Paint as a centred ColoredIcon, and any other value as the
 * superclass renders it with no icon.
 */
package com.daltevex.util.swing.table;

import com.daltevex.util.swing.icon.ColoredIcon;

import java.awt.Component;
import java.awt.Paint;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * A table cell renderer that displays colors as icons
 */
public class ColorTableCellRenderer extends SimpleTableCellRenderer implements TableCellRenderer {

    //  Implement the one method defined by TableCellRenderer

    @Override
    public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean selected,
            boolean hasFocus,
            int row, int column) {

        if (value instanceof Paint) {

            Paint color = (Paint) value;
            // The superclass is handed null rather than the Paint, so the cell text comes from a
            // null value, not from the Paint.
            value = null;

            super.getTableCellRendererComponent(
                    table, value, selected, hasFocus, row, column);

            setIcon(new ColoredIcon(color, 16, 16, 4, 4, 9, 9));

            setHorizontalAlignment(SwingConstants.CENTER);

            return this;

        } else {

            super.getTableCellRendererComponent(
                    table, value, selected, hasFocus, row, column);

            // One renderer instance paints every cell, so the icon set for a color cell must be
            // cleared here.
            setIcon(null);

            return this;
        }
    }
}
