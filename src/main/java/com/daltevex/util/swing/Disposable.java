package com.daltevex.util.swing;

/**
 * Interface implemented by those classes which should be disposed (its internals cleaned up).
 *
 * @see ComponentCleaner#cleanComponent(java.awt.Component)
 */
public interface Disposable {

    /**
     * Clean up internal state.
     */
    public void dispose();
}
