/*
 * Holds a bounded scroll position (value, extent, minimum, maximum) and notifies the registered
 * ValueListeners after every change. setValue and setExtent both clamp value so that value plus
 * extent stays within maximum and value stays at or above minimum. The minimum check runs last, so
 * it wins when the extent is larger than the range.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import java.util.Enumeration;
import java.util.Vector;

/**
 * AbstractScrollModel.java
 *
 */
public abstract class AbstractScrollModel implements ZoomModel {
    private int value = 0;
    private int amount = 0;
    private int minimum = 0;
    private int maximum;

    private Vector listeners;

    public AbstractScrollModel(int value, int amount, int minimum, int maximum) {
        this.maximum = maximum;
        listeners = new Vector();
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(Object from, int v) {
        // Example: with maximum 100 and extent 10, a v of 95 becomes 90. An event fires even when
        // the value does not change.
        if (v + amount > maximum) {
            v = maximum - amount;
        }
        if (v < minimum) {
            value = minimum;
        }
        else {
            value = v;
        }

        fireChange(new ValueEvent(from, this));
    }

    public final void setExtent(Object from, int v) {
        // The extent is stored as given, and only the current value is pulled back to fit it.
        amount = v;

        int tmp = value;
        if (tmp + amount > maximum) {
            tmp = maximum - amount;
        }
        if (tmp < minimum) {
            value = minimum;
        }
        else {
            value = tmp;
        }

        fireChange(new ValueEvent(from, this));
    }

    public final int getExtent() {
        return amount;
    }

    public final int getMinimum() {
        return minimum;
    }

    public final int getMaximum() {
        return maximum;
    }

    public final void addValueListener(ValueListener l) {
        listeners.addElement(l);
    }

    private void fireChange(ValueEvent ce) {
        // Listeners are called in the order they were added, on the caller's thread.
        Enumeration enm = listeners.elements();
        while (enm.hasMoreElements()) {
            ((ValueListener) enm.nextElement()).valueChanged(ce);
        }
    }

    public String toString() {
        return this.getClass().getName() + "[value=" + value + ",amount=" + amount + ",min=" + minimum + ",max=" + maximum + "]";
    }
}
