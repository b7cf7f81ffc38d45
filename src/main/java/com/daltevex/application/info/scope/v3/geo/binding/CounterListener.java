/*
 * Model listener that keeps a reference to its CountingFilter and declares no handler methods.
 */
package com.daltevex.application.info.scope.v3.geo.binding;

import com.daltevex.application.info.scope.v3.model.ModelListener;

final class CounterListener implements ModelListener {
   final CountingFilter owner;

   CounterListener(CountingFilter countingFilter) {
      this.owner = countingFilter;
   }
}
