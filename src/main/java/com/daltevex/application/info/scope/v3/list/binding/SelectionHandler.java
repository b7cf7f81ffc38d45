/*
 * Empty Indexable implementation; its constructor ignores the SelectionTracker passed in.
 */
package com.daltevex.application.info.scope.v3.list.binding;

import com.daltevex.application.info.scope.v3.index.Indexable;

final class SelectionHandler implements Indexable {

  SelectionHandler(SelectionTracker selectionTracker) {
  }

}
