/*
 * Chooses an Overplot implementation from a Style. Density gives DensityOverplot or
 * AveragingOverplot, and AlphaBlended gives Graphics2DOverplot with a fixed 0.5f argument. Any
 * other style reaches the default case and throws IllegalArgumentException.
 */
package com.daltevex.overplot;

import com.daltevex.overplot.pressure.Pressure;
import com.daltevex.visual.VisualLayer;

/**
 * Factory for overplot and Averaging implemenations.
 */
@SuppressWarnings({"unchecked"})
public class OverplotFactory {

    public static enum Style {
        Density,
        AlphaBlended
    };

    public static <O> Overplot createDensityPlot(final VisualLayer<O> visualLayer, final Drawing<O> drawing, final Pressure pressure, final DensityOverplot.PaletteProvider paletteProvider, final Style overplotType) {
        // A null style makes the enum switch throw NullPointerException before any case is tried.
        switch (overplotType) {
            case Density:
                return new DensityOverplot<O>(visualLayer, drawing, 0, 0, pressure, paletteProvider);

            case AlphaBlended:
                // This case ignores pressure and passes only the colour at index 1 of the
                // provider's palette.
                return new Graphics2DOverplot<O>(visualLayer, drawing, paletteProvider.getPalette().getColor(1), 0.5f);

            default:
                throw new IllegalArgumentException();    
        }
    }

    public static <O> Overplot createAveragingPlot(final VisualLayer<O> visualLayer, final Drawing<O> drawing, final Style overplotType) {
        switch (overplotType) {
            case Density:
                return new AveragingOverplot<O>(visualLayer, drawing);

            case AlphaBlended:
                // Unlike the density factory's alpha-blended case, no colour is passed here.
                return new Graphics2DOverplot<O>(visualLayer, drawing, null, 0.5f);

            default:
                throw new IllegalArgumentException();
        }
    }

}
