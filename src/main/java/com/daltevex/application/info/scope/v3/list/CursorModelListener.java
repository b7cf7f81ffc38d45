/*
 * An Indexable that CursorModel registers with its source; the constructor ignores both arguments.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.index.Indexable;

final class CursorModelListener implements Indexable {
    CursorModelListener(CursorModel cursorModel, ListSource source) {
    }
}
