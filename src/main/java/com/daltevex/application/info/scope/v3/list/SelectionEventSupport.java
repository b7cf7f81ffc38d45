/*
 * Keeps a vector of filter listeners for selection models and sends selection events to them in
 * registration order.
 */
package com.daltevex.application.info.scope.v3.list;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Implements the listener management for selection state implementations.
 * <p/>
 * @see com.daltevex.application.info.scope.v3.list.SelectionState
 * 
 */
public abstract class SelectionEventSupport implements ScopeListModel
{

  protected final Vector listeners = new Vector();

  public void addListener(FilterListener listener)
  {
    listeners.addElement(listener);
  }

  /**
   * Per-index changes reach each listener through its addListener method, with the event as the
   * argument.
   */
  protected void fireSelectionChanged(SelectionEvent event)
  {
    Enumeration enumeration = listeners.elements();
    while (enumeration.hasMoreElements())
    {
      ((FilterListener)enumeration.nextElement()).addListener(event);
    }
  }

  /**
   * The summary event reaches each listener through its removeListener method instead.
   */
  protected void fireSelectionDeselected(SelectionEvent event)
  {
    Enumeration enumeration = listeners.elements();
    while (enumeration.hasMoreElements())
    {
      ((FilterListener)enumeration.nextElement()).removeListener(event);
    }
  }

}
