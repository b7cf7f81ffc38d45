package com.zalrora;

/**
 * Densest arrangements of n equal circles in a circle of radius 1, for n = 1 to 7: one circle at
 * the center; 2 to 6 circles on a ring, each touching its neighbours and the container; 7 circles
 * as a center circle in a ring of 6. Row n - 1 of centers holds the x, y pairs of the n centers,
 * row n - 1 of radii the radius of the circles.
 */
final class EqualCirclesInCircle {
    static final float[][] centers = new float[7][];
    static final double[] radii = new double[7];

    static {
        centers[0] = new float[]{0, 0};
        radii[0] = 1;
        for (int n = 2; n <= 6; n++) {
            double s = Math.sin(Math.PI / n);
            // With centers at distance 1 - r, neighbours touch when (1 - r) sin(pi/n) = r, so r =
            // s / (1 + s); n = 2 gives 1/2.
            radii[n - 1] = s / (1 + s);
            centers[n - 1] = ring(n, 1 - radii[n - 1]);
        }
        radii[6] = 1.0 / 3;
        centers[6] = new float[14];
        // The first pair stays 0, 0 for the center circle, so the six ring centers start at index
        // 2.
        System.arraycopy(ring(6, 2.0 / 3), 0, centers[6], 2, 12);
    }

    private EqualCirclesInCircle() {
    }

    private static float[] ring(int n, double distance) {
        float[] values = new float[2 * n];
        for (int i = 0; i < n; i++) {
            values[2 * i] = (float) (distance * Math.cos(2 * Math.PI * i / n));
            values[2 * i + 1] = (float) (distance * Math.sin(2 * Math.PI * i / n));
        }
        return values;
    }
}
