/*
 * Stand-in for the histogram type of an outside screening package (not served on Maven Central).
 * Only the members GenedataHistogramAdapter calls; the adapter is handed an instance.
 */
package genedata.screener.share.maths;

public interface Histogram {
    int getBinCount();

    int getPopulationAt(int bin);

    float getBinMiddle(int bin);

    float getBinWidth();

    Range getRange();

    int getMaxPopulation();
}
