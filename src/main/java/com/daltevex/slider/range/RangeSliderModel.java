/*
 * Contract for the state behind a range slider. MRangeSlider reads getMinimum and getMaximum as
 * the axis bounds and getCurrentMinimum and getCurrentMaximum as cursor positions. It writes back
 * through setValues, passing its mouse handler as source. It also registers through
 * addSliderListener.
 */
package com.daltevex.slider.range;

import com.daltevex.math.stat.Histogram;

public interface RangeSliderModel {
    public double getCurrentMinimum();

    public double getCurrentExtent();

    double getCurrentMaximum();

    public double getMinimum();

    double getMaximum();

    double getExtent();

    double getMinimumExtent();

    double getMaximumExtent();

    public double getUpperMinimumValue();

    double getUpperMaximumValue();

    public double getLowerMinimumValue();

    double getLowerMaximumValue();

    public void setValues(Object source, double min, double max);

    public void setMinMax(Object source, double min, double max);

    public void reset(Object source);

    public void addSliderListener(RangeSliderListener l);

    public void removeSliderListener(RangeSliderListener l);

    boolean isInvertedScale();

    public boolean isFullRange();

    Histogram getHistogram();
}
