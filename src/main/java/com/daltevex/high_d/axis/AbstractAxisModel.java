/*
 * Gives axis models their listener list and defaults: no bin type, bin count, scale or format, and
 * a scaled interval that is the interval itself. Positions are turned into text through getFormat,
 * or on axes that are not numerical through the original value at the floor or ceiling of the
 * position; subclasses supply values, range and formats.
 */
package com.daltevex.high_d.axis;

import com.daltevex.common.scale.Transform;
import com.daltevex.format.CPFormat;
import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.common.properties.MutableProperty;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners of an axis; by default an axis has no bins, scale or format, and its scaled interval
 * is its interval.
 */
public abstract class AbstractAxisModel<R, C> implements AxisModel<R, C> {

    /**
     * Copy-on-write, so a listener may add or remove listeners while fireAxisChanged walks a
     * snapshot of the list.
     */
    private final List<AxisListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addAxisListener(AxisListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeAxisListener(AxisListener listener) {
        listeners.remove(listener);
    }

    public void fireAxisChanged() {
        for (AxisListener listener : listeners) {
            listener.axisChanged();
        }
    }

    /**
     * Choosers of axes (X, Y, size) show the name.
     */
    @Override
    public String toString() {
        return getName();
    }

    /**
     * @return the value as the axis shows it
     */
    protected String getFormattedValue(double value) {
        // With no format the plain Double text is shown, e.g. 2.0 for the value 2.
        return getFormat() != null ? getFormat().format(value) : Double.toString(value);
    }

    @Override
    public String getFormattedFloorValue(double value) {
        if (isNumerical()) {
            return getFormattedValue(value);
        }
        // On other axes the position names an original value, and where none exists the result is
        // null.
        final Object original = getOriginalFloorValue(value);
        return original != null ? original.toString() : null;
    }

    @Override
    public String getFormattedCeilValue(double value) {
        if (isNumerical()) {
            return getFormattedValue(value);
        }
        final Object original = getOriginalCeilValue(value);
        return original != null ? original.toString() : null;
    }

    @Override
    public MutableBoundedInterval getScaledInterval() {
        return getInterval();
    }

    @Override
    public MutableProperty<BinType> getBinType() {
        return null;
    }

    @Override
    public MutableProperty<Integer> getBinCount() {
        return null;
    }

    @Override
    public MutableProperty<Transform> getScale() {
        return null;
    }

    @Override
    public CPFormat getFormat() {
        return null;
    }
}
