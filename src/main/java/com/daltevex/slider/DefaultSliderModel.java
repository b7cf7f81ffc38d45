/*
 * Keeps fixed limits min and max and a movable range from rangeMin to rangeMax, with amount as the
 * range's absolute width. After construction, setRange and fitRange are the only methods that
 * change the range; each recomputes amount and, when an end moved, passes a SliderChangeEvent with
 * the new and old ends to every listener through fireChange. A model whose min exceeds max counts
 * as inverted, and fitRange takes a separate branch for it.
 */
package com.daltevex.slider;

import java.util.ArrayList;
import java.util.List;

/**
 * Basic implementation of a slider model.
 */
public final class DefaultSliderModel extends AbstractSliderModel {

    private double rangeMin;
    private double rangeMax;
    private double amount;
    private double min;
    private double max;
    /**
     * Width of the limits taken at construction, which fitRange uses as the span to keep.
     */
    private double initialSpan;
    private double origin;

    private List listeners;

    public DefaultSliderModel(double min, double max) {
        this.min = min;
        this.max = max;
        this.rangeMin = min;
        this.rangeMax = max;
        // The range starts out covering the whole limits, so new DefaultSliderModel(100, 0) gives
        // amount 100.
        this.amount = Math.max(rangeMin, rangeMax) - Math.min(rangeMin, rangeMax);
        this.origin = 0.0;
        this.initialSpan = Math.max(min, max) - Math.min(min, max);
        this.listeners = new ArrayList();
    }

    public final void setRange(final Object source, final double rangeMin, final double rangeMax) {
        // Exact double comparison, so setting the same two ends again fires no event.
        if ((this.rangeMin != rangeMin) || (this.rangeMax != rangeMax)) {
            final double oldRangeMin = this.rangeMin;
            final double oldRangeMax = this.rangeMax;
            this.rangeMin = rangeMin;
            this.rangeMax = rangeMax;
            // amount is the absolute width, so setRange(s, 30, 10) gives 20.
            this.amount = Math.max(rangeMin, rangeMax) - Math.min(rangeMin, rangeMax);
            fireChange(new SliderChangeEvent(this, source, this.rangeMin, this.rangeMax, oldRangeMin, oldRangeMax));
        }
    }

    public final double getAmount() {
        return amount;
    }

    public final double getRangeMin() {
        return rangeMin;
    }

    public final double getRangeMax() {
        return rangeMax;
    }

    public final double getMin() {
        return min;
    }

    public final double getMax() {
        return max;
    }

    public final double getLimitSpan() {
        return Math.max(min, max) - Math.min(min, max);
    }

    public final double getLowerBound() {
        return min;
    }

    public final double getUpperBound() {
        return max;
    }

    public final double getLowerLimit() {
        return min;
    }

    public final double getUpperLimit() {
        return max;
    }

    /**
     * Starts from the full limits and moves to a window of initialSpan anchored at rangeMin only
     * when the limits are wider than initialSpan; an event fires only if either end changed.
     */
    public final void fitRange(final Object source) {
        double candidateMin;
        double candidateMax;
        final double oldRangeMin = rangeMin;
        final double oldRangeMax = rangeMax;

        if (isInverted()) {
            candidateMax = max;
            candidateMin = min;
            if (candidateMin - candidateMax > initialSpan) {
                // Try to extend on the left
                candidateMax = rangeMin;
                // The inverted window runs from rangeMin up to rangeMin plus initialSpan, and it
                // is shifted back down when it passes min.
                candidateMin = rangeMin + initialSpan;
                if (candidateMin > min) {
                    // We hit the bound before we could extend the range
                    candidateMax -= candidateMin - min;
                    candidateMin = min;
                }
            }
        } else {
            candidateMax = max;
            candidateMin = min;
            if (candidateMax - candidateMin > initialSpan) {
                // Try to extend on the right
                candidateMax = rangeMin + initialSpan;
                candidateMin = rangeMin;
                if (candidateMax > max) {
                    // We hit the right bound before we could extend the left bound
                    candidateMin -= (candidateMax - max);
                    candidateMax = max;
                }
            }
        }

        this.rangeMax = candidateMax;
        this.rangeMin = candidateMin;
        this.amount = Math.max(rangeMin, rangeMax) - Math.min(rangeMin, rangeMax);

        if ((this.rangeMin != oldRangeMin) || (this.rangeMax != oldRangeMax)) {
            fireChange(new SliderChangeEvent(this, source, this.rangeMin, this.rangeMax, oldRangeMin, oldRangeMax));
        }
    }

    public final double getInitialSpan() {
        return initialSpan;
    }

    public final double getOffset() {
        return 0.0;
    }

    public final void addListener(final SliderChangeListener changeListener) {
        listeners.add(changeListener);
    }

    /**
     * Listeners run in registration order on the calling thread; a listener added twice runs
     * twice, and an exception from one stops the rest.
     */
    private void fireChange(final SliderChangeEvent event) {
        for (Object element : listeners) {
            SliderChangeListener listener = (SliderChangeListener) element;
            listener.onChange(event);
        }
    }

    public final String toString() {
        return getClass().getName() + "[" +
                "rangeMin=" + rangeMin + "," +
                "rangeMax=" + rangeMax + "," +
                "amount=" + amount + "," +
                "min=" + min + "," +
                "max=" + max + "]";
    }

    /**
     * Equal limits count as not inverted.
     */
    public final boolean isInverted() {
        if (min > max) {
            return true;
        }
        return false;
    }
}
