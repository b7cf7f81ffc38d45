package com.daltevex.application.info.scope.v3.axis;

import java.io.Serializable;

/**
 * Interface for receiving <code>ScopeEvent</code> instances.
 *
 */
public interface ScopeListener extends Serializable {

    /**
     * Called whenever the scope of an object changes.
     * @param event the scope change event.
     */
    void scopeChanged(ScopeEvent event);
}
