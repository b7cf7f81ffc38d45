/*
 * Holds an integer state between 0 and stateCount-1 and notifies listeners when it moves. setState
 * clamps out-of-range requests and notifies only on a real change. incrementState and
 * decrementState wrap around the ends and always notify. Each notification sends one shared event
 * to every listener in registration order.
 */
package com.daltevex.button.state;

import java.util.Enumeration;
import java.util.Vector;

public class SimpleStateButtonModel implements StateButtonModel {

    private final int stateCount;
    private int state;

    /**
     * Duplicates are kept, so a listener added twice is notified twice, and removeElement drops
     * only the first copy.
     */
    private final Vector stateButtonListeners;

    public SimpleStateButtonModel(int stateCount) {
        this(stateCount, 0);
    }

    /**
     * The initial state is stored as given, without the clamping that setState applies.
     */
    public SimpleStateButtonModel(int stateCount, int state) {
        this.stateCount = stateCount;
        this.state = state;
        this.stateButtonListeners = new Vector();
    }

    public int getState() {
        return state;
    }

    public void setState(Object source, int state) {
        int oldState = this.state;
        // With stateCount 3, setState(source, 5) stores 2 and setState(source, -1) stores 0.
        if (state >= getStateCount()) {
            this.state = getStateCount()-1;
        } else if (state < 0) {
            this.state = 0;
        } else {
            this.state = state;
        }

        if (this.state != oldState) {
            fireStateButtonChanged(new StateButtonEvent(source, this));
        }
    }

    public int getStateCount() {
        return stateCount;
    }

    public void incrementState(Object source) {
        state++;
        if (state >= getStateCount()) {
            state = 0;
        }
        fireStateButtonChanged(new StateButtonEvent(source, this));
    }

    public void decrementState(Object source) {
        state--;
        if (state < 0) {
            state = getStateCount()-1;
        }
        fireStateButtonChanged(new StateButtonEvent(source, this));
    }

    public void addStateButtonListener(StateButtonListener stateButtonListener) {
        stateButtonListeners.addElement(stateButtonListener);
    }

    public void removeStateButtonListener(StateButtonListener stateButtonListener) {
        stateButtonListeners.removeElement(stateButtonListener);
    }

    private void fireStateButtonChanged(StateButtonEvent stateButtonEvent) {
        Enumeration enumeration = stateButtonListeners.elements();
        while (enumeration.hasMoreElements()) {
            final StateButtonListener stateButtonListener = (StateButtonListener) enumeration.nextElement();
            stateButtonListener.stateButtonChanged(stateButtonEvent);
        }
    }
}
