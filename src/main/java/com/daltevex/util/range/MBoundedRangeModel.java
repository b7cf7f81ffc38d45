package com.daltevex.util.range;

/**
 * An interval [value, value + extent] inside the bounds [minimum, maximum], in doubles. Each
 * setter names the object making the change; it becomes the source of the event.
 */
public interface MBoundedRangeModel {
    double getValue();

    double getExtent();

    double getMinimum();

    double getMaximum();

    /**
     * Setting both in one call fits them together and tells listeners once.
     */
    void setValue(Object source, double value, double extent);

    void setValue(Object source, double value);

    void setExtent(Object source, double extent);

    void setMinMax(Object source, double minimum, double maximum);

    /**
     * The model keeps this listener alive until it is removed.
     */
    void addBoundedRangeListener(MBoundedRangeListener listener);

    /** Adds a listener that the model holds weakly, so it does not keep the listener alive. */
    void addWeakBoundedRangeListener(MBoundedRangeListener listener);

    void removeBoundedRangeListener(MBoundedRangeListener listener);
}
