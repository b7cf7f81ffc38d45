/*
 * A light theme that takes its colours and palettes from the base package's light theme. isDark is
 * fixed at false, so it is named "Light".
 */
package com.daltevex.igraphics.colortheme;

import com.daltevex.igraphics.CPColorFactory;

/**
 * The light theme: a white background.
 */
public class LightColorTheme<Color> extends AbstractColorTheme<Color> {

    public LightColorTheme(CPColorFactory<Color> factory) {
        super(factory, new com.daltevex.colortheme.LightColorTheme());
    }

    public boolean isDark() {
        return false;
    }
}
