/*
 * Bounded range model that holds a current range inside fixed bounds, plus the row and column
 * series and the cell store a slider panel reads. The bounds, span and minimum offset are set once
 * from a Range, and the range starts out covering the bounds. setRange and shiftRange change the
 * range; each recomputes the length and sends a RangeEvent to the listeners only when an end
 * actually moved. The bounds count as inverted when the min bound is above the max bound.
 */
package com.daltevex.application.info.scope.v3.rangeslider;

import com.daltevex.data.matrix.column.Transform;
import com.daltevex.data.matrix.series.ValueSeries;
import com.daltevex.data.matrix.model.cell.CellStore;
import com.daltevex.slider.model.RangeEvent;
import com.daltevex.slider.model.RangeListener;
import com.daltevex.slider.model.RangeSlider;
import com.daltevex.slider.model.SliderListener;
import com.daltevex.util.format.label.LabelFormat;
import com.daltevex.util.range.Range;

import java.util.Enumeration;
import java.util.Vector;

public class RangeModel implements RangeSource, RangeSlider {

    /**
     * rangeEnd receives setRange's second argument as the other end. It lies below rangeStart when
     * the bounds are inverted.
     */
    private double rangeStart;
    private double rangeEnd;
    /**
     * Absolute difference of the two ends, recomputed at every write to them.
     */
    private double rangeLength;
    /**
     * Assigned only in the constructor.
     */
    private double minBound;
    private double maxBound;
    /**
     * Smallest allowed distance between the ends, read by SliderDragListener through getMinOffset.
     * It is always 0 here.
     */
    private double minOffset;
    /**
     * Width of the bounds. shiftRange and SliderDragListener use it as the largest allowed range
     * length.
     */
    private double span;
    /**
     * Untyped Vector; fireChange casts each element to RangeListener.
     */
    private Vector listeners;
    /**
     * The series and the cell store stay null when the Range-only constructor is used.
     */
    private ValueSeries rows;
    private ValueSeries columns;
    private CellStore cellStore;

    /**
     * A Range with min 5 and max 7 gives bounds [5,7], range [5,7], length 2 and span 2.
     */
    public RangeModel(Range range) {
        minBound = range.getMin();
        maxBound = range.getMax();
        rangeStart = range.getMin();
        rangeEnd = range.getMax();
        rangeLength = Math.max(rangeStart, rangeEnd) - Math.min(rangeStart, rangeEnd);
        minOffset = 0;
        span = Math.max(minBound, maxBound) - Math.min(minBound, maxBound);
        listeners = new Vector();
    }

    public RangeModel(ValueSeries rows, ValueSeries columns, Range range, CellStore cellStore) {
        this(range);
        this.rows = rows;
        this.columns = columns;
        this.cellStore = cellStore;
    }

    /**
     * @see com.daltevex.application.info.scope.v3.rangeslider.RangeSource#getRowCount()
     */
    public int getRowCount() {
        // Needs the four-argument constructor; with the Range-only one, rows is null and this call
        // throws.
        return rows.size();
    }

    /**
     * @see com.daltevex.application.info.scope.v3.rangeslider.RangeSource#getRows()
     */
    public ValueSeries getRows() {
        return rows;
    }

    /**
     * @see com.daltevex.application.info.scope.v3.rangeslider.RangeSource#getColumns()
     */
    public ValueSeries getColumns() {
        return columns;
    }

    /**
     * Sets the range.  If it changes, this method fires a
     * <code>RangeEvent</code> to the listeners.
     */
    public void setRange(Object src, double newStart, double newExtent) {
        // Exact double comparison, so setting the same ends again fires nothing. The old ends are
        // captured before the write so the event carries both pairs.
        if (rangeStart != newStart || rangeEnd != newExtent) {
            double oldStart = rangeStart;
            double oldExtent = rangeEnd;
            rangeStart = newStart;
            rangeEnd = newExtent;
            rangeLength = Math.max(newStart, newExtent) - Math.min(newStart, newExtent);
            fireChange(new RangeEvent(this, src, rangeStart, rangeEnd, oldStart, oldExtent));
        }
    }

    /**
     * The range length is in "range" coordinates, not screen coords. If the
     * bounds of the range is [5.0,7.0], this is 2.
     */
    public double getRangeLength() {
        return rangeLength;
    }

    public double getRangeStart() {
        return rangeStart;
    }

    public double getRangeEnd() {
        return rangeEnd;
    }

    public double getMinBound() {
        return minBound;
    }

    public double getMaxBound() {
        return maxBound;
    }

    /**
     * The distance between the bounds of the range.
     */
    public double getBoundSpan() {
        // Computed from the bounds on each call and equal to span, since neither bound changes
        // after construction.
        return Math.max(minBound, maxBound) - Math.min(minBound, maxBound);
    }

    public double getMinimum() {
        return getMinBound();
    }

    public double getMaximum() {
        return getMaxBound();
    }

    public double getLowerLimit() {
        return getMinBound();
    }

    public double getUpperLimit() {
        return getMaxBound();
    }

    /**
     * Sets the range to the full bounds. If the bounds are wider than span, it instead keeps a
     * window of span length from the current start, pushed back inside the max bound.
     */
    public void shiftRange(Object src) {

        double newStart = rangeStart;
        double newEnd = rangeEnd;
        double oldStart = rangeStart;
        double oldEnd = rangeEnd;

        if (!isInverted()) {

            newEnd = getMaxBound();
            newStart = getMinBound();

            // Non-inverted bounds: the start is the min bound and the end is the max bound.
            if (newEnd - newStart > getSpan()) {
                newEnd = rangeStart + getSpan();
                newStart = rangeStart;

                if (newEnd > getMaxBound()) {
                    // Slides the window down by its overshoot, so its length stays span.
                    newStart -= newEnd - getMaxBound();
                    newEnd = getMaxBound();
                }
            }

            rangeEnd = newEnd;
            rangeStart = newStart;
            rangeLength = Math.max(rangeStart, rangeEnd) - Math.min(rangeStart, rangeEnd);

            // Fires only if an end moved, as setRange does.
            if (rangeStart != oldStart || rangeEnd != oldEnd) {
                fireChange(new RangeEvent(this, src, rangeStart, rangeEnd, oldStart, oldEnd));
            }

        } else {

            newEnd = getMaxBound();
            newStart = getMinBound();

            // With inverted bounds the min bound is the larger value, so the start lies above the
            // end and the width is start minus end.
            if (newStart - newEnd > getSpan()) {
                newEnd = rangeStart;
                newStart = rangeStart + getSpan();

                // Slides the window so its start lands on the min bound, keeping its length.
                if (newStart > getMinBound()) {
                    newEnd -= newStart - getMinBound();
                    newStart = getMinBound();
                }
            }

            rangeEnd = newEnd;
            rangeStart = newStart;
            rangeLength = Math.max(rangeStart, rangeEnd) - Math.min(rangeStart, rangeEnd);

            if (rangeStart != oldStart || rangeEnd != oldEnd) {
                fireChange(new RangeEvent(this, src, rangeStart, rangeEnd, oldStart, oldEnd));
            }
        }
    }

    public double getSpan() {
        return span;
    }

    public double getMinOffset() {
        return minOffset;
    }

    public void addListener(RangeListener l) {
        // Vector keeps duplicates, so a listener added twice is called twice on each change.
        listeners.addElement(l);
    }

    /**
     * A slider listener hears each change of the range, whose start is its low value.
     */
    public void addSliderListener(SliderListener l) {
        // The method reference adapts sliderChanged into a RangeListener, so it receives the same
        // RangeEvent as every other listener, in the order added.
        addListener(l::sliderChanged);
    }

    public boolean isReversed() {
        return isInverted();
    }

    /**
     * Listeners run on the caller's thread in the order added. An exception from one stops the
     * rest.
     */
    private void fireChange(RangeEvent evt) {
        for (Enumeration e = listeners.elements(); e.hasMoreElements(); ) {
            RangeListener listener = (RangeListener) e.nextElement();
            listener.onRangeChanged(evt);
        }
    }

    @Override
    public String toString() {
        // rangeMin and rangeMax print the start and end, and amount prints the length.
        return getClass().getName() + "[" + "rangeMin=" + rangeStart + "," + "rangeMax=" + rangeEnd
                + "," + "amount=" + rangeLength + "," + "min=" + minBound + "," + "max=" + maxBound
                + "]";
    }

    public boolean isInverted() {
        // Equal bounds count as not inverted.
        if (minBound > maxBound) {
            return true;
        } else {
            return false;
        }
    }

    public CellStore getCellStore() {
        return cellStore;
    }

    /**
     * The series values are shown as they are.
     */
    public Transform getTransform() {
        return null;
    }

    public LabelFormat getLabelFormat() {
        return null;
    }

}
