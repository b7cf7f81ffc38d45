/*
 * Builds one RGB colour model per index from parallel channel arrays, once, at construction. The
 * byte constructors first widen their channels to ints from 0 to 255 and then take the same int
 * path, so lookups only read the finished array.
 */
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
        // The red array sets the count; the green and blue arrays, and any alpha array, must be at
        // least as long.
        colors = new ColorModel[r.length];
        for (int i = 0; i < r.length; i++) {
            // Without an alpha array, every colour gets alpha 255.
            colors[i] = new RGBColorModel(r[i], g[i], b[i], a == null ? 255 : a[i]);
        }
    }

    /**
     * Colours given as arrays of unsigned byte channels.
     */
    public SimpleColormapModel(byte[] r, byte[] g, byte[] b) {
        this(r, g, b, null);
    }

    public SimpleColormapModel(byte[] r, byte[] g, byte[] b, byte[] a) {
        this(unsigned(r), unsigned(g), unsigned(b), a == null ? null : unsigned(a));
    }

    private static int[] unsigned(byte[] channel) {
        int[] values = new int[channel.length];
        for (int i = 0; i < channel.length; i++) {
            // Masking reads the byte as unsigned: byte -1 becomes 255 rather than -1.
            values[i] = channel[i] & 0xff;
        }
        return values;
    }

    public int getColorCount() {
        return colors.length;
    }

    public ColorModel getColorModel(int i) {
        return colors[i];
    }
}
