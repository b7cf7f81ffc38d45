/*
 * Pairs a position with a color; equality, hashing and ordering all use only the position, so a
 * sorted set keeps one stop per position.
 */
package com.daltevex.colormap;

import com.daltevex.colorfactory.RgbaColor;

public final class ColorStop implements Comparable {
    private final double position;
    private final RgbaColor color;

    public ColorStop(double position, RgbaColor color) {
        this.position = position;
        this.color = color;
    }

    public final double getPosition() {
        return position;
    }

    public final RgbaColor getColor() {
        return color;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ColorStop colorStop = (ColorStop) o;

        // The color is never compared, so stops at the same position with different colors are
        // equal.
        if (Double.compare(colorStop.position, position) != 0) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
		// Treats both zeros as 0 and folds the 64 bits of the double into an int by XOR of its two
		// halves.
		final long temp = position != +0.0d ? Double.doubleToLongBits(position) : 0L;
		return (int) (temp ^ temp >>> 32);
    }

    @Override
    public final int compareTo(Object o) {

		final ColorStop that = (ColorStop) o;

        return Double.compare(position, that.position);
	}
}
