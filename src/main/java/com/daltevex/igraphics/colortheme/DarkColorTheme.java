/*
 * A dark theme that takes its colours and palettes from the base package's dark theme. isDark is
 * fixed at true, so it is named "Dark".
 */
package com.daltevex.igraphics.colortheme;

import com.daltevex.igraphics.CPColorFactory;

/**
 * The dark theme: a black background.
 */
public class DarkColorTheme<Color> extends AbstractColorTheme<Color> {

    public DarkColorTheme(CPColorFactory<Color> factory) {
        super(factory, new com.daltevex.colortheme.DarkColorTheme());
    }

    public boolean isDark() {
        return true;
    }
}
