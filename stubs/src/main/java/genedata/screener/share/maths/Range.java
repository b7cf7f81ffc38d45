/*
 * Stand-in for the value range of an outside screening package (not served on Maven Central); see
 * Histogram.
 */
package genedata.screener.share.maths;

public interface Range {
    float getMin();

    float getMax();
}
