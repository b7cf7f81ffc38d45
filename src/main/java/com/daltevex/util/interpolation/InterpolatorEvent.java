package com.daltevex.util.interpolation;

/**
 * Object that causes a
 * <code>InterpolatorListner</code> when some event occures.
 */
public class InterpolatorEvent {

    /**
     * The model is passed separately from the source so listeners can read the current value
     * directly.
     */
    public InterpolatorEvent(Object source, InterpolatorModel interpolatorModel) {
        this.interpolatorModel = interpolatorModel;
        this.source = source;
    }

    /** Get the event source.
     */
    public Object getSource() {
        return source;
    }

    /** Get the changed model.
     */
    public InterpolatorModel getInterpolatorModel() {
        return interpolatorModel;
    }

    /**
     * InterpolatorModel that recieved the change
     */
    private InterpolatorModel interpolatorModel;

    private Object source;

}
