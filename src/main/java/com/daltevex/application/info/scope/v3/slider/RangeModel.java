/*
 * Holds a fixed pair of bounds and a selected window within them, together with the data columns,
 * bins and scale that a scope slider draws from. The bounds and the initial extent are set once
 * from a Range. setRange and fitRange change only the window, and each real change is pushed to
 * the registered listeners with both the new and the old ends. Bounds given high to low make the
 * model inverted.
 */
package com.daltevex.application.info.scope.v3.slider;

import com.daltevex.data.column.ColumnView;
import com.daltevex.data.matrix.column.DoubleColumn;
import com.daltevex.data.scale.axis.transform.ScaleTransform;
import com.daltevex.slider.AbstractSliderModel;
import com.daltevex.slider.SliderChangeEvent;
import com.daltevex.slider.SliderChangeListener;
import com.daltevex.util.range.Range;

import java.util.Enumeration;
import java.util.Vector;

public final class RangeModel extends AbstractSliderModel implements ScopeSliderData {
    private DoubleColumn dataSource;
    private DoubleColumn values;
    private ScaleTransform scale;
    private ColumnView bins;
    private double rangeMin;
    private double rangeMax;
    private double amount;
    private double min;
    private double max;
    private double offset;
    private double extent;
    /**
     * Raw Vector of SliderChangeListener; duplicates are kept, so a listener added twice is
     * notified twice.
     */
    private Vector listeners;

    /**
     * Starts with the window covering the whole bounds; amount and extent are absolute widths, so
     * a Range from 100 to 0 sets both to 100.
     */
    private RangeModel(Range range) {
        this.min = range.getMin();
        this.max = range.getMax();
        this.rangeMin = range.getMin();
        this.rangeMax = range.getMax();
        this.amount = Math.max(this.rangeMin, this.rangeMax) - Math.min(this.rangeMin, this.rangeMax);
        this.offset = 0.0D;
        this.extent = Math.max(this.min, this.max) - Math.min(this.min, this.max);
        this.listeners = new Vector();
    }

    public RangeModel(DoubleColumn valueData, DoubleColumn binData, ColumnView indices, Range dataRange, ScaleTransform scale) {
        this(dataRange);
        this.dataSource = valueData;
        this.values = binData;
        this.bins = indices;
        this.scale = scale;
    }

    /**
     * Counts the value column, while getValues returns the column passed second to the public
     * constructor.
     */
    @Override
    public final int size() {
        return this.dataSource.getSize();
    }

    @Override
    public final DoubleColumn getValues() {
        return this.values;
    }

    @Override
    public final ColumnView getBins() {
        return this.bins;
    }

    /**
     * Equal ends are a no-op and fire no event; otherwise amount becomes the absolute width
     * (40..10 gives 30) and listeners also get the old ends. The ends are not checked against the
     * bounds.
     */
    @Override
    public final void setRange(Object source, double rangeMin, double rangeMax) {
        if (this.rangeMin != rangeMin || this.rangeMax != rangeMax) {
            double oldMin = this.rangeMin;
            double oldMax = this.rangeMax;
            this.rangeMin = rangeMin;
            this.rangeMax = rangeMax;
            this.amount = Math.max(this.rangeMin, this.rangeMax) - Math.min(this.rangeMin, this.rangeMax);
            this.fireChange(new SliderChangeEvent(this, source, this.rangeMin, this.rangeMax, oldMin, oldMax));
        }

    }

    @Override
    public final double getAmount() {
        return this.amount;
    }

    @Override
    public final double getRangeMin() {
        return this.rangeMin;
    }

    @Override
    public final double getRangeMax() {
        return this.rangeMax;
    }

    @Override
    public final double getMin() {
        return this.min;
    }

    @Override
    public final double getMax() {
        return this.max;
    }

    @Override
    public final double getLimitSpan() {
        return Math.max(this.min, this.max) - Math.min(this.min, this.max);
    }

    /**
     * Bound and limit getters both report the min and max fixed at construction.
     */
    @Override
    public final double getLowerBound() {
        return this.min;
    }

    @Override
    public final double getUpperBound() {
        return this.max;
    }

    @Override
    public final double getLowerLimit() {
        return this.min;
    }

    @Override
    public final double getUpperLimit() {
        return this.max;
    }

    /**
     * If the bound span exceeds the initial extent, the window keeps its start, takes the extent
     * as its width and shifts back from the far bound; otherwise it resets to the full bounds. An
     * event fires only when an end actually moved.
     */
    @Override
    public final void fitRange(Object source) {
        double oldMin = this.rangeMin;
        double oldMax = this.rangeMax;
        double newMin;
        double newMax;
        if (!this.isInverted()) {
            newMax = this.max - this.min;
            if (newMax > this.extent) {
                newMax = this.rangeMin + this.extent;
                newMin = this.rangeMin;
                if (newMax > this.max) {
                    newMin -= newMax - this.max;
                    newMax = this.max;
                }
            } else {
                newMax = this.max;
                newMin = this.min;
            }

            this.rangeMax = newMax;
            this.rangeMin = newMin;
        } else {
            newMax = this.min - this.max;
            if (newMax > this.extent) {
                newMax = this.rangeMin;
                newMin = this.rangeMin + this.extent;
                if (newMin > this.min) {
                    newMax -= newMin - this.min;
                    newMin = this.min;
                }
            } else {
                newMax = this.max;
                newMin = this.min;
            }

            this.rangeMax = newMax;
            this.rangeMin = newMin;
        }

        if (this.rangeMin != oldMin || this.rangeMax != oldMax) {
            this.fireChange(new SliderChangeEvent(this, source, this.rangeMin, this.rangeMax, oldMin, oldMax));
        }

    }

    @Override
    public final double getInitialSpan() {
        return this.extent;
    }

    @Override
    public final double getOffset() {
        return 0.0D;
    }

    @Override
    public final void addListener(SliderChangeListener l) {
        this.listeners.addElement(l);
    }

    /**
     * Calls listeners synchronously on the caller's thread, in the order they were registered.
     */
    private void fireChange(SliderChangeEvent event) {
        Enumeration e = this.listeners.elements();

        while (e.hasMoreElements()) {
            ((SliderChangeListener) e.nextElement()).onChange(event);
        }

    }

    @Override
    public final String toString() {
        return this.getClass().getName() + "[rangeMin=" + this.rangeMin + ",rangeMax=" + this.rangeMax + ",amount=" + this.amount + ",min=" + this.min + ",max=" + this.max + "]";
    }

    /**
     * True when the bounds run high to low, as with a Range from 100 down to 0.
     */
    @Override
    public final boolean isInverted() {
        return this.min > this.max;
    }

    @Override
    public final ScaleTransform getScale() {
        return this.scale;
    }
}
