package com.daltevex.application.info.scope.v3.list;

import java.util.Vector;

/**
 * Implements the listener management for <code>ListFilterable</code> implementations.
 * 
 */
public abstract class FilterSupport implements ListFilterable
{

  /**
   * Listeners are only stored here; no firing is done in this class.
   */
  protected final Vector listeners = new Vector();

  public void addListener(Marker marker)
  {
    listeners.addElement(marker);
  }

}
