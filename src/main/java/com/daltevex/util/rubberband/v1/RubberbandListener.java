/*
 * Callback a rubberband model calls with an event describing a change.
 */
package com.daltevex.util.rubberband.v1;

public interface RubberbandListener {

    public void rubberbandChanged(RubberbandEvent event);
}
