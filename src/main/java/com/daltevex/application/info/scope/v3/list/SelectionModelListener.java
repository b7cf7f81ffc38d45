package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.index.Indexable;

/**
 * An Indexable registered by BooleanSelectionModel2 with its source; the constructor ignores its
 * argument.
 */
final class SelectionModelListener implements Indexable {
    SelectionModelListener(BooleanSelectionModel2 booleanSelectionModel2) {
    }
}
