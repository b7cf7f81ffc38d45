/*
 * Registers an IndexSelectionListener on the cursor model at construction; the binder keeps no
 * state, and the listener compares event sources with the binder's identity.
 */
package com.daltevex.application.info.scope.v3.list.binding;

import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.index.Index;
import com.daltevex.application.info.scope.v3.list.FilterListModel;

public final class IndexBinder {

  public IndexBinder(Index i, FilterListModel filterModel, CursorModel selectionModel) {
    selectionModel.addSelectionListener(new IndexSelectionListener(this, selectionModel, i, filterModel));
  }

}
