/*
 * Immutable carrier handed to listeners: the object that caused the change, and the model, from
 * which listeners read the new state.
 */
package com.daltevex.button.state;

public class StateButtonEvent {

    private final Object source;
    private final StateButtonModel stateButtonModel;

    public StateButtonEvent(Object source, StateButtonModel stateButtonModel) {
        this.source = source;
        this.stateButtonModel = stateButtonModel;
    }

    public Object getSource() {
        return source;
    }

    public StateButtonModel getStateButtonModel() {
        return stateButtonModel;
    }
}
