package com.daltevex.igraphics.pressure;

/**
 * Colours in proportion to the count.
 */
public class LinearPressure extends com.daltevex.overplot.pressure.LinearPressure implements Pressure {
}
