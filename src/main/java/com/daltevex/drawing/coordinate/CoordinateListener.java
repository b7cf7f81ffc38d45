/*
 * Callbacks a coordinate model fires when its x or y mapping changes.
 */
package com.daltevex.drawing.coordinate;

public interface CoordinateListener
{

    void xRangeChanged(CoordinateEvent e);

    void yRangeChanged(CoordinateEvent e);
}
