/*
 * Immutable record of a change on a coordinate axis model. It carries the object that fired it,
 * the model whose mapping changed, and which aspect changed. Both model classes here pass
 * themselves as the source and as the model.
 */
package com.daltevex.soom.lens.coordinate;

/**
 * Event that is fired by a CoordinateAxisModel when its range has changed.
 */
public class CoordinateAxisEvent {

    /**
     * Tells listeners which aspect changed, so they can react only to what concerns them.
     */
    public enum Type {
        World, Screen, Viewport, Zoom
    }

    private final Object source;
    private final CoordinateAxisModel coordinateAxisModel;
    private final Type type;

    public CoordinateAxisEvent(final Object source, final CoordinateAxisModel coordinateAxisModel, final Type type) {
        this.source = source;
        this.coordinateAxisModel = coordinateAxisModel;
        this.type = type;
    }

    public Object getSource() {
        return source;
    }

    public CoordinateAxisModel getCoordinateAxisModel() {
        return coordinateAxisModel;
    }

    public Type getType() {
        return type;
    }

    /**
     * The type is not included in the string.
     */
    public String toString() {
        return getClass().getName() + "[" +
                "source=" + source +
                ", coordinateAxisModel=" + coordinateAxisModel +
                "]";
    }
}
