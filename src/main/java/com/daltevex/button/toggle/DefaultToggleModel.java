/*
 * Holds the current state and its listeners. setState notifies them only on an actual change and
 * passes the caller's source through to each listener. The state count is stored for callers such
 * as the click controller, which wraps the state with it.
 */
package com.daltevex.button.toggle;

import java.util.ArrayList;
import java.util.List;

/**
 * A toggle model with a fixed number of states; listeners are told only when the state changes.
 */
public class DefaultToggleModel implements ToggleModel {
    private final int stateCount;
    private int state;
    private final List<ToggleListener> listeners = new ArrayList<ToggleListener>();

    public DefaultToggleModel(int stateCount, int state) {
        this.stateCount = stateCount;
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public int getStateCount() {
        return stateCount;
    }

    public void setState(Object source, int state) {
        // Setting the same state again notifies no one.
        if (this.state != state) {
            this.state = state;
            // Iterates over a copy, so a listener may add listeners while being notified;
            // listeners added this way are told from the next change on.
            for (ToggleListener listener : new ArrayList<ToggleListener>(listeners)) {
                listener.stateChanged(source, this);
            }
        }
    }

    public void addListener(ToggleListener listener) {
        listeners.add(listener);
    }
}
