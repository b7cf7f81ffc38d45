/*
 * Immutable notice that the color at an index changed, carrying the sender and the color read when
 * it was fired.
 */
package com.daltevex.application.info.scope.v3.model2;

import java.awt.Color;

public class ColorEvent {
    private final Object source;
    private final Color color;
    private final int index;

    public ColorEvent(final Object source, final Color color, final int index) {
        this.source = source;
        this.color = color;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
