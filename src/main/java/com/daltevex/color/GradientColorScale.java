package com.daltevex.color;

import java.awt.Color;

/**
 * A {@link com.daltevex.color.ColorScale} that interpolates linearly between a start and an end color.
 */
public final class GradientColorScale extends ColorScale {
    private final Color startColor;
    private final Color endColor;
    private final ColorModel[] models;

    /**
     * Creates a {@code GradientColorScale} with linear interpolation in the RGB space.
     *
     * @param startColor start of the gradient.
     * @param endColor   end of the gradient.
     * @param count      number of steps in the gradient.
     */
    public GradientColorScale(final Color startColor, final Color endColor, final int count) {
        this.startColor = startColor;
        this.endColor = endColor;
        // One more slot than count: count interpolated steps plus the exact end color. With count
        // 0 only the end color is stored. A negative count makes the array allocation throw.
        models = new ColorModel[count + 1];

        int r = startColor.getRed();
        int g = startColor.getGreen();
        int b = startColor.getBlue();
        int rE = endColor.getRed();
        int gE = endColor.getGreen();
        int bE = endColor.getBlue();
        int dr = rE - r;
        int dg = gE - g;
        int db = bE - b;
        int rLeft = r, gLeft = g, bLeft = b;
        // The remaining distance is divided by the remaining steps each time, so integer
        // truncation is absorbed by later steps instead of building up. With a red difference of
        // 10 and count 3, the deltas are 3, 3 and 4.
        int steps = count;

        for (int i = 0; i < count; i++) {
            models[i] = new RGBColorModel(rLeft, gLeft, bLeft);
            // Integer division truncates toward zero, so this works for decreasing channels too.
            int deltaR = dr / steps;
            int deltaG = dg / steps;
            int deltaB = db / steps;
            rLeft += deltaR;
            gLeft += deltaG;
            bLeft += deltaB;
            dr -= deltaR;
            dg -= deltaG;
            db -= deltaB;
            steps--;
        }

        // Stored separately so the last entry is always exactly the end color, whatever the
        // rounding.
        models[count] = new RGBColorModel(rE, gE, bE);
    }

    @Override
    public final int size() {
        // This is count + 1, not the count passed to the constructor.
        return models.length;
    }

    @Override
    public final ColorModel getModel(final int index) {
        return models[index];
    }

    @Override
    public final String toString() {
        return this.getClass().getName() + "[start" + startColor + ",end=" + endColor;
    }

}
