/*
 * Receives each FilterEvent that a ChangeBroadcaster fires; it also extends Serializable.
 */
package com.daltevex.application.info.scope.v3.list;

import java.io.Serializable;

public interface ModelChangeListener extends Serializable {

    void modelChanged(FilterEvent event);
}
