/*
 * A ModelListener2 that holds a DefaultHighlightModel and declares no methods of its own.
 */
package com.daltevex.application.info.scope.v3.list;

final class ChangeForwarder implements ModelListener2 {
    final DefaultHighlightModel highlightModel;

    ChangeForwarder(DefaultHighlightModel ghost) {
        this.highlightModel = ghost;
    }
}
