package com.daltevex.igraphics;

/**
 * Creates fonts of the platform.
 *
 * @param <Font> the platform's font type
 */
public interface CPFontFactory<Font> {

    /**
     * The font a text such as "Tahoma-BOLD-12" names, or the default when the text names none.
     */
    CPFont<Font> decodeFontWithDefault(String value, CPFont<Font> defaultFont);
}
