/*
 * Presents an Index as a ListSource: each row value, prefix search and the row count all come
 * straight from the wrapped index.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.index.Index;

public final class ListAdapter extends AbstractListModel implements ListSource {
    private final Index scope;

    public ListAdapter(final Index scope) {
        this.scope = scope;

        new ListAdapterListener(this);
    }

    @Override
    public final Object getValue(int i) {
        return scope.getValue(i);
    }

    @Override
    public final int indexOf(String s) {
        return scope.findByPrefix(s);
    }

    @Override
    public final int size() {
        return scope.size2();
    }
}
