package com.daltevex.color;

/**
 * A scale of 256 colours from blue through green to red.
 */
public final class RainbowPalette extends ColorScale {

    private static final int[][] STOPS = {{0, 0, 255}, {0, 255, 255}, {0, 255, 0}, {255, 255, 0}, {255, 0, 0}};

    private final ColorModel[] models = new ColorModel[256];

    public RainbowPalette() {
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
