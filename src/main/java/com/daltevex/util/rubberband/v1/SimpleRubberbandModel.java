/*
 * Holds rubberband state in plain fields and notifies registered listeners synchronously, on the
 * calling thread, only when a setter actually changes a value. Each notification builds a fresh
 * event with this model and the caller's source.
 */
package com.daltevex.util.rubberband.v1;

import java.util.Vector;

public class SimpleRubberbandModel implements RubberbandModel {

    /**
     * Positions start at -1, so isValid stays false until both are set to zero or more.
     */
    private int startPosition = -1;
    private int endPosition = -1;
    private int type = 0;
    private boolean enabled;

    private final Vector listeners = new Vector();

    public void setRubberband(final Object source,
                              final int startPosition,
                              final int endPosition,
                              final int type) {
        // Calling again with identical positions and type does nothing, so listeners see no
        // duplicate events.
        if (this.startPosition != startPosition ||
                this.endPosition != endPosition ||
                this.type != type) {
            this.startPosition = startPosition;
            this.endPosition = endPosition;
            this.type = type;
            notifyRubberbandChanged(new RubberbandEvent(this, source));
        }
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public int getType() {
        return type;
    }

    /**
     * Example: enabled with start 5 and end -1 is invalid, and disabled with 5 and 9 is also
     * invalid.
     */
    public boolean isValid() {
        return enabled && startPosition >= 0 && endPosition >= 0;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final Object source, final boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            notifyRubberbandChanged(new RubberbandEvent(this, source));
        }
    }

    /**
     * Vector allows duplicates, so a listener added twice is notified twice, and one removal drops
     * only one copy.
     */
    public void addRubberbandListener(final RubberbandListener listener) {
        listeners.addElement(listener);
    }

    public void removeRubberbandListener(final RubberbandListener listener) {
        listeners.removeElement(listener);
    }

    private void notifyRubberbandChanged(final RubberbandEvent event) {
        // The size is reread on each pass, so a listener added during a callback also receives
        // this event.
        for (int i = 0; i < listeners.size(); i++) {
            final RubberbandListener listener = (RubberbandListener) listeners.elementAt(i);
            listener.rubberbandChanged(event);
        }
    }
}
