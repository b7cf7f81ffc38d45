/*
 * Checks that a color map view given the same map a second time, with new bounds and a format,
 * takes the new minimum, maximum and format.
 */
package com.daltevex.util.swing.colormap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import java.awt.Color;
import java.text.Format;
import java.text.NumberFormat;
import org.junit.jupiter.api.Test;

class ColormapViewTest {

    @Test
    void sameMapWithNewDataBoundsShowsTheNewRangeAndFormat() {
        MutableColorMap<Color> colorMap = SwingColorMapFactory.getInstance().createPredefinedColorMap();
        ColormapView view = new ColormapView(false);
        // The first call sets bounds 0 to 10 with no format; the second reuses the map with 5 to
        // 50 and a percent format.
        view.setColorMap(colorMap, 0, 10, null);

        Format format = NumberFormat.getPercentInstance();
        view.setColorMap(colorMap, 5, 50, format);

        assertEquals(5.0, view.getMin());
        assertEquals(50.0, view.getMax());
        assertEquals(format, view.getFormat());
    }
}
