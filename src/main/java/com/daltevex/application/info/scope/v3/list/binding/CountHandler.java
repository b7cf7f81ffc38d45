/*
 * Empty Indexable implementation; its constructor ignores the FilterCounter passed in.
 */
package com.daltevex.application.info.scope.v3.list.binding;

import com.daltevex.application.info.scope.v3.index.Indexable;

final class CountHandler implements Indexable {

  CountHandler(FilterCounter filterCounter) {
  }

}
