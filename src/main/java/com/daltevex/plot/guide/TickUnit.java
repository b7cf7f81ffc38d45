package com.daltevex.plot.guide;

/**
 * An abstract representation of a tick unit.
 *
 * @see TickUnits
 */
abstract class TickUnit implements Comparable {

    /**
     * The tick size.
     */
    private final double size;

    /**
     * The number of minor ticks to display.
     */
    private int minorTickCount;

    /**
     * Creates a new tick unit.
     *
     * @param size the size.
     */
    TickUnit(double size) {
        this.size = size;
    }

    /**
     * Creates a new tick unit.
     *
     * @param size            the size.
     * @param minorTickCount  the number of minor ticks.
     */
    TickUnit(double size, int minorTickCount) {
        this.size = size;
        this.minorTickCount = minorTickCount;
    }

    /**
     * Returns the minor tick count.  If this isn't set, it defaults to zero
     * which means that no minor tick marks will be displayed.
     *
     * @return The number of minor ticks to display.
     */
    int getMinorTickCount() {
        return this.minorTickCount;
    }

    /** <p>Returns a string representation of the supplied value.</p>
     * <p></p>
     *
     * TODO: this isn't how to format date tick units - they need to specify
     * a format of their own.
     *
     * @param value  the value.
     * @return String representation of the supplied value.
     */
    String valueToString(double value) {
        return String.valueOf(value);
    }

    /**
     * Compares the size of the tick unit with the size of a specified unit.
     * Negative means this is smaller, 0 equal, positive this is larger.
     *
     * @param unit the other unit.
     * @return the comparison.
     */
    public int compareTo(Object unit) {
        // Only size is compared, so two units with different minor tick counts compare as 0 yet
        // are not equal.
        if (unit instanceof TickUnit) {
            TickUnit other = (TickUnit) unit;
            if (this.size > other.size) {
                return 1;
            }
            else if (this.size < other.size) {
                return -1;
            }
            else {
                return 0;
            }
        }
        // A non-TickUnit always sorts as larger, which is not symmetric; sorting a list holding
        // mixed types is unreliable.
        return -1;
    }

    /**
     * Returns the size of the unit.
     *
     * @return The size.
     */
    double getSize() {
        return this.size;
    }

    /**
     * The hash uses size only, so units equal by equals always hash alike; units differing only in
     * minor tick count collide.
     */
    public int hashCode() {
        long temp;
        // Zero is mapped to 0L so that 0.0 and -0.0, which compare equal in equals, also share a
        // hash.
        temp = this.size != 0.0d
                ? Double.doubleToLongBits(this.size) : 0L;
        return (int) (temp ^ (temp >>> 32));
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TickUnit)) {
            return false;
        }
        TickUnit that = (TickUnit) obj;
        if (this.size != that.size) {
            return false;
        }
        if (this.minorTickCount != that.minorTickCount) {
            return false;
        }
        return true;
    }
}
