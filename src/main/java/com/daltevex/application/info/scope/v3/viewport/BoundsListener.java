/*
 * Callback that a ViewBounds calls synchronously with each BoundsEvent.
 */
package com.daltevex.application.info.scope.v3.viewport;

public interface BoundsListener {
    public void boundsChanged(BoundsEvent e);
}
