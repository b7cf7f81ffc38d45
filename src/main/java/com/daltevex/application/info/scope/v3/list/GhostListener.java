package com.daltevex.application.info.scope.v3.list;

/**
 * Listener interface for ghost state changes.
 */
public interface GhostListener
{

  /**
   * Fires when the ghost state changes.
   *
   * @param change the change
   */
  public void ghostChanged(HighlightEvent change);

}
