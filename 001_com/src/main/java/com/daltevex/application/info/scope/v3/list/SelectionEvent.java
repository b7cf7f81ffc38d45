/*
 * Immutable record of one selection change: the originator, the SelectionStore concerned, the item
 * index and the new selected state.
 */
package com.daltevex.application.info.scope.v3.list;

public final class SelectionEvent {

    private final Object source;

    /**
     * Has no getter; only toString reports it.
     */
    private final SelectionStore selectionModel;

    private final int index;

    private final boolean selected;

    public SelectionEvent(Object source, SelectionStore selectionModel, int index, boolean selected) {
        this.source = source;
        this.selectionModel = selectionModel;
        this.index = index;
        this.selected = selected;
    }

    public final Object getSource() {
        return source;
    }

    public final int getIndex() {
        return index;
    }

    public final boolean isSelected() {
        return selected;
    }

    /**
     * Produces text such as ClassName[source=...,listSelectionModel=...,index=3,isSelected=true].
     * The store is printed under the key listSelectionModel.
     */
    public final String toString() {

        final StringBuilder buf = new StringBuilder();
        buf.append(getClass().getName());
        buf.append("[");
        buf.append("source");
        buf.append("=");
        buf.append(source);
        buf.append(",");
        buf.append("listSelectionModel");
        buf.append("=");
        buf.append(selectionModel);
        buf.append(",");
        buf.append("index");
        buf.append("=");
        buf.append(index);
        buf.append(",");
        buf.append("isSelected");
        buf.append("=");
        buf.append(selected);
        buf.append("]");

        return buf.toString();
    }

}
