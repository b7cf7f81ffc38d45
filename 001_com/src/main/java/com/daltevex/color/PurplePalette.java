package com.daltevex.color;

/**
 * A scale of 256 colours from dark to light purple.
 */
public final class PurplePalette extends ColorScale {

    private static final int[][] STOPS = {{63, 0, 125}, {239, 237, 245}};

    private final ColorModel[] models = new ColorModel[256];

    public PurplePalette() {
        for (int i = 0; i < models.length; i++) {
            double t = i * (STOPS.length - 1) / 255.0;
            int k = Math.min(STOPS.length - 2, (int) t);
            double f = t - k;
            models[i] = new RGBColorModel(mix(STOPS[k][0], STOPS[k + 1][0], f), mix(STOPS[k][1], STOPS[k + 1][1], f), mix(STOPS[k][2], STOPS[k + 1][2], f));
        }
    }

    private static int mix(int a, int b, double f) {
        return (int) Math.round(a + (b - a) * f);
    }

    public int size() {
        return models.length;
    }

    public ColorModel getModel(int i) {
        return models[i];
    }
}
