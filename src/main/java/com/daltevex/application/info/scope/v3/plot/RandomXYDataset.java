package com.daltevex.application.info.scope.v3.plot;

import org.jfree.data.DomainInfo;
import org.jfree.data.Range;
import org.jfree.data.RangeInfo;
import org.jfree.data.xy.AbstractXYDataset;
import org.jfree.data.xy.XYDataset;

/**
 * A dataset of random values generated once on construction.
 */
public class RandomXYDataset extends AbstractXYDataset
                             implements DomainInfo, RangeInfo, XYDataset {

  /** The number of series in the data source. */
  private int seriesCount;

  /** The number of items per series. */
  private int itemCount;

  /** The x-values. */
  private Double[][] xValues;

  /** The y-values. */
  private Double[][] yValues;

  /** The minimum x-value. */
  private Number minX;

  /** The maximum x-value. */
  private Number maxX;

  /** The range of the x values. */
  private Range xRange;

  /** The minimum y-value. */
  private Number minY;

  /** The maximum y-value. */
  private Number maxY;

  /** The bounds of the y values. */
  private Range yRange;

  /**
   * Creates a new random XY dataset. A total of 'itemCount' data values
   * are generated for each series.
   *
   * @param seriesCount  the number of series.
   * @param itemCount  the number of items within each series.
   */
  public RandomXYDataset(int seriesCount, int itemCount) {

    // Arrays are sized before the counts are stored; a negative count throws here.
    this.xValues = new Double[seriesCount][itemCount];
    this.yValues = new Double[seriesCount][itemCount];
    this.seriesCount = seriesCount;
    this.itemCount = itemCount;

    // Infinite seeds let the first value become min and max; with no items, the ranges keep these
    // infinities.
    double xMinimum = Double.POSITIVE_INFINITY;
    double xMaximum = Double.NEGATIVE_INFINITY;
    double yMinimum = Double.POSITIVE_INFINITY;
    double yMaximum = Double.NEGATIVE_INFINITY;

    for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {

      for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {

        // x is uniform in [-100, 100).
        double x = (Math.random() - 0.5) * 200;
        this.xValues[seriesIndex][itemIndex] = new Double(x);
        if (x < xMinimum) {
          xMinimum = x;
        }
        if (x > xMaximum) {
          xMaximum = x;
        }

        // y equals x times a factor in [4, 10); e.g. x=10 gives y from 40 to 100, and the sign
        // always follows x.
        double y = (Math.random() + 0.5) * 6 * x + x;
        this.yValues[seriesIndex][itemIndex] = new Double(y);
        if (y < yMinimum) {
          yMinimum = y;
        }
        if (y > yMaximum) {
          yMaximum = y;
        }
      }

    }

    this.minX = new Double(xMinimum);
    this.maxX = new Double(xMaximum);
    // Min and max are cached as they stand, because the values never change after construction.
    this.xRange = new Range(xMinimum, xMaximum);

    this.minY = new Double(yMinimum);
    this.maxY = new Double(yMaximum);
    this.yRange = new Range(yMinimum, yMaximum);

  }

  /**
   * Creates a new sample dataset.
   */
  public RandomXYDataset() {

    // Four series of forty values each.
    this(4, 40);  // four series of forty random values

  }

  public int getSeriesCount() {
    return this.seriesCount;
  }

  public Comparable getSeriesKey(int series) {
    return "Sample " + series;
  }

  public int getItemCount(int series) {
    return this.itemCount;
  }

  public Number getX(int series, int item) {
    return this.xValues[series][item];
  }

  public Number getY(int series, int item) {
    return this.yValues[series][item];
  }

  public double getDomainLowerBound(boolean includeInterval) {
    return this.minX.doubleValue();
  }

  public double getDomainUpperBound(boolean includeInterval) {
    return this.maxX.doubleValue();
  }

  public Range getDomainBounds(boolean includeInterval) {
    return this.xRange;
  }

  public double getRangeLowerBound(boolean includeInterval) {
    return this.minY.doubleValue();
  }

  public double getRangeUpperBound(boolean includeInterval) {
    return this.maxY.doubleValue();
  }

  public Range getRangeBounds(boolean includeInterval) {
    return this.yRange;
  }

}
