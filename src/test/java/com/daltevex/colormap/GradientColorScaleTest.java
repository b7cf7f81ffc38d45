/*
 * Checks that a gradient scale between two color stops interpolates each channel separately. At
 * 0.5, halfway from black to (200, 100, 50), each channel is half of its end value: 100, 50 and
 * 25. Alpha is 255 at both stops, so it stays 255.
 */
package com.daltevex.colormap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.colorfactory.RgbaColor;
import com.daltevex.colorfactory.swing.SwingColor;
import com.daltevex.factory.ValueFactory;

import org.junit.jupiter.api.Test;

class GradientColorScaleTest {

    @Test
    void aPositionBetweenTwoStopsBlendsEachChannel() {
        GradientColorScale scale = new GradientColorScale(ValueFactory.getInstance(),
                new ColorStop(0, new SwingColor(0, 0, 0, 255)), new ColorStop(1, new SwingColor(200, 100, 50, 255)));

        RgbaColor color = scale.getColorAt(0.5);

        assertEquals(100, color.getRed());
        assertEquals(50, color.getGreen());
        assertEquals(25, color.getBlue());
        assertEquals(255, color.getAlpha());
    }
}
