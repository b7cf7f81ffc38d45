/*
 * Holds the bounds and the extent limits of an interval whose start and extent live in the base
 * class. Every setter ends up in the four-argument setMinMax, which writes all four fields and
 * notifies bounded-interval listeners only when at least one of them changes.
 */
package com.daltevex.interval;

/**
 * An interval that stays within a minimum and a maximum, with an extent between a minimum and a maximum
 * extent.
 */
public class SimpleBoundedInterval extends AbstractBoundedInterval implements MutableBoundedInterval {

    private double minimum;
    private double maximum;
    private double minimumExtent;
    private double maximumExtent;

    /**
     * The interval covers the whole range from minimum to maximum.
     */
    public SimpleBoundedInterval(double minimum, double maximum) {
        // For (10, 50) this gives start 10, extent 40, bounds 10 to 50 and a maximum extent of 40.
        this(minimum, maximum - minimum, minimum, maximum);
    }

    public SimpleBoundedInterval(double start, double extent, double minimum, double maximum) {
        super(start, extent);
        this.minimum = minimum;
        this.maximum = maximum;
        this.minimumExtent = 0;
        // The extent limits start as 0 and the whole range.
        this.maximumExtent = maximum - minimum;
    }

    public double getMinimum() {
        return minimum;
    }

    public double getMaximum() {
        return maximum;
    }

    public double getMinimumExtent() {
        return minimumExtent;
    }

    public double getMaximumExtent() {
        return maximumExtent;
    }

    public void setMinimum(double minimum) {
        // The maximum extent becomes the new range, but never less than the minimum extent. With
        // maximum 100 and minimum extent 5, setMinimum(20) gives 80, while setMinimum(98) gives 5.
        setMinMax(minimum, maximum, minimumExtent, Math.max(minimumExtent, maximum - minimum));
    }

    public void setMaximum(double maximum) {
        // Recomputes the maximum extent in the same way as setMinimum, replacing any value set
        // through setMaximumExtent.
        setMinMax(minimum, maximum, minimumExtent, Math.max(minimumExtent, maximum - minimum));
    }

    public void setMinimumExtent(double minimumExtent) {
        setMinMax(minimum, maximum, minimumExtent, maximumExtent);
    }

    public void setMaximumExtent(double maximumExtent) {
        setMinMax(minimum, maximum, minimumExtent, maximumExtent);
    }

    /**
     * Sets the bounds; the maximum extent becomes the whole range.
     */
    public void setMinMax(double minimum, double maximum) {
        // Unlike setMinimum, the maximum extent is not raised to the minimum extent: a range of 0
        // to 3 gives 3 even when the minimum extent is 5.
        setMinMax(minimum, maximum, minimumExtent, maximum - minimum);
    }

    public void setMinMax(double minimum, double maximum, double minimumExtent, double maximumExtent) {
        // An exact comparison, so setting the same values fires no event. A field holding NaN
        // compares unequal, so it always fires.
        if (this.minimum != minimum || this.maximum != maximum || this.minimumExtent != minimumExtent || this.maximumExtent != maximumExtent) {
            this.minimum = minimum;
            this.maximum = maximum;
            this.minimumExtent = minimumExtent;
            this.maximumExtent = maximumExtent;
            // Fires only after all four fields are written, so listeners see the new values
            // together.
            notifyBoundedIntervalChanged(new BoundedIntervalEvent());
        }
    }

    public String toString() {
        return getClass().getName() + "[start=" + getStart() + ",extent=" + getExtent() + ",minimum=" + minimum + ",maximum=" + maximum + "]";
    }
}
