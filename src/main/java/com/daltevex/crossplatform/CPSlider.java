package com.daltevex.crossplatform;

/**
 * A slider over a range of integers.
 */
public interface CPSlider<Component> extends CPInteractiveComponent<Component> {

    /**
     * Sets the lowest value the slider can take; setMaximum sets the highest.
     */
    void setMinimum(int minimum);

    void setMaximum(int maximum);

    /**
     * Binds the slider to an integer property (of either properties package).
     */
    void setProperty(Object property);
}
