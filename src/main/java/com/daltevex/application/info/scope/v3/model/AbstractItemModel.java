package com.daltevex.application.info.scope.v3.model;

/**
 * Abstract item model.
 */
public abstract class AbstractItemModel implements ItemModel {

    /**
     * Returns the index of the <code>item</code>.
     *
     * @param item item
     * @return index if item is in the list, -1 otherwise
     */
    public int indexOf(final Object item) {
        // Without a break, a duplicate item yields its last index. A null item throws
        // NullPointerException.
        int index = -1;
        for (int i = 0, n = getSize(); i < n; i++) {
            if (item.equals(getItem(i))) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Returns the index of the <code>item</code>, performing a prefix-match.
     *
     * @param prefix item prefix
     * @return index if item is in the list, -1 otherwise
     */
    public int indexOf(final String prefix) {
        int index = -1;
        for (int i = 0, n = getSize(); i < n; i++) {
            // Case-insensitive prefix match that returns the first hit, e.g. "ab" matches "ABC" at
            // the first such index. An empty prefix matches index 0 when any item exists.
            if (getItem(i).toString().toUpperCase().startsWith(prefix.toUpperCase())) {
                index = i;
                break;
            }
        }
        return index;
    }
}
