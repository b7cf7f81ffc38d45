package com.daltevex.igraphics.line;

/**
 * Rasterises lines, visiting each pixel of a line: the line drawers of
 * {@code com.daltevex.overplot.line}, under the name the graphics use.
 */
public interface LineDrawer extends com.daltevex.overplot.line.LineDrawer {
}
