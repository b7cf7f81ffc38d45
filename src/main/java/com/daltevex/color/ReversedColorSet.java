/*
 * Wraps another colour set and serves its models in mirrored order without copying them: with 10
 * colours, index 0 reads the wrapped index 9, and index 9 reads 0.
 */
package com.daltevex.color;

/**
 * The colours of a set in reverse order.
 */
public class ReversedColorSet implements ColorModelSet {

    private final ColorModelSet set;

    public ReversedColorSet(ColorModelSet set) {
        this.set = set;
    }

    public int getCount() {
        return set.getCount();
    }

    public ColorModel getColorModel(int i) {
        return set.getColorModel(set.getCount() - 1 - i);
    }

    @Override
    public String toString() {
        return "Reversed " + set;
    }
}
