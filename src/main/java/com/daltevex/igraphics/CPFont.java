package com.daltevex.igraphics;

/**
 * A font of the platform the drawing runs on.
 *
 * @param <Font> the platform's font type
 */
public interface CPFont<Font> {

    Font getNativeFont();

    /**
     * The same font in another size.
     */
    CPFont<Font> deriveFontSize(double size);

    /**
     * The size in points.
     */
    float getSize2D();
}
