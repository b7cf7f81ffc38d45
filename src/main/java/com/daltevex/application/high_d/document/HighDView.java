package com.daltevex.application.high_d.document;

import com.daltevex.application.document.View;
import com.daltevex.high_d.HighDFactory;

/**
 * A view on the high-d document.
 *
 */
public interface HighDView<Component, D extends HighDDocument>

        extends View<Component, D> {

    HighDFactory<Component, ?, ?, ?, Integer, String, Object> getHighDFactory();

    /**
     * Does nothing unless an implementation overrides it.
     */
    default void showAbout() {
    }

    /**
     * Blocks until the ui has synchronized.
     */
    void waitUntilReady();

}
