package com.daltevex.application.info.scope.v3.geo.tracking;

import com.daltevex.application.info.scope.v3.index.Indexable;

/**
 * Binding created by <code>CountTracker</code>; it keeps no state.
 *
 * @see CountTracker
 */
final class CountTrackerBinding implements Indexable {
  /**
   * The tracker is accepted but not stored.
   */
  CountTrackerBinding(final CountTracker source) {
  }
}
