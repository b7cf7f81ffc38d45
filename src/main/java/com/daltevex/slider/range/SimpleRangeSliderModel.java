package com.daltevex.slider.range;

import com.daltevex.math.stat.Histogram;
import com.daltevex.slider.AbstractRangeSliderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Range slider model holding a current range of double values within
 * a minimum and maximum bound.
 */
public class SimpleRangeSliderModel extends AbstractRangeSliderModel {

  /**
   * The lower value of the range.
   */
  private double rangeMin;

  /**
   * The upper value of the range.
   */
  private double rangeMax;

  /**
   * The amount value.
   */
  private double amount;

  /**
   * The minimum value of the slider.
   */
  private double min;

  /**
   * The maximum value of the slider.
   */
  private double max;

  /**
   * Smallest and largest allowed distance between the two current ends. The two-argument
   * constructor uses 0 and the full scale width.
   */
  private double minExtent;

  private double maxExtent;

  /**
   * The slider listeners.
   */
  private List<RangeSliderListener> sliderListeners;

    /**
     * Only stored and returned here; it stays null until setHistogram is called.
     */
    private Histogram histogram;

  /**
   * Constructs a Data Slider model with the following variable:
   * <ul>
   * <li>rangeMin = min</li>
   * <li>rangeMax = max</li>
   * </ul>
   *
   * @param min The minimum value of the Slider, the "RangeMin"
   * @param max The maximum value of the Slider, the "RangeMax"
   */
  public SimpleRangeSliderModel(double min, double max) {
    this.min = min;
    this.max = max;

    rangeMin = min;
    rangeMax = max;
    // amount is the absolute width, so it stays positive on inverted scales. Example: 100..0 gives
    // 100.
    amount = Math.max(rangeMin, rangeMax) - Math.min(rangeMin, rangeMax);

    minExtent = 0;
    maxExtent = Math.max(min, max) - Math.min(min, max);

    sliderListeners = new ArrayList<RangeSliderListener>();
  }

  /**
   * Constructs a Data Slider model with the following variable:
   * <ul>
   * <li>rangeMin = min</li>
   * <li>rangeMax = max</li>
   * </ul>
   */
  public SimpleRangeSliderModel(double min, double max, double minExtent, double maxExtent) {
    this.min = min;
    this.max = max;

    rangeMin = min;
    rangeMax = max;
    amount = Math.max(rangeMin, rangeMax) - Math.min(rangeMin, rangeMax);

    this.minExtent = minExtent;
    this.maxExtent = maxExtent;

    sliderListeners = new ArrayList<RangeSliderListener>();
  }

  /**
   * Sets the current lower and upper values of the range.
   */
  @Override
  public void setValues(Object source, double rangeMin, double rangeMax) {
    // Equal values are ignored, so listeners hear only real changes. No clamping happens here;
    // callers keep the values within bounds and extents.
    if (this.rangeMin != rangeMin || this.rangeMax != rangeMax ) {
      double previousRangeMin = this.rangeMin;
      double previousRangeMax = this.rangeMax;

      this.rangeMin = rangeMin;
      this.rangeMax = rangeMax;
      amount = Math.max(rangeMin, rangeMax) - Math.min(rangeMin, rangeMax);

      RangeSliderEvent eventRange = new RangeSliderEvent(this, source, this.rangeMin, this.rangeMax, previousRangeMin, previousRangeMax);
      notifySliderChanged(eventRange);
    }
  }

  @Override
  public void setMinMax(Object source, double min, double max) {
    if (this.min != min || this.max != max) {
      this.min = min;
      this.max = max;

      // The current range is kept as is, so the event's current and previous values are identical.
      RangeSliderEvent eventRange = new RangeSliderEvent(this, source, rangeMin, rangeMax, rangeMin, rangeMax);
      notifySliderScaleChanged(eventRange);
    }
  }

  /**
   * Gets the current extent of the range (the distance between the
   * current minimum and maximum).
   *
   * @return Returns the current extent of the range
   */
  @Override
  public double getCurrentExtent() {
    return amount;
  }

  /**
   * Gets the current minimum value of the slider.
   *
   * @return Returns the current minimum value of the slider.
   */
  @Override
  public double getCurrentMinimum() {
    return rangeMin;
  }

  /**
   * Gets the current maximum value of the slider.
   *
   * @return Returns the current maximum value of the slider.
   */
  @Override
  public double getCurrentMaximum() {
    return rangeMax;
  }

  /**
   * Gets the absolute minimum value of the slider.
   *
   * @return Returns the absolute minimum value of the slider.
   */
  @Override
  public double getMinimum() {
    return min;
  }

  /**
   * Gets the absolute maximum value of the slider.
   *
   * @return Returns the absolute maximum value of the slider.
   */
  @Override
  public double getMaximum() {
    return max;
  }

  @Override
  public double getExtent() {
    // Full width of the scale, positive whichever way it runs.
    return Math.max(min, max) - Math.min(min, max);
  }

  /**
   * This model has no separate per-end limits; all four fall back to the scale bounds.
   */
  @Override
  public double getUpperMinimumValue() {
    return getMinimum();
  }

  @Override
  public double getUpperMaximumValue() {
    return getMaximum();
  }

  @Override
  public double getLowerMinimumValue() {
    return getMinimum();
  }

  @Override
  public double getLowerMaximumValue() {
    return getMaximum();
  }

  /**
   * Resets the current range to the full scale, limited to the maximum
   * extent, and notifies the listeners if the range changed.
   */
  @Override
  public void reset(Object source) {
    double previousRangeMin = rangeMin;
    double previousRangeMax = rangeMax;

    if (!isInvertedScale()) {
      double tmpRangeMax = getMaximum();
      double tmpRangeMin = getMinimum();

      // A scale wider than maxExtent keeps the current minimum and takes a maxExtent width,
      // shifted back if it passes the maximum. Example: scale 0..100, maxExtent 30, current min 80
      // gives 80..110, then 70..100.
      if (tmpRangeMax - tmpRangeMin > getMaximumExtent()) {
        tmpRangeMax = rangeMin + getMaximumExtent();
        tmpRangeMin = rangeMin;

        if (tmpRangeMax > getMaximum()) {
          tmpRangeMin -= tmpRangeMax - getMaximum();
          tmpRangeMax = getMaximum();
        }
      }

      rangeMax = tmpRangeMax;
      rangeMin = tmpRangeMin;
      amount = Math.max(rangeMin, rangeMax) - Math.min(rangeMin, rangeMax);

      if (rangeMin != previousRangeMin || rangeMax != previousRangeMax) {
        notifySliderChanged(new RangeSliderEvent(this, source, rangeMin, rangeMax, previousRangeMin, previousRangeMax));
      }
    } else {
      double tmpRangeMax = getMaximum();
      double tmpRangeMin = getMinimum();

      // Inverted mirror: anchored at the current rangeMin and pulled back to the minimum bound if
      // it passes it.
      if (tmpRangeMin - tmpRangeMax > getMaximumExtent()) {
        tmpRangeMax = rangeMin;
        tmpRangeMin = rangeMin + getMaximumExtent();

        if (tmpRangeMin > getMinimum()) {
          tmpRangeMax -= tmpRangeMin - getMinimum();
          tmpRangeMin = getMinimum();
        }
      }

      rangeMax = tmpRangeMax;
      rangeMin = tmpRangeMin;
      amount = Math.max(rangeMin, rangeMax) - Math.min(rangeMin, rangeMax);

      if (rangeMin != previousRangeMin || rangeMax != previousRangeMax) {
        notifySliderChanged(new RangeSliderEvent(this, source, rangeMin, rangeMax, previousRangeMin, previousRangeMax));
      }
    }
  }

  @Override
  public double getMaximumExtent() {
    return maxExtent;
  }

  @Override
  public double getMinimumExtent() {
    return minExtent;
  }

  @Override
  public void addSliderListener(RangeSliderListener rangeSliderListener) {
    sliderListeners.add(rangeSliderListener);
  }

  @Override
  public void removeSliderListener(RangeSliderListener rangeSliderListener) {
    sliderListeners.remove(rangeSliderListener);
  }

  /**
   * Notifies all <code>RangeSliderListeners</code> when the values of range
   * change.
   */
  private void notifySliderChanged(RangeSliderEvent eventRange) {
    // Listeners run in registration order on the calling thread. Adding or removing a listener
    // from inside a callback trips the fail-fast ArrayList iterator.
    for (RangeSliderListener listener : sliderListeners) {
      listener.sliderChanged(eventRange);
    }
  }

  private void notifySliderScaleChanged(RangeSliderEvent eventRange) {
    for (RangeSliderListener listener : sliderListeners) {
      listener.sliderScaleChanged(eventRange);
    }
  }

  @Override
  public String toString() {
    return getClass().getName() + "[rangeMin=" + rangeMin + ",rangeMax=" + rangeMax + ",amount=" + amount + ",min=" + min + ",max=" + max + "]";
  }

  @Override
  public boolean isInvertedScale() {
    // A zero-width scale (min == max) counts as not inverted.
    return min > max;
  }

  @Override
  public Histogram getHistogram() {
    return histogram;
  }

  public void setHistogram(Histogram histogram) {
    this.histogram = histogram;
  }
}
