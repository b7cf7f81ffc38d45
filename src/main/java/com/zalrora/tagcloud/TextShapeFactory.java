package com.zalrora.tagcloud;

import com.daltevex.igraphics.CPFont;

/**
 * Makes the outline of a text written in a font.
 */
public interface TextShapeFactory {
    /**
     * DefaultWord passes a font already set to its 40-point reference size.
     */
    TextShape createTextShape(String text, CPFont font);
}
