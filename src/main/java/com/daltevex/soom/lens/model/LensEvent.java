/*
 * Immutable record of a lens change that holds the object which raised it and the axis model
 * concerned; toString prints both.
 */
package com.daltevex.soom.lens.model;

public final class LensEvent {
    private final Object source;
    private final CoordinateAxisModel axisModel;

    public LensEvent(Object source, CoordinateAxisModel xAxis, int type) {
        this.source = source;
        this.axisModel = xAxis;
    }

    @Override
    public final String toString() {
        return getClass().getName() + "[source=" + source + ", coordinateAxisModel=" + axisModel + "]";
    }
}
