package com.daltevex.button;

/**
 * A listener informed of the events of a <code>ListenerSource</code>.
 */
public interface Listener {

  /**
   * Called once for every event fired by the source.
   */
  void onChange();

}
