/*
 * Builds AWT colour maps from one shared instance: categorical maps with no palette, maps over the
 * named "Blues" palette of the Swing palette factory, and maps over a blue-to-red ramp. All maps
 * from this factory share the same twelve-colour qualitative palette, computed once in the
 * constructor.
 */
package com.daltevex.colormap.swing;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.DefaultColorMap;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.palette.CustomPalette;
import com.daltevex.palette.FixedPalette;
import com.daltevex.palette.InterpolatedPalette;
import com.daltevex.palette.swing.SwingPaletteFactory;

import java.awt.Color;
import java.util.Arrays;

/**
 * The colour maps of Swing.
 */
public class SwingColorMapFactory implements ColorMapFactory<Color> {

    private static final SwingColorMapFactory INSTANCE = new SwingColorMapFactory();

    /**
     * Twelve well-separated hues, given in turn to values without an assigned colour.
     */
    private final FixedPalette qualitative;

    public static SwingColorMapFactory getInstance() {
        return INSTANCE;
    }

    private SwingColorMapFactory() {
        int[] argb = new int[12];
        // Hue steps by 5/12 of the circle modulo 12, so i = 0, 1, 2, 3 give hues 0, 5/12, 10/12,
        // 3/12. Because 5 and 12 share no factor, each of the twelve hues appears once, and
        // neighbours in the palette lie far apart. Saturation stays 0.65, while brightness
        // alternates between 0.9 for even i and 0.7 for odd i.
        for (int i = 0; i < argb.length; i++) {
            argb[i] = Color.HSBtoRGB((i * 5 % 12) / 12f, 0.65f, i % 2 == 0 ? 0.9f : 0.7f);
        }
        qualitative = new FixedPalette(argb);
    }

    public MutableColorMap<Color> createCategoricalColorMap() {
        return new DefaultColorMap<Color>(SwingFactory.getInstance(), null, qualitative);
    }

    @SuppressWarnings("unchecked")
    public MutableColorMap<Color> createPredefinedColorMap() {
        return new DefaultColorMap<Color>(SwingFactory.getInstance(), SwingPaletteFactory.getInstance().get("Blues").getPalette(), qualitative);
    }

    /**
     * Over a palette from blue to red.
     */
    public MutableColorMap<Color> createCustomColorMap() {
        SwingFactory f = SwingFactory.getInstance();
        // Ramps mode runs between fraction 0, pure blue, and fraction 1, pure red.
        CustomPalette<Color> palette = new CustomPalette<Color>(InterpolatedPalette.Mode.Ramps, Arrays.asList(
                new InterpolatedPalette.Entry<Color>(0, f.createRGBColor(0, 0, 255)),
                new InterpolatedPalette.Entry<Color>(1, f.createRGBColor(255, 0, 0))));
        return new DefaultColorMap<Color>(f, palette, qualitative);
    }
}
