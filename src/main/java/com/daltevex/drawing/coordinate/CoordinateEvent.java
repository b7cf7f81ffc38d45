/*
 * An immutable event that carries the object that fired it and the coordinate model whose range
 * changed; SimpleCoordinateSystemModel passes itself as both.
 */
package com.daltevex.drawing.coordinate;

public class CoordinateEvent
{
    public CoordinateEvent(Object source, CoordinateSystemModel coordinateSystemModel)
    {
        this.source = source;
        this.coordinateSystemModel = coordinateSystemModel;
    }

    public Object getSource()
    {
        return source;
    }

    public CoordinateSystemModel getCoordinateSystemModel()
    {
        return coordinateSystemModel;
    }

    public String toString()
    {
        return getClass().getName() + "[source=" + source + ", coordinateSystemModel=" + coordinateSystemModel + "]";
    }

    //
    // private variables
    //
    private final Object source;

    private final CoordinateSystemModel coordinateSystemModel;
}
