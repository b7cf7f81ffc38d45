/*
 * Callback that a model invokes after its state changes.
 */
package com.daltevex.button.state;

public interface StateButtonListener {
    public void stateButtonChanged(StateButtonEvent event);
}
