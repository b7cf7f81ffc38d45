package com.daltevex.util.swing.table;

import com.daltevex.data.type.series.Series;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A table cell renderer that draws a series as a small line chart (or a row of markers for a
 * series of other values than numbers).
 */
public class SeriesTableCellRenderer implements TableCellRenderer {
    /**
     * One view serves every cell, and each call overwrites its series and background.
     */
    private final SeriesView seriesView = new SeriesView();

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
        // Any value that is not a Series, null included, is passed on as null.
        seriesView.setSeries(value instanceof Series ? (Series) value : null);
        seriesView.setBackground(selected ? table.getSelectionBackground() : table.getBackground());
        return seriesView;
    }
}
