package com.daltevex.application.info.scope.v3.scheme;

/**
 * The interface for receiving color change event from a <code>ColorScheme</code>.
 *
 */
public interface ColorSchemeListener {

    /**
     * Called when a color of the scheme has changed.
     * @param colorEvent the color event.
     */
    void schemeChanged(ColorEvent colorEvent);
}
