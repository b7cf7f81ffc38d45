package com.daltevex.igraphics.pressure;

/**
 * Colours in proportion to the logarithm of the count, so that sparse pixels stay visible beside
 * dense ones.
 */
public class LogPressure extends com.daltevex.overplot.pressure.LogPressure implements Pressure {
}
