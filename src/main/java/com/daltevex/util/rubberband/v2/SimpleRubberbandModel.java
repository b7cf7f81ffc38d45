/*
 * Stores rubberband state in fields and calls each registered listener synchronously whenever a
 * setter changes a value, while calls that change nothing send no event.
 */
package com.daltevex.util.rubberband.v2;

import java.util.Vector;

public class SimpleRubberbandModel implements RubberbandModel {

    /**
     * -1 marks an unset position, which keeps isEnabledAndValid false until both positions become
     * non-negative.
     */
    private int startPosition = -1;
    private int endPosition = -1;
    private int type = 0;
    private boolean enabled;

    private final Vector listeners = new Vector();

    public void setRubberband(Object object, int startPosition, int endPosition, int type) {
        // A difference in any of the three values triggers one notification after all three are
        // stored, so listeners read a consistent state.
        if (this.startPosition != startPosition ||
                this.endPosition != endPosition ||
                this.type != type) {
            this.startPosition = startPosition;
            this.endPosition = endPosition;
            this.type = type;
            notifyRubberbandChanged(new RubberbandEvent(this, object));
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
     * True only if enabled and both positions are at least 0; for example, start 0 with end 0
     * passes.
     */
    public boolean isEnabledAndValid() {
        return enabled && startPosition >= 0 && endPosition >= 0;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final Object object, final boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            notifyRubberbandChanged(new RubberbandEvent(this, object));
        }
    }

    public void addRubberbandListener(final RubberbandListener listener) {
        listeners.addElement(listener);
    }

    public void removeRubberbandListener(final RubberbandListener listener) {
        listeners.removeElement(listener);
    }

    /**
     * Listeners run in registration order, and because the loop rereads the size, one added during
     * notification is also called.
     */
    private void notifyRubberbandChanged(final RubberbandEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            final RubberbandListener listener = (RubberbandListener) listeners.elementAt(i);
            listener.rubberbandChanged(event);
        }
    }
}
