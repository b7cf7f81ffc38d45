package com.daltevex.util.swing;

import javax.swing.JComponent;

/**
 * Interface for a component that supports a set alpha value.
 *
 * @see AlphaPanel
 *
 */
public interface AlphaComponent {

    /**
     * Sets the alpha value between 0 and 1.
     *
     * @param alpha alpha value
     */
    void setAlpha(float alpha);

    /**
     * Returns the <code>JComponent</code> representation.
     *
     * @return <code>JComponent</code>
     */
    JComponent getComponent();
}
