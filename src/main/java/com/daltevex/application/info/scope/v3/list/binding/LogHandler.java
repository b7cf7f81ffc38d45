/*
 * Empty Indexable implementation registered by LogTransform; its constructor ignores all three
 * arguments.
 */
package com.daltevex.application.info.scope.v3.list.binding;

import com.daltevex.application.info.scope.v3.index.Indexable;
import com.daltevex.application.info.scope.v3.list.FilterListModel;
import com.daltevex.application.info.scope.v3.scrollbar.ZoomModel;

final class LogHandler implements Indexable {

  LogHandler(LogTransform logTransform, ZoomModel zoomModel, FilterListModel filterModel) {
  }

}
