/*
 * Builds a color scheme from column 0 of a data table, whose cells must be ColorModel instances.
 * The scale is taken once at construction, while getColor reads the table on every call.
 * fireChanged sends a ColorEvent carrying an index to every registered listener, in order.
 */
package com.daltevex.application.info.scope.v3.scheme;

import com.daltevex.color.ColorModel;
import com.daltevex.color.DefaultColorScale;
import com.daltevex.data.DataTable;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A color scheme whose colors are read from the first column of a data table.
 *
 */
public final class ColorPickerScheme implements ColorScheme {
    private Vector   listeners;
    private final DataTable dataTable;
    private final com.daltevex.color.ColorScale scale;

    /**
     * Creates an instance of this palette.
     * @param   dataTable    the data table that contains the color metadata
     */
    public ColorPickerScheme(DataTable dataTable) {
        // Must be assigned before the loop, because size() reads the row count from this table.
        this.dataTable = dataTable;

        final ColorModel[] colors = new ColorModel[dataTable.getRowCount()];
        for (int i = 0; i < size(); i++) {
            // A cell in column 0 that is not a ColorModel makes this cast throw
            // ClassCastException.
            colors[i] = (ColorModel) dataTable.getValueAt(i, 0);
        }
        scale = new DefaultColorScale(colors);
        listeners = new Vector();
    }

    @Override
    public final Color getColor(int index) {
        // Reads the table directly, so later edits to column 0 show up here but not in the scale
        // built by the constructor.
        return ((ColorModel) dataTable.getValueAt(index, 0)).getColor();
    }

    @Override
    public final int size() {
        return dataTable.getRowCount();
    }

    @Override
    public final com.daltevex.color.ColorScale getScale() {
        return scale;
    }

    @Override
    public final void fireChanged(int index) {
        // The event carries the color as it is read at the time of firing.
        ColorEvent event = new ColorEvent(this, getColor(index), index);
        Enumeration enumeration = listeners.elements();
        while (enumeration.hasMoreElements()) {
            ((ColorSchemeListener) enumeration.nextElement()).schemeChanged(event);
        }
    }

    @Override
    public final void addListener(ColorSchemeListener colorSchemeListener) {
        listeners.addElement(colorSchemeListener);
    }

}
