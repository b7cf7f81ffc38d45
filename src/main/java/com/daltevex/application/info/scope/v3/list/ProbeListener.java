/*
 * A ModelListener2 holding a BooleanSelectionModel; it declares no callbacks of its own.
 */
package com.daltevex.application.info.scope.v3.list;

final class ProbeListener implements ModelListener2 {
    final BooleanSelectionModel selection;

    ProbeListener(BooleanSelectionModel selectionModel) {
        selection = selectionModel;
    }
}
