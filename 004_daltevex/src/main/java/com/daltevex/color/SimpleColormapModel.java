package com.daltevex.color;

/**
 * Colours given as arrays of their red, green, blue and, optionally, alpha channels.
 */
public class SimpleColormapModel extends AbstractColormapModel {

    private final ColorModel[] colors;

    public SimpleColormapModel(int[] r, int[] g, int[] b) {
        this(r, g, b, null);
    }

    public SimpleColormapModel(int[] r, int[] g, int[] b, int[] a) {
        colors = new ColorModel[r.length];
        for (int i = 0; i < r.length; i++) {
            colors[i] = new RGBColorModel(r[i], g[i], b[i], a == null ? 255 : a[i]);
        }
    }

    public int getColorCount() {
        return colors.length;
    }

    public ColorModel getColorModel(int i) {
        return colors[i];
    }
}
