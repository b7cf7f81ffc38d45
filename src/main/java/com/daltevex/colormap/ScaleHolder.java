/*
 * Holds one ListColorScale for getScale; the string, int and byte constructor arguments are
 * accepted, but only the scale is stored.
 */
package com.daltevex.colormap;

public final class ScaleHolder {
    private final ListColorScale scale;

    private ScaleHolder(String s, int i, ListColorScale listColorScale) {
        scale = listColorScale;
    }

    public final ListColorScale getScale() {
        return scale;
    }

    ScaleHolder(String s, int i, ListColorScale listColorScale, byte b) {
        this(s, i, listColorScale);
    }
}
