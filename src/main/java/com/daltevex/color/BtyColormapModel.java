package com.daltevex.color;

/**
 * The blue-to-yellow colour map: the colours of {@link BlueYellowPalette}.
 */
public class BtyColormapModel extends AbstractColormapModel {

    /**
     * Count and models both come from this one palette, made per instance.
     */
    private final BlueYellowPalette palette = new BlueYellowPalette();

    public int getColorCount() {
        return palette.size();
    }

    public ColorModel getColorModel(int i) {
        return palette.getModel(i);
    }
}
