package com.daltevex.visual;

public interface VisualListener {
    /**
     * The objects of a layer, or their state, changed: the layer must be drawn again.
     */
    void visualChanged();
}
