package com.daltevex.igraphics.colortheme;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.palette.FixedPalette;
import com.daltevex.palette.Palette;

/**
 * A fixed theme over one of the themes of {@code com.daltevex.colortheme}, whose background,
 * foreground and density palettes it takes; selection is red and probing orange.
 */
abstract class AbstractColorTheme<Color> implements ColorTheme<Color> {

    private final com.daltevex.colortheme.ColorTheme theme;
    private final CPColor<Color> background;
    private final CPColor<Color> foreground;
    private final CPColor<Color> selection;
    private final CPColor<Color> probing;
    private final FixedPalette selectedPalette;
    private final FixedPalette selectedShadowPalette;

    AbstractColorTheme(CPColorFactory<Color> factory, com.daltevex.colortheme.ColorTheme theme) {
        this.theme = theme;
        this.background = create(factory, theme.getBackground());
        this.foreground = create(factory, theme.getForeground());
        this.selection = factory.createRGBColor(255, 0, 0);
        this.probing = factory.createRGBColor(255, 102, 0);
        // Selected density runs from alpha 96 to 255; its shadow runs from 16 up to 96, where the
        // selected palette starts.
        this.selectedPalette = ramp(0xff0000, 96, 255);
        this.selectedShadowPalette = ramp(0xff0000, 16, 96);
    }

    private static <Color> CPColor<Color> create(CPColorFactory<Color> factory, java.awt.Color c) {
        // Keeps the alpha of the AWT colour.
        return factory.createRGBAColor(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
    }

    /**
     * 32 shades of one colour, their alpha rising from the first value to the second.
     */
    private static FixedPalette ramp(int rgb, int fromAlpha, int toAlpha) {
        int[] argb = new int[32];
        for (int i = 0; i < argb.length; i++) {
            // Multiplies before dividing, so the ends are exact: i = 0 gives fromAlpha, i = 31
            // gives toAlpha; from 96 to 255, i = 1 gives 96 + 159 / 31 = 101.
            int alpha = fromAlpha + (toAlpha - fromAlpha) * i / (argb.length - 1);
            // rgb must fit in 24 bits, or its top byte mixes into the alpha.
            argb[i] = (alpha << 24) | rgb;
        }
        return new FixedPalette(argb);
    }

    /**
     * Ignored: the background of a fixed theme does not change, so that its palettes match it.
     */
    public void setBackground(CPColor<Color> background) {
    }

    public CPColor<Color> getBackground() {
        return background;
    }

    public CPColor<Color> getForeground() {
        return foreground;
    }

    public CPColor<Color> getSelection() {
        return selection;
    }

    public CPColor<Color> getProbing() {
        return probing;
    }

    public FixedPalette getGhostedPalette() {
        return theme.getGhostedPalette();
    }

    public FixedPalette getVisiblePalette() {
        return theme.getVisiblePalette();
    }

    @SuppressWarnings("unchecked")
    public Palette<Color> getPalette() {
        // The visible palette, cast unchecked to the platform's colour type.
        return theme.getVisiblePalette();
    }

    public FixedPalette getSelectedPalette() {
        return selectedPalette;
    }

    public FixedPalette getSelectedShadowPalette() {
        return selectedShadowPalette;
    }

    /**
     * The theme's name, as a menu shows it.
     */
    @Override
    public String toString() {
        return isDark() ? "Dark" : "Light";
    }
}
