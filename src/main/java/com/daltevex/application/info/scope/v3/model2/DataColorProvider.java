/*
 * Exposes the color models held in column 0 of a data table, one per row, as an indexed color
 * source. The constructor wraps each row's model into a ColorModelSet once, while getColor and
 * getColorModel read the table again on every call. fireChanged builds an event from the current
 * color and hands it to each registered listener in the order they were added.
 */
package com.daltevex.application.info.scope.v3.model2;

import com.daltevex.color.ColorModel;
import com.daltevex.color.ColorModelArray;
import com.daltevex.color.ColorModelSet;
import com.daltevex.data.DataTable;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

public class DataColorProvider implements ColorProvider {
    private final DataTable table;
    private final ColorModelSet colorModelSet;
    
    private Vector listeners;

    public DataColorProvider(final DataTable table) {
        this.table = table;
        
        // Sized from the row count at construction, so the array holds only the rows present now.
        ColorModel[] colorModels = new ColorModel[table.getRowCount()];
        for (int i = 0; i < getCount(); i++) {
            colorModels[i] = getColorModel(i);
        }
        colorModelSet = new ColorModelArray(colorModels);
        
        listeners = new Vector();
    }

    public Color getColor(final int column) {
        return ((ColorModel) table.getValueAt(column, 0)).getColor();
    }

    public ColorModel getColorModel(final int column) {
        return (ColorModel) table.getValueAt(column, 0);
    }

    public int getCount() {
        return table.getRowCount();
    }
    
    public ColorModelSet getColorModelSet() {
        return colorModelSet;
    }

    public void fireChanged(final int column) {
        fireEvent(new ColorEvent(this, getColor(column), column));
    }

    public void addListener(final ColorListener listener) {
        listeners.addElement(listener);
    }

    private void fireEvent(final ColorEvent event) {
        // A listener that throws stops delivery to those after it, and a listener added twice is
        // called twice.
        Enumeration enumeration = listeners.elements();
        while (enumeration.hasMoreElements()) {
            ColorListener listener = (ColorListener) enumeration.nextElement();
            listener.colorChanged(event);
        }
    }
}
