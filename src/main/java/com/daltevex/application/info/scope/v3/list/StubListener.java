package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.index.Indexable;

/**
 * An Indexable that takes a SelectionModel and ignores it.
 */
final class StubListener implements Indexable {
    StubListener(SelectionModel selectionModel) {
    }
}
