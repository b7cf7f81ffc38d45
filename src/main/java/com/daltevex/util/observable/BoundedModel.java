/*
 * Defines an observable numeric model with a value, an extent and a minimum/maximum range. The
 * source argument on the setters is handed to listeners in the change event. Weakly registered
 * listeners do not keep their targets reachable.
 */
package com.daltevex.util.observable;

/**
 * The base model for bounded values.
 */
public interface BoundedModel {

    double getValue();
    /**
     * Value and extent are set together, so one change event covers both.
     */
    void setValue(Object source, double value, double extent);

    double getExtent();

    double getMinimum();
    double getMaximum();
    void setRange(Object source, double minimum, double maximum);

    void addChangeListener(ChangeListener2 listener);
    void addWeakChangeListener(ChangeListener2 listener);
}
