/*
 * Presents an ItemModel as a ListDataSource. Values, size and prefix search all delegate to the
 * item model, and a GhostListAdapter is registered on it at construction.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.model.ItemModel;

/**
 * This class adapts a {@link com.daltevex.application.info.scope.v3.model.ItemModel}
 * to a {@link ListDataSource}.
 */
public class ListAdapter extends AbstractListModel implements ListDataSource {

    private final ItemModel model;

    private final ListAdapter self = this;

    public ListAdapter(final ItemModel model) {
        this.model = model;
        model.addModelListener(new GhostListAdapter(this));
    }

    public Object getValueAt(int index) {
        return model.getItem(index);
    }

    @Override
    public int indexOf(final String text) {
        return model.indexOf(text);
    }

    public int getSize() {
        return model.getSize();
    }

}
