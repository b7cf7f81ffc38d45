/*
 * Immutable record of a change at one object index of an index model, carrying the object that
 * caused it; toString prints the class name and all three fields.
 */
package com.daltevex.high_d.list;

public class IndexEvent {

    private final Object source;
    private final IndexModel indexModel;
    private final int index;

    public IndexEvent(final Object source, final IndexModel indexModel, final int index) {
        this.source = source;
        this.indexModel = indexModel;
        this.index = index;
    }

    public Object getSource() {
        return source;
    }

    public IndexModel getIndexModel() {
        return indexModel;
    }

    public int getIndex() {
        return index;
    }

    public String toString() {
        return getClass().getName() + "[source=" + source + ",indexModel=" + indexModel + ",index=" + index + "]";
    }
}
