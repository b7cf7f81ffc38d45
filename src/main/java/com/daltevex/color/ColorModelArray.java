/*
 * Offers a given array of colour models as a ColorModelSet: the count is the array's length and
 * index i returns its element i.
 */
package com.daltevex.color;

/**
 * A set of the given colours.
 */
public class ColorModelArray implements ColorModelSet {

    private final ColorModel[] colorModels;

    public ColorModelArray(ColorModel[] colorModels) {
        this.colorModels = colorModels;
    }

    public int getCount() {
        return colorModels.length;
    }

    public ColorModel getColorModel(int i) {
        return colorModels[i];
    }
}
