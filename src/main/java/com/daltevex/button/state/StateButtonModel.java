/*
 * Contract for a button state with a fixed number of states, changed stepwise or directly with a
 * source tag, plus change listeners.
 */
package com.daltevex.button.state;

public interface StateButtonModel {
    public int getState();
    public int getStateCount();
    public void incrementState(Object source);
    public void decrementState(Object source);
    public void setState(Object source, int state);
    public void addStateButtonListener(StateButtonListener stateButtonListener);
    public void removeStateButtonListener(StateButtonListener stateButtonListener);
}
