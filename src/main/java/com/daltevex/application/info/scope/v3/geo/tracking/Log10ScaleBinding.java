package com.daltevex.application.info.scope.v3.geo.tracking;

import com.daltevex.application.info.scope.v3.index.Indexable;

/**
 * Binding created by <code>Log10Scale</code>; it keeps no state.
 *
 * @see com.daltevex.application.info.scope.v3.geo.tracking.Log10SelectionListener
 */
final class Log10ScaleBinding implements Indexable {
  /**
   * The source is accepted but not stored.
   */
  Log10ScaleBinding(Log10Scale source) {
  }
}
