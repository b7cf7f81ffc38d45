package com.daltevex.transform;

import java.util.EventObject;

/**
 * Change of a screen transform (its world ranges or its screen size).
 */
public class ScreenTransformEvent extends EventObject {

    /**
     * Holds nothing but the source, which is the transform that changed.
     */
    public ScreenTransformEvent(Object source) {
        super(source);
    }
}
