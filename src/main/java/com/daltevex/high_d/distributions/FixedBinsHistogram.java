package com.daltevex.high_d.distributions;

import com.daltevex.filter.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * A histogram with a fixed number of bins of equal width between a minimum and a maximum. The
 * maximum falls in the last bin; values outside the range are not counted. Which rows are active
 * is asked of the filter when the histogram is read, so it follows the filter.
 */
public class FixedBinsHistogram<Row> implements Histogram<Row> {

    private final double min;
    private final double max;
    private final Filter<Row> filter;
    private final List<List<Row>> bins;

    public FixedBinsHistogram(final int numberOfBins, final double min, final double max, final Filter<Row> filter) {
        this.min = min;
        this.max = max;
        this.filter = filter;
        bins = new ArrayList<List<Row>>();
        for (int i = 0; i < numberOfBins; i++) {
            bins.add(new ArrayList<Row>());
        }
    }

    public void addValue(final Row row, final double value) {
        // With no bins, or a value outside the range, the row is dropped rather than clamped into
        // an end bin.
        if (bins.isEmpty() || value < min || value > max) {
            return;
        }
        // The index is proportional to the value: with min 0, max 10 and 5 bins, 4.9 goes to bin
        // 2. A zero-width range puts every row in bin 0.
        int bin = max > min ? (int) ((value - min) / (max - min) * bins.size()) : 0;
        // The maximum itself yields bins.size(), so it is clamped into the last bin.
        bins.get(Math.min(bin, bins.size() - 1)).add(row);
    }

    public int getNumberOfBins() {
        return bins.size();
    }

    public double getBinStartValue(final int bin) {
        // With min 0, max 10 and 5 bins, bin 2 starts at 4 and ends at 6.
        return min + (max - min) * bin / bins.size();
    }

    public double getBinEndValue(final int bin) {
        return min + (max - min) * (bin + 1) / bins.size();
    }

    public double getMinValue() {
        return min;
    }

    public double getMaxValue() {
        return max;
    }

    private boolean isActive(final Row row) {
        return filter == null || !filter.isFiltered(row);
    }

    public int getActiveDensity(final int bin) {
        int count = 0;
        for (Row row : bins.get(bin)) {
            if (isActive(row)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts every row of each bin, filtered or not, so the result does not change with the
     * filter.
     */
    public int getMaxDensity() {
        int max = 0;
        for (List<Row> rows : bins) {
            max = Math.max(max, rows.size());
        }
        return max;
    }

    /**
     * The index counts only the active rows; the result is null when the bin holds fewer than
     * index + 1 of them.
     */
    public Row getActiveRowAtBin(final int bin, final int index) {
        int i = 0;
        for (Row row : bins.get(bin)) {
            if (isActive(row) && i++ == index) {
                return row;
            }
        }
        return null;
    }
}
