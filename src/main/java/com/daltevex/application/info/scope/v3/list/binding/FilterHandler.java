/*
 * Empty Indexable implementation; its constructor ignores the ItemTracker passed in.
 */
package com.daltevex.application.info.scope.v3.list.binding;

import com.daltevex.application.info.scope.v3.index.Indexable;

final class FilterHandler implements Indexable {

  FilterHandler(ItemTracker itemTracker) {
  }

}
