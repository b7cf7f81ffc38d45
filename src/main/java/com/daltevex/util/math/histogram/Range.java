package com.daltevex.util.math.histogram;

public class Range {
    /**
     * NaN marks an unset bound; the widen methods replace NaN with the first value they see.
     */
    private double min = Double.NaN, max = Double.NaN;

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public void setMin(double minimum) {
        min = minimum;
    }

    public void setMax(double maximum) {
        max = maximum;
    }

    /**
     * Returns Range as [min, max]
     *
     * @return pretty printed range
     */
    @Override
    public String toString() {
        return "[" + min + ", " + max + "]";
    }

    /**
     * Returns the value of (max-min).
     * If min or max are not proper numbers (not-a-number for instance),
     * will return not-a-number.
     *
     * @return max-min or not-a-number
     */
    public double getRange() {
        // An overflowing span gives NaN; if either bound is NaN the difference is NaN anyway.
        if (Double.isInfinite(max - min)) {
            return Double.NaN;
        }
        return max - min;
    }

    /**
     * Constructs Range object with given min and max
     *
     * @param min minimum value
     * @param max maximum value
     */
    public Range(double min, double max) {
        // When min is greater than max, or either is NaN, both bounds stay NaN instead of being
        // swapped.
        if (min <= max) {
            this.min = min;
            this.max = max;
        }
    }

    /**
     * Constructs Range object as copy of roleModel
     *
     * @param roleModel object from which min, max should be copied
     */
    public Range(Range roleModel) {
        min = roleModel.getMin();
        max = roleModel.getMax();
    }

    /**
     * Constructs universal Range object which envelopes all given ranges
     *
     * @param ranges array of objects to combine a new one from
     */
    public Range(Range[] ranges) {
        // An empty array leaves the range unset (NaN); a NaN bound in any element spreads through
        // Math.min and Math.max.
        if (ranges.length >= 1) {
            min = ranges[0].getMin();
            max = ranges[0].getMax();

            for (int i = 1; i < ranges.length; i++) {
                min = Math.min(min, ranges[i].getMin());
                max = Math.max(max, ranges[i].getMax());
            }
        }
    }

    /**
     * Constructs Range object which between minimum and maximum of values.
     * The values are supposed to be valid, without check for NaN or Inf
     *
     * @param data array of values to get minimum and maximum of
     */
    public Range(double[] data) {
        widen(data);
    }

    /**
     * Constructs Range object which between minimum and maximum of selected values.
     * The values are supposed to be valid, without check for NaN or Inf
     *
     * @param data array of values to get minimum and maximum of
     */
    public Range(double[] data, int[] valids) {
        widen(data, valids);
    }

    /**
     * Constructs Range object which between minimum and maximum of values.
     * The values are supposed to be valid, without check for NaN or Inf
     *
     * @param data matrix of values to get minimum and maximum of
     */
    public Range(double[][] data) {
        for (int i = 0; i < data.length; i++) {
            widen(data[i]);
        }
    }

    /**
     * Returns copy of the range where min and max are multiplied with scale
     *
     * @param scale value to multiply min and max with
     * @return copy of the range where min and max are multiplied with scale
     */
    public Range scale(double scale) {
        // A negative scale flips the order, so the constructor leaves the result as NaN.
        return new Range(min * scale, max * scale);
    }

    /**
     * Returns Range where min and max are log-ed values
     *
     * @return range for logarithmic values
     */
    public Range log() {
        // Non-positive bounds give NaN or negative infinity from Math.log.
        return new Range(Math.log(this.min), Math.log(this.max));
    }

    /**
     * Splits initial range on given count of equi-sized ranges
     *
     * @param count how many parts to split range into
     */
    public Range[] getSubRanges(int count) {
        // count must be at least 0; for [0, 10] and count 4 the parts are [0, 2.5], [2.5, 5] and
        // so on.
        Range[] result = new Range[count];

        double min = getMin();
        double range = getRange();
        for (int i = 0; i < result.length; i++) {
            result[i] = new Range(min + range * i / result.length, min + range * (i + 1) / result.length);
        }
        return result;
    }

    /**
     * Checks if value is inside range
     *
     * @param value value to check
     * @return if value is within
     */
    public boolean contains(double value) {
        return (value >= min) && (value <= max);
    }

    /**
     * Returns a value inside the range that is closest to the given value.
     *
     * @param value a value
     * @return the closest value within this range to the given value
     */
    public double getClippedValue(double value) {
        return Math.min(max, Math.max(min, value));
    }

    /**
     * Creates new range which is symmetrical around 0.
     *
     * @return symmetrical range
     */
    public Range makeSymmetrical() {
        // For [-3, 5] the extent is 5, giving [-5, 5].
        double extent = Math.max(-min, max);
        return new Range(-extent, extent);
    }

    /**
     * Range is always as wide as given width, so if the range is narrower,
     * it is enlarged in both directions.
     *
     * @param width
     * @return range widened to width (if it is narrower than that)
     */
    public Range ensureWidth(double width) {
        double halfDiff = (width - getRange()) / 2;
        // A NaN span makes halfDiff NaN, so the comparison fails and the range is widened by NaN.
        if (halfDiff <= 0) {
            return this;
        }
        return new Range(min - halfDiff, max + halfDiff);
    }

    public Range widenAbsolute(double extent) {
        return new Range(min - extent, max + extent);
    }

    /**
     * Returns Range widened by itself
     *
     * @param ratio of range which should be added to each side
     * @return widened range
     */
    public Range widenRelative(double ratio) {
        // A ratio of 0.1 on [0, 10] adds 1 on each side, giving [-1, 11].
        double extend = (max - min) * ratio;
        return widenAbsolute(extend);
    }

    /**
     * Widens Range widened as to contain given values
     *
     * @param data should be contained in it
     */
    public void widen(double[] data) {
        for (int i = 0; i < data.length; i++) {
            // an unset (NaN) bound takes the first value
            min = Double.isNaN(min) ? data[i] : Math.min(data[i], min);
            max = Double.isNaN(max) ? data[i] : Math.max(data[i], max);
        }
    }

    /**
     * Widens range to cover valids values from data within range
     *
     * @param data   from which the range is computed
     * @param valids select indices for range computation
     */
    public void widen(double[] data, int[] valids) {
        for (int i = 0; i < valids.length; i++) {
            // an unset (NaN) bound takes the first value
            min = Double.isNaN(min) ? data[valids[i]] : Math.min(data[valids[i]], min);
            max = Double.isNaN(max) ? data[valids[i]] : Math.max(data[valids[i]], max);
        }
    }

    /**
     * Returns [min, max] as 2-double array
     *
     * @return [min, max] as 2-double array
     */
    public double[] toDoubleArray() {
        return new double[]{min, max};
    }
}
