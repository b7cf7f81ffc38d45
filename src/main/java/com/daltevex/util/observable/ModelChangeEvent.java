/*
 * Carries one change notification from a bounded model: who requested the change, which model
 * changed, a ChangeType constant and the value before the change.
 */
package com.daltevex.util.observable;

/**
 * A change event for a bounded model.
 */
public final class ModelChangeEvent {

    private final Object source;
    private final BoundedModel model;
    private final double previousValue;
    /**
     * Holds ChangeType.RANGE_CHANGED or ChangeType.VALUE_CHANGED, as set by DefaultBoundedModel.
     */
    private final int type;

    public ModelChangeEvent(Object source, BoundedModel model, int type, double previousValue) {
        this.source = source;
        this.model = model;
        this.type = type;
        this.previousValue = previousValue;
    }

    public final Object getSource() {
        return source;
    }

    public final BoundedModel getModel() {
        return model;
    }

    public final int getType() {
        return type;
    }

    public final String toString() {
        return getClass().getName() + "[source=" + source + ",model=" + model + ",previousValue=" + previousValue + "]";
    }
}
