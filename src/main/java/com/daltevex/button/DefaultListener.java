package com.daltevex.button;

/**
 * A listener informed of the events of a <code>ListenerSource</code>.
 */
public abstract class DefaultListener implements Listener {

  /**
   * Does nothing. Subclasses override it only when they react to events.
   */
  public void onChange() {
  }

}
