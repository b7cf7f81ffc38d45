package com.daltevex.application.info.scope.v3.filter.slider;

import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.data.matrix.series.ValueSeries;
import com.daltevex.slider.model.RangeSlider;
import com.daltevex.slider.model.SliderEvent;
import com.daltevex.slider.model.SliderListener;

/*package*/ final class SliderRangeAdjuster implements SliderListener
{

  final SliderRangeBinder binder;

  private final RangeSlider slider;
  private final ValueSeries dataMatrix;

  private final RowFilter filter;

  private final boolean inverted;

  /*package*/ SliderRangeAdjuster(SliderRangeBinder binder, RangeSlider slider, ValueSeries dataMatrix, RowFilter filter, boolean inverted)
  {
    this.binder = binder;
    this.slider = slider;
    this.dataMatrix = dataMatrix;
    this.filter = filter;
    this.inverted = inverted;
  }

  /**
   * Fires when a slider changed values.
   *
   * @param event event
   */
  public void sliderChanged(SliderEvent event)
  {
    // X is the start edge of the range and Y the end edge; on a reversed slider these are high and
    // low in turn.
    double newX, newY, deltaX, deltaY, oldX, oldY;
    boolean oldXAtStart, newXAtStart, oldYAtEnd, newYAtEnd;

    if (!slider.isReversed())
    {
      newX = event.getNewLow();
      newY = event.getNewHigh();

      deltaX = newX - event.getOldLow();
      deltaY = newY - event.getOldHigh();

      oldX = event.getOldLow();
      oldY = event.getOldHigh();

      oldXAtStart = oldX == slider.getMinimum();
      newXAtStart = newX == slider.getMinimum();

      oldYAtEnd = oldY == slider.getMaximum();
      newYAtEnd = newY == slider.getMaximum();
    }
    else
    {
      newX = event.getNewHigh();
      newY = event.getNewLow();

      deltaX = newX - event.getOldHigh();
      deltaY = newY - event.getOldLow();

      oldX = event.getOldHigh();
      oldY = event.getOldLow();

      oldXAtStart = oldX == slider.getMaximum();
      newXAtStart = newX == slider.getMaximum();

      oldYAtEnd = oldY == slider.getMinimum();
      newYAtEnd = newY == slider.getMinimum();
    }

    // A slider that stays at its full range on both sides is not expected to fire.
    assert !(oldYAtEnd && oldXAtStart && newXAtStart && newYAtEnd);

    // At least one edge must have moved.
    assert !(deltaX == 0 && deltaY == 0);

    // removed from left
    if (deltaX > 0)
    {
      for (int row = 0; row < dataMatrix.getCount(); row++)
      {
        if (dataMatrix.hasValue(row))
        {
          double value = dataMatrix.getValue(row);

          // Rows between the old and new start edge get a filter; an old edge at the minimum
          // also covers rows below it.
          if (value < newX && (value >= oldX || oldXAtStart))
          {
            filter.addFilter(this, row);
          }
        }
        else
        {
          // In inverted mode, rows without a value are filtered once the full range narrows.
          if (inverted && oldYAtEnd && oldXAtStart)
          {
            filter.addFilter(this, row);
          }
        }
      }
    }
    // added to left
    else if (deltaX < 0)
    {
      for (int row = 0; row < dataMatrix.getCount(); row++)
      {
        if (dataMatrix.hasValue(row))
        {
          double value = dataMatrix.getValue(row);
          // Widening from the start shows rows between the new and old edge again. Example: old
          // 5, new 3, values in [3,5) lose their filter.
          if ((value >= newX || newXAtStart) && (value < oldX))
          {
            filter.removeFilter(this, row);
          }
        }
        else
        {
          // Rows without a value are released again once an inverted slider is back at its full
          // range.
          if (inverted && newYAtEnd && newXAtStart)
          {
            filter.removeFilter(this, row);
          }
        }
      }
    }

    // added to right
    if (deltaY > 0)
    {
      for (int row = 0; row < dataMatrix.getCount(); row++)
      {
        if (dataMatrix.hasValue(row))
        {
          double value = dataMatrix.getValue(row);

          // Moving the end edge up releases rows between the old and new end, which is the
          // reverse of the start-edge branch.
          if ((value <= newY || newYAtEnd) && (value > oldY))
          {
            filter.removeFilter(this, row);
          }
        }
        else
        {
          if (inverted && newYAtEnd && newXAtStart && deltaX >= 0)
          {
            filter.removeFilter(this, row);
          }
        }
      }
    }
    // removed from right
    else if (deltaY < 0)
    {
      for (int row = 0; row < dataMatrix.getCount(); row++)
      {
        if (dataMatrix.hasValue(row))
        {
          double value = dataMatrix.getValue(row);

          if (value > newY && (value <= oldY || oldYAtEnd))
          {
            filter.addFilter(this, row);
          }
        }
        else
        {
          // The deltaX check keeps rows without a value from being filtered twice when both edges
          // moved in the same event.
          if (inverted && oldYAtEnd && oldXAtStart && deltaX <= 0)
          {
            filter.addFilter(this, row);
          }
        }
      }
    }
  }
}
