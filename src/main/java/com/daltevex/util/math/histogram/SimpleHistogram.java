package com.daltevex.util.math.histogram;

import com.daltevex.math.stat.Histogram;

/**
* A SimpleHistogram implementation of <code>Histogram</code>. No
* attempt is made by this class to find a 'nice' boundary for the
* minimum and maximum values of the histogram.
*
*/
public class SimpleHistogram implements Histogram {

    /**
     * Constructor.
     *
     * @param nbins number of bins
     * @param min minimum value
     * @param max maximum value
     */
    public SimpleHistogram(int nbins, double min, double max) {
        // Bin width is (max - min) / nbins, so with nbins 4 over 0..10 each bin spans 2.5 and bin
        // 2 covers 5.0 to 7.5.
        numberOfBins = nbins;
        minValue = min;
        maxValue = max;
        bins = new int[numberOfBins];
    }

    public void addValue(final double value) {
        // With zero or negative bins there is no array slot to write to, so the value is dropped
        // and counts nowhere.
        if (numberOfBins <= 0) {
            return; // sorry, no storage...
        }
        int bin = computeBin(value);
        if (bin < 0) { /* The value is outside of the histogram */
            switch (bin) {
                case -2: // overflow
                    overflowBin++;
                    break;
                case -1: // underflow
                    underflowBin++;
                    break;
                default: break;
            }
        } else { /* The value is within the histogram */
            bins[bin]++;
            // maxCount is kept up to date on each add, so it only ever grows and equals the
            // highest in-range bin count.
            if (bins[bin] > maxCount) {
                maxCount = bins[bin];
            }
        }
    }

    @Override
    public int getCountAtBin(int index) {
        return bins[index];
    }

    @Override
    public int getNumberOfBins() {
        return numberOfBins;
    }

    @Override
    public double getMinValue() {
        return minValue;
    }

    @Override
    public double getMaxValue() {
        return maxValue;
    }

    @Override
    public double getBinMinValue(int bin) {
        // Lower edge of a bin; together with getBinMaxValue the edges of adjacent bins meet
        // exactly.
        return bin * ((maxValue - minValue) / numberOfBins) + minValue;
    }

    @Override
    public double getBinMaxValue(int bin) {
        return (bin + 1) * ((maxValue - minValue) / numberOfBins) + minValue;
    }

    @Override
    public int getMaxCount() {
        return maxCount;
    }

    public int getUnderflowBin() {
        return underflowBin;
    }

    public int getOverflowBin() {
        return overflowBin;
    }

    /**
     * @param values adds array of double values to the histogram
     */
    public void addValues(double values[]) {
        for (int i = 0; i < values.length; i++) {
            addValue(values[i]);
        }
    }

    private int maxCount = 0;

    /**
     * Returns the bin index of the value, -1 for underflow or -2 for overflow.
     */
    private int computeBin(double value) {
        // Both bounds are inclusive: only values strictly outside them are counted as underflow or
        // overflow.
        if (value < minValue) {
            return -1;
        }
        if (value > maxValue) {
            return -2;
        }
        // A value equal to max would compute to index numberOfBins and fall off the array, so it
        // is folded into the last bin.
        if (value == maxValue) {
            return numberOfBins - 1;
        }
        if (value == minValue) {
            return 0;
        }
        // Values strictly between the bounds map by truncation; with 4 bins over 0..10, a value of
        // 6 gives (int) 2.4 = 2.
        return Math.min((int) ((value - minValue) / ((maxValue - minValue) / numberOfBins)), numberOfBins - 1);
    }

    /**
     * Returns string representation of this histogram
     */
    @Override
    public String toString() {
        String content = "------\n";
        content += this.getClass().getName() + "\n";
        content += "   Number of bins: " + numberOfBins + '\n';
        content += "   Min value:      " + minValue + '\n';
        content += "   Max value:      " + maxValue + '\n';
        content += "   Max count:      " + maxCount + '\n';
        content += "   Underflow bin:  " + underflowBin + '\n';
        content += "   Overflow bin:   " + overflowBin + '\n';
        return content;
    }

    // Implementation variables.
    private int numberOfBins;

    private double minValue;

    private double maxValue;

    private int[] bins;

    private int underflowBin = 0;

    private int overflowBin = 0;
}
