/*
 * Exposes an existing histogram object through the Histogram interface by forwarding each call to
 * the wrapped instance; counts, data range, maximum count and text come from it unchanged, while
 * bin bounds are derived from its bin middle and width.
 */
package com.daltevex.util.math.histogram;

import com.daltevex.math.stat.Histogram;

public class GenedataHistogramAdapter implements Histogram {
    /**
     * Every method reads this instance; a null argument is not checked, so it fails only at the
     * first call.
     */
    private genedata.screener.share.maths.Histogram genedataHistogram;

    public GenedataHistogramAdapter(genedata.screener.share.maths.Histogram genedataHistogram) {
        this.genedataHistogram = genedataHistogram;
    }

    @Override
    public int getNumberOfBins() {
        return genedataHistogram.getBinCount();
    }

    @Override
    public int getCountAtBin(int index) {
        return genedataHistogram.getPopulationAt(index);
    }

    @Override
    public double getBinMinValue(int index) {
        // Each bound lies half a bin width from the middle, e.g. middle 5 and width 2 give 4 to 6;
        // unlike GenedataHistogram, these bounds are not clipped to the data range.
        return genedataHistogram.getBinMiddle(index) - genedataHistogram.getBinWidth()/2f;
    }

    @Override
    public double getBinMaxValue(int index) {
        return genedataHistogram.getBinMiddle(index) + genedataHistogram.getBinWidth()/2f;
    }

    @Override
    public double getMinValue() {
        return genedataHistogram.getRange().getMin();
    }

    @Override
    public double getMaxValue() {
        return genedataHistogram.getRange().getMax();
    }

    @Override
    public int getMaxCount() {
        return genedataHistogram.getMaxPopulation();
    }

    @Override
    public String toString() {
        return genedataHistogram.toString();
    }
}
