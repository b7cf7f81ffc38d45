package com.daltevex.util.math.histogram;

import com.daltevex.math.stat.Histogram;

import java.util.Arrays;

/**
 * Histogram provides linear histogram data structure and methods to find
 * histogram parameters and create a histogram out of data.
 */
public class GenedataHistogram implements Histogram {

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
    /**
     * Upper bound of the last non-empty bin; values above it fall outside the histogram.
     */
    private double maximumUpperBound;      // lower bound of last bin + binWidth
    private double centralValue;                // center of half-open intervals

    private Range dataRange;         // range of original data values

    /**
     * Returns the number of bins in this histogram.
     *
     * @return
     */
    @Override
    public int getNumberOfBins() {
        return getBinCount();
    }

    /**
     * Returns the count at the given bin.
     *
     * @param index
     * @return
     */
    @Override
    public int getCountAtBin(int index) {
        return getPopulationAt(index);
    }

    /**
     * Returns the smallest value represented by the given bin.
     *
     * @param index
     * @return
     */
    @Override
    public double getBinMinValue(int index) {
        // The first and last bins are clipped to the data range, so their reported edges can lie
        // inside the nominal bin.
        return Math.max(getMinValue(), getBinMiddle(index) - getBinWidth() / 2);
    }

    /**
     * Returns the largest value represented by the given bin.
     *
     * @param i
     * @return
     */
    @Override
    public double getBinMaxValue(int i) {
        return Math.min(getMaxValue(), getBinMiddle(i) + getBinWidth() / 2);
    }

    /**
     * Returns the smallest value represented by histogram.
     *
     * @return
     */
    @Override
    public double getMinValue() {
        return getRange().getMin();
    }

    /**
     * Returns the largest value represented by histogram.
     *
     * @return
     */
    @Override
    public double getMaxValue() {
        return getRange().getMax();
    }

    /**
     * Return the maximum count over all bins.
     */
    @Override
    public int getMaxCount() {
        return getMaxPopulation();
    }

    /** for inheritors */
    protected GenedataHistogram() {}

// histograms

    /**
     * Construct histogram, heuristically setting parameters.
     * <p>
     * Gives meaningful results for normal or compact distribution,
     * for non symmetric, sparse or uneven distributions may give undesirable result.
     */
    public GenedataHistogram(double[] values) {
        init(values, values.length, 2.0, false);
    }

    /**
     * Construct Gaussian histogram, heuristically setting parameters.
     * <p>
     * Gives meaningful results for normal or compact distribution,
     * for non symmetric, sparse or uneven distributions may give undesirable result.
     */
    public GenedataHistogram(double[] values, double coef) {
        init(values, values.length, coef, false);
    }

    /**
     * Construct Gaussian histogram, executing with parameters.
     */
    public GenedataHistogram(double[] values, double coef, boolean sorted) {
        init(values, values.length, coef, sorted);
    }

    /**
     * Constructs histogram for sorted array of values for given histogram parameters.
     *
     * @param sortedValues sorted array of non-null values
     * @param centralValue center of one of half-open bins
     * @param binWidth     given bin width
     */
    public GenedataHistogram(double[] sortedValues, double centralValue, double binWidth) {
        init(sortedValues, sortedValues.length, centralValue, binWidth);
    }

    /**
     * Constructs histogram for sorted array of values for given histogram parameters.
     *
     * @param values unsorted array of non-null values
     * @param coef   coefficient to binWidth
     * @param sorted whethere the array values is sorted
     */
    protected void init(double[] values, int valueCount, double coef, boolean sorted) {
        if (valueCount == 0) {
            throw new IllegalArgumentException("Cannot make histogram from empty array.");
        }
        if (!sorted) {
            // The array is sorted in place, so the caller's array is reordered.
            Arrays.sort(values, 0, valueCount);
        }

        double centralValue;
        double binWidth;
        {
            // The bin width follows the Freedman-Diaconis style rule h = coef * IQR * n^(-1/3);
            // for IQR 4, n 8 and coef 2 that gives 2 * 4 * 0.5 = 4.
            double median = quantile(0.5, values, valueCount);
            double iq = quantile(0.75, values, valueCount) - quantile(0.25, values, valueCount);
            double h = coef * iq * Math.pow(valueCount, -1.0 / 3.0);
            centralValue = median;

            if ((h == 0) || Double.isNaN(h) || Double.isInfinite(h)) {
                // if round-off results in non-reasonable bin width:
                h = (values[valueCount - 1] - values[0]) / 10.0;
                if ((h == 0) || Double.isNaN(h) || Double.isInfinite(h)) {
                    // default range for binWidth is arbitrary
                    h = 1.0;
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
    protected void init(double[] sortedValues, int valueCount, double centralValue, double binWidth) {
        if (valueCount == 0) {
            throw new IllegalArgumentException("Cannot make histogram from empty array.");
        }

        // The data range comes from the first and last entries, so it holds only when the values
        // are sorted ascending.
        dataRange = new Range(sortedValues[0], sortedValues[valueCount - 1]);
        this.centralValue = centralValue;
        this.binWidth = binWidth;
        this.totalPopulationCount = valueCount;

        // 0.5 * binWidth to place bounds into the center of histogram interval
        double centralValueRightBoundary = this.centralValue + 0.5 * this.binWidth;
        // Sized to the value count, because there can never be more non-empty bins than values;
        // trimmed to the used length at the end.
        virtualIndices = new int[totalPopulationCount];
        counts = new int[totalPopulationCount];

        // lowerBound1, upperBound0 = bin which contains sortedValues[0]
        minimumUpperBound = centralValueRightBoundary - this.binWidth *
                        Math.floor((centralValueRightBoundary - sortedValues[0]) / this.binWidth);
        // if (upperBound0 == values[0]), then next bin shall be used
        if (sortedValues[0] > minimumUpperBound) {
            minimumUpperBound += this.binWidth;
        }
        minimumLowerBound = minimumUpperBound - this.binWidth;
        minimumMiddle = minimumUpperBound - this.binWidth / 2;
        // single pass over the sorted values, skipping empty bins
        int k = 0;
        maximumUpperBound = minimumUpperBound;
        minPopulationCount = this.totalPopulationCount;
        minNonZeroPopulationCount = this.totalPopulationCount;
        maxPopulationCount = 0;
        for (int i = 0; i < valueCount; i++) {
            // A value beyond the current bin's upper edge opens a new bin; deltaIndex jumps over
            // any empty bins between them, so virtualIndices can grow by more than 1.
            if (sortedValues[i] > maximumUpperBound) {
                // starting a new non-empty bin, all previous are empty
                finishBin(counts[k]);
                // move forward immediately to a bin having values[i]
                int deltaIndex = (int) Math.ceil((sortedValues[i] - maximumUpperBound) / this.binWidth);
                if (deltaIndex > 1) {
                    // the bins jumped over are empty
                    minPopulationCount = 0;
                }

                virtualIndices[k + 1] = virtualIndices[k] + deltaIndex;
                k++;

                maximumUpperBound += deltaIndex * this.binWidth;
            }
            counts[k]++;
        }

        // the last bin is never finished inside the loop
        finishBin(counts[k]);

        // After the loop k is the index of the last used slot, so k + 1 entries are kept.
        virtualIndices = Arrays.copyOf(virtualIndices, ++k);
        counts = Arrays.copyOf(counts, k);
    }

    /**
     * Takes a finished bin's population into the minimum, non-zero minimum and maximum.
     */
    private void finishBin(int count) {
        if (count < minPopulationCount) {
            minPopulationCount = count;
        }
        if ((count < minNonZeroPopulationCount) && (count > 0)) {
            minNonZeroPopulationCount = count;
        }
        if (count > maxPopulationCount) {
            maxPopulationCount = count;
        }
    }

// information retrieval

    /**
     * Returns the zero-based bin values belongs to, if any.
     *
     * @param v any number
     * @return zero-based bin value falls into or negative number
     */
    public int getBin(double v) {
        if (v < minimumLowerBound) {
            return -1;
        } else if (v > maximumUpperBound) {
            return -2;
        }
        // A value exactly on an upper edge belongs to the bin below that edge, as the constructor
        // assigns it.
        return Math.max(0, (int) Math.ceil((v - minimumLowerBound) / binWidth) - 1);
    }

    /**
     * Returns the number of bins
     *
     * @return number of bins which is greater of 0
     */
    public int getBinCount() {
        // The last virtual index is the highest bin number, so the count includes the empty bins
        // in between.
        return 1 + virtualIndices[virtualIndices.length - 1];
    }

    /**
     * Returns the value, representing particular bin.
     *
     * @param i zero-based bin number
     * @return central value of particular bin
     */
    public double getBinMiddle(int i) {
        return minimumMiddle + i * binWidth;
    }

    /**
     * Returns bin width in ranges
     *
     * @return double value between range min and max
     */
    public double getBinWidth() {
        return binWidth;
    }

    /**
     * Returns the central value of half-open interval
     *
     * @return central value of half-open interval
     */
    public double getCentralValue() {
        return centralValue;
    }

    /**
     * Lower residual, in percents
     *
     * @param i histogram bin number
     * @return percentage of data at bins with numbers less than i
     */
    public double getLowerResidual(int i) {
        if (i < 0) {
            return 0;
        }

        int s = 0;
        for (int k = 0; (k < virtualIndices.length) && (virtualIndices[k] < i); k++) {
            s += counts[k];
        }
        return 100.0 * s / totalPopulationCount;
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
        // Empty bins have no entry, so a failed binary search means a count of zero.
        int k = Arrays.binarySearch(virtualIndices, i);

        if (k < 0) {
            return 0;
        }
        return counts[k];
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
    public double getUpperResidual(int i) {
        // Bin numbers past the last non-empty bin have nothing above them.
        if (i + 1 > virtualIndices[virtualIndices.length - 1]) {
            return 0;
        }

        int s = 0;
        int k = Arrays.binarySearch(virtualIndices, i + 1);
        if (k < 0) {
            // Turns the binarySearch insertion point into the first stored bin number greater than
            // i + 1.
            k = -(k + 1);   // following value + 1, if not exactly found
        }
        for (; k < virtualIndices.length; k++) {
            s += counts[k];
        }

        return 100.0 * s / totalPopulationCount;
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
    private static double quantile(double quantile, double[] data, int count) {
        // Interpolates linearly between neighbouring sorted values; for count 5 and q 0.75 the
        // index is 3.0, giving data[3].
        double virtualIndex = (count - 1) * quantile;
        int baseIndex = (int) virtualIndex;
        // At q = 1 this avoids reading data[count], which lies past the end.
        if (baseIndex == (count - 1)) {
            return data[baseIndex];
        }
        virtualIndex -= baseIndex;
        return (1 - virtualIndex) * data[baseIndex] + virtualIndex * data[baseIndex + 1];
    }

}
