/*
 * Fills a fixed table of 256 colour models once, at construction, by linear interpolation between
 * consecutive stops spread evenly over the index range; lookups then only read the table.
 */
package com.daltevex.color;

/**
 * A scale of 256 colours interpolated linearly between evenly spaced RGB stops.
 */
abstract class StopsPalette extends ColorScale {

    private final ColorModel[] models = new ColorModel[256];

    StopsPalette(int[][] stops) {
        for (int i = 0; i < models.length; i++) {
            // Position in stop units: with 5 stops, index 128 gives 128 * 4 / 255 ≈ 2.008, just
            // past stop 2.
            double t = i * (stops.length - 1) / 255.0;
            // Capping k keeps k + 1 inside the array at index 255, where t equals the last stop's
            // number; f is then 1 and the last stop is hit exactly. At least two stops are needed.
            int k = Math.min(stops.length - 2, (int) t);
            double f = t - k;
            models[i] = new RGBColorModel(mix(stops[k][0], stops[k + 1][0], f), mix(stops[k][1], stops[k + 1][1], f), mix(stops[k][2], stops[k + 1][2], f));
        }
    }

    private static int mix(int a, int b, double f) {
        // Rounds to the nearest channel value rather than truncating it.
        return (int) Math.round(a + (b - a) * f);
    }

    public int size() {
        return models.length;
    }

    public ColorModel getModel(int i) {
        return models[i];
    }
}
