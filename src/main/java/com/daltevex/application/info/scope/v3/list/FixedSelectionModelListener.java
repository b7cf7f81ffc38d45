package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.index.Indexable;

/**
 * An Indexable registered with the source by FixedSelectionModel; its constructor ignores its
 * argument.
 */
final class FixedSelectionModelListener implements Indexable {
    FixedSelectionModelListener(FixedSelectionModel fixedSelectionModel) {
    }
}
