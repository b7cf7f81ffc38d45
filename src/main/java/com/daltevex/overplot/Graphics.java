package com.daltevex.overplot;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * What a {@link Drawing} draws with; each overplot decides what a drawn pixel means (a colour, a
 * count or a share of an average).
 */
public interface Graphics {

    /**
     * Colour of the following fills; an overplot may ignore it.
     */
    void setColor(Color color);

    /**
     * Fills the ellipse inside the rectangle.
     */
    void fillCircle(Rectangle r);
}
