package com.daltevex.igraphics.pressure;

/**
 * Weighs the count of a density layer's pixel before it picks a colour of the palette: the
 * weighed counts are scaled so that the largest one takes the palette's last colour. The
 * pressures of {@code com.daltevex.overplot.pressure}, under the name the canvas uses.
 */
public interface Pressure extends com.daltevex.overplot.pressure.Pressure {
}
