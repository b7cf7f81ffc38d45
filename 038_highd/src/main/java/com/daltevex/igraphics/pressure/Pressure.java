package com.daltevex.igraphics.pressure;

/**
 * Weighs the count of a density layer's pixel before it picks a colour of the palette: the
 * transformed counts are scaled so that the largest one takes the palette's last colour.
 */
public interface Pressure {

    double transform(double v);
}
