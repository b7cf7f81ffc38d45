/*
 * Callback that a range model invokes after each change of its bounds.
 */
package com.daltevex.application.info.scope.v3.viewport;

public interface ViewportListener {

    void viewportChanged(final ViewportEvent event);
}
