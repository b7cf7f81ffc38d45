/*
 * Holds a mutable set of rendering hints and notifies listeners after each setHint; listeners are
 * held weakly through WeakListener wrappers.
 */
package com.daltevex.util.rendering;

import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HintsModel {
    private RenderingHints hints = new RenderingHints(new HashMap());
    /**
     * Copy-on-write, so a WeakListener can remove itself while setHint is iterating without a
     * ConcurrentModificationException.
     */
    private final List listeners = new CopyOnWriteArrayList();

    public void setHint(RenderingHints.Key key, Object value) {
        hints.put(key, value);
        
        // The event carries no data, so listeners read the new state from getHints.
        HintsChangeEvent event = new HintsChangeEvent(this, this);
        
        for (HintsListener listener : (List<HintsListener>) listeners) {
            listener.onChange(event);
        }
    }

    public RenderingHints getHints() {
        return hints;
    }

    public void addListener(HintsListener listener) {
        listeners.add(new WeakListener(this, listener));
    }

    public void removeListener(HintsListener listener) {
        // Takes out the weak wrapper that addListener stored for the listener, or the wrapper itself.
        listeners.removeIf(l -> l == listener || ((WeakListener) l).ref.get() == listener);
    }
}
