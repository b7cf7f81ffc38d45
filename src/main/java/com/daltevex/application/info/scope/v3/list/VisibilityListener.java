package com.daltevex.application.info.scope.v3.list;

import java.io.Serializable;

/**
 * Implementations must stay serializable.
 */
public interface VisibilityListener extends Serializable {

    /**
     * Triggered when the visibility changes.
     */
    public abstract void visibilityChanged(VisibilityEvent event);

}
