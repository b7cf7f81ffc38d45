/*
 * Serves a fixed list of colors by index, with each color wrapped in an RGBColorModel, and
 * notifies registered listeners on request. The colors are read only in the constructor, and
 * getColor and getCount delegate to the ColorModelSet built there. fireChanged reads the color at
 * the index and delivers one event to each listener in registration order.
 */
package com.daltevex.application.info.scope.v3.model2;

import com.daltevex.color.ColorModel;
import com.daltevex.color.ColorModelArray;
import com.daltevex.color.ColorModelSet;
import com.daltevex.color.RGBColorModel;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

public class FixedColorProvider implements ColorProvider {
    private final ColorModelSet colorModelSet;
    private Vector listeners;

    /**
     * A null array fails at colors.length, and an empty array gives a count of zero.
     */
    public FixedColorProvider(final Color[] colors) {
        ColorModel[] colorModels = new ColorModel[colors.length];
        for (int i = 0; i < colors.length; i++) {
            Color color = colors[i];
            colorModels[i] = new RGBColorModel(color);
        }
        colorModelSet = new ColorModelArray(colorModels);
        
        listeners = new Vector();
    }

    public Color getColor(final int column) {
        return colorModelSet.getColor(column);
    }

    public int getCount() {
        return colorModelSet.getCount();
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
        Enumeration enumeration = listeners.elements();
        while (enumeration.hasMoreElements()) {
            ColorListener listener = (ColorListener) enumeration.nextElement();
            listener.colorChanged(event);
        }
    }
}
