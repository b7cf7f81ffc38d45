package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.index.Index;

/**
 * A FilterListModel built over an Index, reached through a ListAdapter that supplies its row
 * values, prefix lookup and size.
 */
public final class ScopeListController extends FilterListModel {
    public ScopeListController(Index scope) {
        super(new ListAdapter(scope));
    }
}
