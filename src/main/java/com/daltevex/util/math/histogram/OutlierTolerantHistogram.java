package com.daltevex.util.math.histogram;

import java.util.Arrays;

/**
 * Histogram attempts to account for potentially moved tails in data.
 */
public class OutlierTolerantHistogram {

    /**
     * Holds one entry per non-empty bin only, in increasing order: the bin number of each stored
     * count. Empty bins are implied by gaps.
     */
    private int[] virtualIndices;            // virtual (index+center) for bins
    private int[] counts;            // number of values in each bin

    private int totalPopulationCount;
    private int minPopulationCount;     // minimum population (among all bins)
    private int minNonZeroPopulationCount;     // minimum non-zero population (among all bins)
    private int maxPopulationCount;     // maximum population

    private double binWidth;
    private double minimumLowerBound;      // lower bound of first bin
    private double minimumMiddle;
    private double minimumUpperBound;    // upper bound of first bin
    private double maximumUpperBound;      // lower bound of last bin + binWidth
    private double centralValue;                // center of half-open intervals

    private Range dataRange;         // range of original data values

    /**
     * Range for single float data
     *
     */
    public static class Range {
        /**
         * A min greater than max makes both fields NaN, instead of swapping them.
         */
        private final float min, max;

        public Range(float min, float max) {
            if (min <= max) {
                this.min = min;
                this.max = max;
            }
            else {
                this.min = Float.NaN;
                this.max = Float.NaN;
            }
        }

        public float getMin() {
            return min;
        }

        public float getMax() {
            return max;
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

        public float getRange() {
            // An overflowing difference, such as a span from -MAX_VALUE to MAX_VALUE, is reported
            // as NaN rather than infinity.
            if (Float.isInfinite(max - min)) {
                return Float.NaN;
            }
            return max - min;
        }

    }

    /** for inheritors */
    protected OutlierTolerantHistogram() {}

// histograms

    /**
     * Construct histogram, heuristically setting parameters.
     * <p/>
     * Gives meaningful results for normal or compact distribution,
     * for non symmetric, sparse or uneven distributions may give undesirable result.
     */
    public OutlierTolerantHistogram(float[] values) {
        init(values, values.length, 2, false);
    }

    /**
     * Construct Gaussian histogram, heuristically setting parameters.
     * <p/>
     * Gives meaningful results for normal or compact distribution,
     * for non symmetric, sparse or uneven distributions may give undesirable result.
     */
    public OutlierTolerantHistogram(float[] values, float coef) {
        init(values, values.length, coef, false);
    }

    /**
     * Construct Gaussian histogram, executing with parameters.
     */
    public OutlierTolerantHistogram(float[] values, float coef, boolean sorted) {
        init(values, values.length, coef, sorted);
    }

    /**
     * Constructs histogram for sorted array of values for given histogram parameters.
     *
     * @param sortedValues sorted array of non-null values
     * @param centralValue center of one of half-open bins
     * @param binWidth     given bin width
     */
    public OutlierTolerantHistogram(float[] sortedValues, float centralValue, float binWidth) {
        init(sortedValues, sortedValues.length, centralValue, binWidth);
    }

    /**
     * Constructs histogram for sorted array of values using given histogram parameters.
     *
     * @param values unsorted array of non-null values
     * @param coef   coefficient to binWidth
     * @param sorted whether the array values is sorted
     */
    protected void init(float[] values, int valueCount, float coef, boolean sorted) {
        if (valueCount == 0) {
            throw new IllegalArgumentException("Cannot make histogram from empty array.");
        }
        if (!sorted) {
            // Sorts the caller's array in place.
            Arrays.sort(values, 0, valueCount);
        }

        float centralValue;
        float binWidth;
        {
            float median = quantile(0.5f, values, valueCount);
            float iq = quantile(0.75f, values, valueCount) - quantile(0.25f, values, valueCount);
            // The bin width is computed in float precision, using coef * IQR * n^(-1/3); for IQR
            // 4, n 8 and coef 2 that is 4.
            float h = coef * iq * (float) Math.pow(valueCount, -1.0 / 3.0);
            centralValue = median;

            if ((h == 0.0f) || Float.isNaN(h) || Float.isInfinite(h)) {
                // if round-off results in non-reasonable bin width:
                h = (values[valueCount - 1] - values[0]) / 10.0f;
                if ((h == 0.0f) || Float.isNaN(h) || Float.isInfinite(h)) {
                    // default range for binWidth is arbitrary
                    h = 1.0f;
                }
            }
            binWidth = h;
        }

        init(values, valueCount, centralValue, binWidth);
    }

    /**
     * Constructs histogram for sorted array of values for given histogram parameters.
     *
     * @param sortedValues sorted array of non-null values
     * @param centralValue center of one of half-open bins
     * @param binWidth     given bin width
     */
    protected void init(float[] sortedValues, int valueCount, float centralValue, float binWidth) {
        if (valueCount == 0) {
            throw new IllegalArgumentException("Cannot make histogram from empty array.");
        }

        this.dataRange = new Range(sortedValues[0], sortedValues[valueCount - 1]);
        this.centralValue = centralValue;
        this.binWidth = binWidth;
        this.totalPopulationCount = valueCount;

        // 0.5 * binWidth to place bounds into the center of histogram interval
        double centralValueRightBoundary = this.centralValue + 0.5 * this.binWidth;
        this.virtualIndices = new int[this.totalPopulationCount];
        this.counts = new int[this.totalPopulationCount];

        // lowerBound1, upperBound0 = bin which contains sortedValues[0]
        this.minimumUpperBound = centralValueRightBoundary - this.binWidth *
                        Math.floor((centralValueRightBoundary - sortedValues[0]) / this.binWidth);
        // if (upperBound0 == values[0]), then next bin shall be used
        if (sortedValues[0] > this.minimumUpperBound) {
            this.minimumUpperBound += this.binWidth;
        }
        this.minimumLowerBound = this.minimumUpperBound - this.binWidth;
        this.minimumMiddle = this.minimumUpperBound - this.binWidth / 2;
        // single pass over the sorted values, skipping empty bins
        int k = 0;
        this.maximumUpperBound = this.minimumUpperBound;
        this.minPopulationCount = this.totalPopulationCount;
        this.minNonZeroPopulationCount = this.totalPopulationCount;
        this.maxPopulationCount = 0;
        for (int i = 0; i < valueCount; i++) {
            // Opens a new bin and jumps over the empty ones in between; deltaIndex can be greater
            // than 1.
            if (sortedValues[i] > this.maximumUpperBound) {
                // starting a new non-empty bin, all previous are empty
                finishBin(this.counts[k]);
                // move forward immediately to a bin having values[i]
                int deltaIndex = (int) Math.ceil((sortedValues[i] - this.maximumUpperBound) / this.binWidth);
                if (deltaIndex > 1) {
                    // the bins jumped over are empty
                    this.minPopulationCount = 0;
                }

                this.virtualIndices[k + 1] = this.virtualIndices[k] + deltaIndex;
                k++;

                this.maximumUpperBound += deltaIndex * binWidth;
            }
            this.counts[k]++;
        }
        finishBin(this.counts[k]);

        // k is the last used slot, so the arrays keep k + 1 entries.
        this.virtualIndices = trim(virtualIndices, ++k);
        this.counts = trim(counts, k);
    }

    /**
     * Takes a finished bin's population into the minimum, non-zero minimum and maximum.
     */
    private void finishBin(int count) {
        if (count < this.minPopulationCount) {
            this.minPopulationCount = count;
        }
        if ((count < this.minNonZeroPopulationCount) && (count > 0)) {
            this.minNonZeroPopulationCount = count;
        }
        if (count > this.maxPopulationCount) {
            this.maxPopulationCount = count;
        }
    }

// information retrieval

    /**
     * Returns the zero-based bin values belongs to, if any.
     *
     * @param v any number
     * @return zero-based bin value falls into or negative number
     */
    public int getBin(float v) {
        if (v < minimumLowerBound) {
            return -1;
        } else if (v > maximumUpperBound) {
            return -2;
        }
        // A value exactly on an upper edge belongs to the bin below that edge, as init assigns it.
        return Math.max(0, (int) Math.ceil((v - minimumLowerBound) / binWidth) - 1);
    }

    /**
     * Returns the number of bins
     *
     * @return number of bins which is greater of 0
     */
    public int getBinCount() {
        return 1 + virtualIndices[virtualIndices.length - 1];
    }

    /**
     * Returns the value, representing particular bin.
     *
     * @param i zero-based bin number
     * @return central value of particular bin
     */
    public float getBinMiddle(int i) {
        return (float) (minimumMiddle + i * binWidth);
    }

    /**
     * Returns bin width in ranges
     *
     * @return bin width
     */
    public float getBinWidth() {
        return (float) (binWidth);
    }

    /**
     * Returns the central value of half-open interval
     *
     * @return central value of half-open interval
     */
    public float getCentralValue() {
        return (float) (centralValue);
    }

    /**
     * Lower residual, in percents
     *
     * @param i histogram bin number
     * @return percentage of data at bins with numbers less than i
     */
    public float getLowerResidual(int i) {
        if (i < 0) {
            return 0;
        }

        int s = 0;
        for (int k = 0; (k < virtualIndices.length) && (virtualIndices[k] < i); k++) {
            s += this.counts[k];
        }
        return 100.0f * s / totalPopulationCount;
    }

    /**
     * Returns maximum population
     *
     * @return maximum population
     */
    public int getMaxPopulation() {
        return maxPopulationCount;
    }

    /**
     * Returns minimum nonzero population
     *
     * @return minimum nonzero population
     */
    public int getMinNonZeroPopulation() {
        return minNonZeroPopulationCount;
    }

    /**
     * Returns minimum population
     *
     * @return minimum population possibly 0
     */
    public int getMinPopulation() {
        return minPopulationCount;
    }

    /**
     * Returns the value of population at selected numbered bin
     *
     * @param i zero-based number of bin
     * @return number of values which fit in, possibly 0
     */
    public int getPopulationAt(int i) {
        // A bin number with no stored entry is empty, so a miss means a count of zero.
        int k = Arrays.binarySearch(this.virtualIndices, i);

        if (k < 0) {
            return 0;
        }
        return this.counts[k];
    }

    /**
     * Returns original data range
     *
     * @return original data range
     */
    public Range getRange() {
        return dataRange;
    }

    /**
     * Returns whole data count
     *
     * @return whole data count
     */
    public int getTotalPopulation() {
        return totalPopulationCount;
    }

    /**
     * Upper residual, in percents
     *
     * @param i histogram bin number
     * @return percentage of data at bins with numbers greater than i
     */
    public float getUpperResidual(int i) {
        if (i + 1 > this.virtualIndices[this.virtualIndices.length - 1]) {
            return 0;
        }

        int s = 0;
        int k = Arrays.binarySearch(this.virtualIndices, i + 1);
        if (k < 0) {
            // Converts the insertion point into the first stored bin number greater than i + 1.
            k = -(k + 1);   // following value + 1, if not exactly found
        }
        for (; k < this.virtualIndices.length; k++) {
            s += counts[k];
        }

        return 100.0f * s / totalPopulationCount;
    }

// Object-related

    /**
     * Returns human readable diagnostic message
     *
     * @return human readable diagnostic message
     */
    @Override
    public String toString() {
        return "Histogram, range=" + dataRange + ", total=" + totalPopulationCount +
                ", binWidth=" + binWidth + ", centralValue=" + centralValue;
    }

// private section

    /**
     * Returns specified quantile in interval [0;1] of an ascending sorted data array.
     *
     * @param data     actual data array, sorted ascending
     * @param quantile value from interval [0,1] to find quantile for
     * @return value at at quantile
     */
    private static float quantile(float quantile, float[] data, int count) {
        float virtualIndex = (count - 1) * quantile;
        int baseIndex = (int) virtualIndex;
        // Guards q = 1 against reading one past the end of the array.
        if (baseIndex == (count - 1)) {
            return data[baseIndex];
        }
        virtualIndex -= baseIndex;
        return (1 - virtualIndex) * data[baseIndex] + virtualIndex * data[baseIndex + 1];
    }

    /**
     * Trims array to given length
     * @param vector source array
     * @param len length to trim to
     * @return vector trimmed to len
     */
    private static int[] trim(final int[] vector, int len) {
        // Hands back the same array when no trimming is needed, and a copy otherwise.
        if (vector.length == len) {
            return vector;
        }
        final int[] truncated = new int[len];
        System.arraycopy(vector, 0, truncated, 0, len);
        return truncated;
    }

}
