package com.daltevex.util.java2d;

/**
 * Object that causes a
 * <code>RenderingHintsListner</code> when some event occures.
 */
public class RenderingHintsEvent {

    /**
     * The model is carried with the event so listeners can read the updated hints without keeping
     * a reference.
     */
    public RenderingHintsEvent(Object source, RenderingHintsModel model) {
        this.source = source;
        this.model = model;
    }

    /** Get the event source.
     */
    public Object getSource() {
        return source;
    }

    /** Get the changed model.
     */
    public RenderingHintsModel getModel() {
        return model;
    }    

    private Object source;
    private RenderingHintsModel model;
}
