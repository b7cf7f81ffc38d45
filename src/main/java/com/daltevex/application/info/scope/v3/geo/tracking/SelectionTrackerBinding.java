package com.daltevex.application.info.scope.v3.geo.tracking;

import com.daltevex.application.info.scope.v3.index.Indexable;

/**
 * Binding created by <code>SelectionTracker</code>; it keeps no state.
 *
 * @see SelectionTracker
 */
final class SelectionTrackerBinding implements Indexable {
  /**
   * The tracker is accepted but not stored.
   */
  SelectionTrackerBinding(final SelectionTracker source) {
  }
}
