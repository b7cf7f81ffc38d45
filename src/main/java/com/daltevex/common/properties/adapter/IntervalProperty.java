/*
 * Adapts one end of a mutable interval into a Double property. Reads and writes go straight to the
 * interval, and the interval's change events become property events only when the chosen end
 * moved.
 */
package com.daltevex.common.properties.adapter;

import com.daltevex.common.interval.IntervalEvent;
import com.daltevex.common.interval.IntervalListener;
import com.daltevex.common.interval.MutableInterval;
import com.daltevex.common.properties.AbstractMutableProperty;
import com.daltevex.common.properties.PropertyEvent;

/**
 * Exposes the start or the end of an interval as a property.
 */
public class IntervalProperty extends AbstractMutableProperty<Double> {
    public enum Value {
        Start, End
    }

    private final MutableInterval interval;

    private final Value value;

    public IntervalProperty(MutableInterval interval, Value value) {
        this.interval = interval;
        this.value = value;
        // Through this listener, the interval keeps a reference to this property for as long as
        // the interval is alive.
        interval.addIntervalListener(new IntervalListener() {
            @Override
            public void intervalChanged(IntervalEvent e) {
                final double oldValue = value == Value.Start ? e.getOldStart() : e.getOldEnd();
                final double newValue = value == Value.Start ? e.getNewStart() : e.getNewEnd();
                // Only a move of the chosen end fires an event: with Start chosen, a change of the
                // end alone fires nothing.
                if (oldValue != newValue) {
                    notifyPropertyChanged(new PropertyEvent<Double>(oldValue, newValue));
                }
            }
        });
    }

    @Override
    public Double getValue() {
        return value == Value.Start ? interval.getStart() : interval.getEnd();
    }

    @Override
    public void setValue(Double v) {
        // Unboxing a null value here throws NullPointerException.
        if (value == Value.Start) {
            interval.setStart(v);
        }
        else {
            interval.setEnd(v);
        }
    }
}
