package com.daltevex.font;

import java.awt.Font;

/**
 * Holds a font, as the look-and-feel resources give it.
 */
public interface FontModel {

    Font getFont();
}
