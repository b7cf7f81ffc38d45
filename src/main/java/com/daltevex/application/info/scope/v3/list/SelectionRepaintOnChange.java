/*
 * Indexable that BooleanSelectionModel registers on its source; the constructor keeps no reference
 * to the model.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.index.Indexable;

final class SelectionRepaintOnChange implements Indexable {

    SelectionRepaintOnChange(BooleanSelectionModel booleanFilterListModel) {
    }

}
