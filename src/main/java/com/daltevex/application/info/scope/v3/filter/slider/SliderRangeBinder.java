/*
 * Links a range slider to a row filter by registering an adjuster that adds or removes row filters
 * as the slider's edges move over the values in the series.
 */
package com.daltevex.application.info.scope.v3.filter.slider;

import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.data.matrix.series.ValueSeries;
import com.daltevex.slider.model.RangeSlider;

public class SliderRangeBinder
{

  public SliderRangeBinder(final RowFilter filter, final ValueSeries dataMatrix, RangeSlider slider, final boolean inverted)
  {
    slider.addSliderListener(new SliderRangeAdjuster(this, slider, dataMatrix, filter, inverted));
  }

}
