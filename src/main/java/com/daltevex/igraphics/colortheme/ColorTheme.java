package com.daltevex.igraphics.colortheme;

import com.daltevex.igraphics.CPColor;
import com.daltevex.palette.FixedPalette;
import com.daltevex.palette.Palette;

/**
 * The colours a plot draws with: background, foreground, selection and probing, and the palettes
 * of its density layers.
 *
 * @param <Color> the platform's colour type
 */
public interface ColorTheme<Color> {

    /**
     * An implementation may ignore it, as the fixed themes do.
     */
    void setBackground(CPColor<Color> background);

    CPColor<Color> getBackground();

    CPColor<Color> getForeground();

    /**
     * The colour of selected rows.
     */
    CPColor<Color> getSelection();

    /**
     * The colour of the row under the mouse.
     */
    CPColor<Color> getProbing();

    /**
     * Whether the background is dark, so that drawings on it go light.
     */
    boolean isDark();

    /**
     * The palette of the density of rows that are filtered out.
     */
    FixedPalette getGhostedPalette();

    /**
     * The palette of the density of visible rows.
     */
    FixedPalette getVisiblePalette();

    /**
     * The palette of the states of the bins of a distribution, from faint to strong.
     */
    Palette<Color> getPalette();

    /**
     * The palette of the density of selected rows.
     */
    FixedPalette getSelectedPalette();

    /**
     * The palette of the faint shadow of selected rows.
     */
    FixedPalette getSelectedShadowPalette();
}
