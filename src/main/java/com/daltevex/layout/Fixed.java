/*
 * Supplies a margin whose component takes a size read from the component plus a weighted share of
 * the container's spare space along the strip. StripLayout adds the fixed size to its total of
 * reserved space and the weight to its weight total. The constructor keeps only the component, so
 * getFixedSize resolves to the preferred size, the weight is 100 and all four sides are zero.
 */
package com.daltevex.layout;

import java.awt.Component;
import java.awt.Dimension;

/**
 * A margin that gives a component a size taken from it plus a weighted share of the spare space.
 */
public final class Fixed implements Margin {

    // ==============================================================================================
    // Data Members
    // ==============================================================================================

    private final int top;
    private final int left;
    private final int bottom;
    private final int right;
    /**
     * Set to 100 for every instance. StripLayout divides spare space by the sum of weights, so
     * Fixed children share it with Stretch children in proportion to weight.
     */
    private final int weight = 100;
    /**
     * Chooses the getFixedSize result: zero or more means a square of that many pixels, and -1 to
     * -4 pick one of the component's sizes.
     */
    private final int sizeType;
    private final Component component;

    // ==============================================================================================
    // Constructors
    // ==============================================================================================

    public Fixed(Component component, int sizeType, int weight) {
        // Of the arguments, only the component is stored. sizeType and weight come from fixed
        // values.
        this.component = component;
        // always sized by the component's preferred size
        this.sizeType = -2;
        this.top = this.left = this.bottom = this.right = 0;
    }

    // ==============================================================================================
    // Public Methods
    // ==============================================================================================

    public final int getWeight() {
        return weight;
    }

    public final Dimension getFixedSize() {
        // A non-negative value gives a square, so 30 gives a 30 by 30 Dimension.
        if (sizeType >= 0) {
            return new Dimension(sizeType, sizeType);
        } else {
            // -4 selects the current size, -3 the maximum, -2 the preferred and -1 the minimum.
            // With sizeType held at -2, the preferred size is returned.
            switch (sizeType) {
                case -4:
                    return component.getSize();
                case -3:
                    return component.getMaximumSize();
                case -2:
                    return component.getPreferredSize();
                case -1:
                    return component.getMinimumSize();
            }
        }
        // Reached only for values below -4, which the constructor never sets.
        throw new IllegalArgumentException("Unknown fixed size");
    }

    // ==============================================================================================
    // Implementation of Margin
    // ==============================================================================================

    @Override
    public final int getTop() {
        // Every side is 0, so StripLayout puts no gap around a Fixed child.
        return 0;
    }

    @Override
    public final int getLeft() {
        return 0;
    }

    @Override
    public final int getBottom() {
        return 0;
    }

    @Override
    public final int getRight() {
        return 0;
    }
}
