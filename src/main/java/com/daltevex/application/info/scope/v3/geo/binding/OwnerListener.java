/*
 * Model listener that keeps a reference to its CounterFilter and declares no handler methods.
 */
package com.daltevex.application.info.scope.v3.geo.binding;

import com.daltevex.application.info.scope.v3.model.ModelListener;

final class OwnerListener implements ModelListener {
   final CounterFilter owner;

   OwnerListener(CounterFilter counterFilter) {
      this.owner = counterFilter;
   }
}
