package com.daltevex.high_d.list;

/**
 * Default list content model backed by an {@link IndexModel}.
 *
 * @param <V> value that makes the index
 */
public class DefaultListContentModel<V> extends AbstractListContentModel<V> {

    /**
     * All content is read from this index model, so the list reflects its order and count.
     */
    private final IndexModel<V> indexModel;

    public DefaultListContentModel(final IndexModel<V> indexModel) {
        this.indexModel = indexModel;
    }

    /**
     * Returns the object at the specified index
     *
     * @param index the index of the object
     * @return the value at <code>index</code>
     */
    @Override
    public V getObject(final int index) {
        return indexModel.getObject(index);
    }

    /**
     * Returns the index of the first object whose string representation starts with the specified string.
     *
     * @param string the start of the string representation of the value
     * @return the index of this object or -1 if not found.
     */
    @Override
    public int getObjectIndexStartWith(final String string) {
        // Delegates so the index model's own prefix search is used rather than the inherited one.
        return indexModel.getObjectIndexStartWith(string);
    }

    @Override
    public int getObjectCount() {
        return indexModel.getObjectCount();
    }
}
