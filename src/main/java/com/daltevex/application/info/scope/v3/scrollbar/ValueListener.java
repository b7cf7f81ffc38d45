package com.daltevex.application.info.scope.v3.scrollbar;

/**
 * Listener interface notified when the values of a {@link ZoomModel} change.
 *
 */
public interface ValueListener {

    public void valueChanged(ValueEvent event);
}
