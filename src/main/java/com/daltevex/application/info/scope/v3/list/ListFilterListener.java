package com.daltevex.application.info.scope.v3.list;

import java.io.Serializable;

/**
 * This is the standard way to listen for changes to a {@link ListFilterModel}. To
 * respond to the event, attach the listener to a {@link ListFilterModel}.
 */

public interface ListFilterListener extends Serializable {
  /**
   * Notifies this listener that an item has changed.
   * @param listEvent the filter event
   */
  void filterChanged(final FilterEvent listEvent);
}
