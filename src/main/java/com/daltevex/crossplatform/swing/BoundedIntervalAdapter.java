/*
 * Keeps a slider model and a MutableBoundedInterval in step on a fixed scale from 0 to STEPS. A
 * change of the interval or of its bounds calls update, which writes the interval into the model.
 * A change from the slider goes through setRangeProperties, which writes it back into the
 * interval. The updating flag stops each write from echoing back the other way. The constructor
 * calls update once so that the model starts in step.
 */
package com.daltevex.crossplatform.swing;

import com.daltevex.interval.BoundedIntervalEvent;
import com.daltevex.interval.BoundedIntervalListener;
import com.daltevex.interval.IntervalEvent;
import com.daltevex.interval.IntervalListener;
import com.daltevex.interval.MutableBoundedInterval;

import javax.swing.DefaultBoundedRangeModel;

/**
 * Shows a bounded interval in a slider: the minimum to maximum of the interval are cut into
 * {@link #STEPS} steps, the value is the start and the extent the extent of the interval.
 * Changes go both ways. When inverted, the maximum is at the slider's start.
 */
public class BoundedIntervalAdapter extends DefaultBoundedRangeModel {

    /**
     * Resolution of the slider. For an interval bounded by 0 and 10, one step is 0.01.
     */
    static final int STEPS = 1000;

    private final MutableBoundedInterval interval;
    private final boolean inverted;
    /**
     * Set while either direction is writing, so that the resulting change notification returns
     * without doing anything.
     */
    private boolean updating;

    public BoundedIntervalAdapter(MutableBoundedInterval interval, boolean inverted) {
        this.interval = interval;
        this.inverted = inverted;
        interval.addIntervalListener(new IntervalListener() {
            public void intervalChanged(IntervalEvent event) {
                update();
            }
        });
        interval.addBoundedIntervalListener(new BoundedIntervalListener() {
            public void boundedIntervalChanged(BoundedIntervalEvent event) {
                update();
            }
        });
        update();
    }

    private double range() {
        return interval.getMaximum() - interval.getMinimum();
    }

    private void update() {
        if (updating) {
            return;
        }
        double range = range();
        // With minimum 0, maximum 10, start 2 and extent 3, this gives extent 300 and value 200.
        // When the bounds are equal, the thumb fills the whole slider at value 0.
        int extent = range > 0 ? (int) Math.round(interval.getExtent() / range * STEPS) : STEPS;
        int value = range > 0 ? (int) Math.round((interval.getStart() - interval.getMinimum()) / range * STEPS) : 0;
        if (inverted) {
            // Mirrors the thumb. In the example above, 1000 - 200 - 300 gives 500.
            value = STEPS - value - extent;
        }
        updating = true;
        try {
            super.setRangeProperties(value, extent, 0, STEPS, getValueIsAdjusting());
        } finally {
            updating = false;
        }
    }

    @Override
    public void setRangeProperties(int newValue, int newExtent, int newMin, int newMax, boolean adjusting) {
        // The superclass stores and clamps the values first, so the interval receives the values
        // the model actually holds.
        super.setRangeProperties(newValue, newExtent, newMin, newMax, adjusting);
        if (updating) {
            return;
        }
        int value = inverted ? STEPS - getValue() - getExtent() : getValue();
        double range = range();
        updating = true;
        try {
            // This reverses update. Inverted value 500 with extent 300 becomes 200, which gives
            // start 2.0 and extent 3.0 on 0 to 10. When the bounds are equal, the interval gets
            // the minimum as start and an extent of 0.
            interval.setValue(interval.getMinimum() + range * value / STEPS, range * getExtent() / STEPS);
        } finally {
            updating = false;
        }
    }
}
