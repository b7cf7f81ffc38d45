package com.daltevex.application.info.scope.v3.scheme;

import java.awt.Color;

/**
 * Sent to all <code>ColorSchemeListener</code> instances registered
 * with a <code>ColorScheme</code> when the color has changed.
 *
 */
public final class ColorEvent {
    private final int index;

    /**
     * Only the index is kept; the scheme and the color are discarded.
     */
    public ColorEvent(Object scheme, Color color, int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }
}
