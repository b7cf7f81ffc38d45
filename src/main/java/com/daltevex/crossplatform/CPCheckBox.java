package com.daltevex.crossplatform;

/**
 * A check box with a checked, unchecked or undefined state.
 */
public interface CPCheckBox<Component> extends CPInteractiveComponent<Component> {

    /**
     * The third state, Undefined, lets the box show neither checked nor unchecked.
     */
    enum State {
        Checked,
        Unchecked,
        Undefined
    }

    State getState();

    void setState(State state);

    /**
     * Binds the check box to a boolean property (of either properties package).
     */
    void setProperty(Object property);
}
