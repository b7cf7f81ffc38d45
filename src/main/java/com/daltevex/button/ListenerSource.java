package com.daltevex.button;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A source of events that notifies all of its
 * listeners whenever an event is fired.
 * Listeners can be added.
 */
public abstract class ListenerSource {

  /**
   * Listeners are notified in the order in which they were added. The same listener added twice is
   * called twice.
   */
  private boolean enabled = false;

  private Vector listeners = new Vector();

  /**
   * Fires the event to the listeners.
   *
   * @param origin the origin of the event.
   */
  public void fire(final Object origin) {
    // the event is created but not passed to the listeners
    final SourceEvent event = new SourceEvent(origin, this);

    Listener listener;
    // The Vector is iterated directly, so a listener added during a fire may also be notified in
    // that same pass.
    for (final Enumeration e = listeners.elements(); e.hasMoreElements();) {
      listener = (Listener) e.nextElement();
      listener.onChange();
    }
  }

  /**
   * Returns whether the source is enabled.
   *
   * @return <code>true</code> if enabled, <code>false</code> otherwise.
   */
  public boolean isEnabled() {
    return false;
  }

  /**
   * Adds a listener to this source.
   *
   * @param l the listener to be added.
   */
  public void addListener(final Listener l) {
    // No check for null or duplicates is made here.
    listeners.addElement(l);
  }

}
