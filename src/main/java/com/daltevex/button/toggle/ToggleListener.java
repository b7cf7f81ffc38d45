package com.daltevex.button.toggle;

/**
 * Told when the state of a toggle model changes.
 */
public interface ToggleListener {

    /**
     * source is the object that called setState, such as the controller.
     */
    void stateChanged(Object source, ToggleModel model);
}
