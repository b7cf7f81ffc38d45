package com.daltevex.util.range;

import java.util.EventObject;

/**
 * A change of an {@link MBoundedRangeModel}. The source is the object that made the change (as
 * passed to the model's setters), so a listener can ignore its own changes.
 */
public class MBoundedRangeEvent extends EventObject {
    /** What changed: the shown interval (value and extent) or the bounds (minimum and maximum). */
    public enum What {
        ValueExtent, MinMax
    }

    /**
     * The model is carried apart from the source, because the source is whoever made the change,
     * not the model that changed.
     */
    private final MBoundedRangeModel model;
    private final What what;

    public MBoundedRangeEvent(Object source, MBoundedRangeModel model, What what) {
        super(source);
        this.model = model;
        this.what = what;
    }

    public MBoundedRangeModel getModel() {
        return model;
    }

    public What getWhat() {
        return what;
    }
}
