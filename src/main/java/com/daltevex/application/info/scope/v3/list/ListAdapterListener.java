package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.index.Indexable;

/**
 * An Indexable created by ListAdapter; its constructor ignores its argument.
 */
final class ListAdapterListener implements Indexable {
    ListAdapterListener(ListAdapter listAdapter) {
    }
}
