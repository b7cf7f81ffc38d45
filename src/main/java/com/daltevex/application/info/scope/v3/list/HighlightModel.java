package com.daltevex.application.info.scope.v3.list;

/**
 * Highlight changes carry a source so a listener can skip updates it made itself.
 */
public interface HighlightModel {

  /**
   * Returns whether or not the list item at the specified index is highlighted.
   *
   * @param index
   *          the index of an item in the list
   * @return
   *          true if the item is highlighted, otherwise false
   */
  boolean isHighlighted(int index);

  void setHighlighted(Object source, int index, boolean highlighted);

  void addRefreshListener(RefreshListener listener);
}
