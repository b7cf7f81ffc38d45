package com.daltevex.palette;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.swing.SwingColor;

/**
 * A palette of fixed colours, given as ARGB values.
 */
public class FixedPalette extends AbstractPalette {

    private final CPColor[] colors;

    public FixedPalette(int[] argb) {
        colors = new CPColor[argb.length];
        for (int i = 0; i < argb.length; i++) {
            colors[i] = new SwingColor(argb[i]);
        }
    }

    public int getColorCount() {
        return colors.length;
    }

    /**
     * The colour at the index, clamped to the palette.
     */
    public CPColor getColor(int i) {
        return colors[Math.max(0, Math.min(colors.length - 1, i))];
    }

    /**
     * The colour at the fraction v of the palette: 0 gives the first colour, 1 the last.
     */
    public CPColor getColor(double v) {
        // Rounds to the nearest index: with 256 colours, v of 0.5 gives 127.5, rounded to 128.
        // Fractions outside [0, 1] clamp to the first or last colour.
        return getColor((int) Math.round(v * (colors.length - 1)));
    }

    public Cycle getCycle() {
        return Cycle.NONE;
    }
}
