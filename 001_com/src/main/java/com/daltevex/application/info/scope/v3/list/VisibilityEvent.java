/*
 * Immutable description of a visibility change: the originator, the VisibilityModel concerned and
 * the item index. Only the originator has a getter.
 */
package com.daltevex.application.info.scope.v3.list;

public final class VisibilityEvent {

    private final Object source;

    private final VisibilityModel visibilityModel;

    private final int index;

    public VisibilityEvent(Object source, VisibilityModel visibilityModel, int index) {
        this.source = source;
        this.visibilityModel = visibilityModel;
        this.index = index;
    }

    public final Object getSource() {
        return source;
    }

    /**
     * Produces text such as ClassName[source=...,listVisibilityModel=...,index=2]; this is the
     * only way the model and index are read out.
     */
    public final String toString() {

        final StringBuilder buf = new StringBuilder();
        buf.append(getClass().getName());
        buf.append("[");
        buf.append("source=");
        buf.append(source);
        buf.append(",");
        buf.append("listVisibilityModel=");
        buf.append(visibilityModel);
        buf.append(",");
        buf.append("index=");
        buf.append(index);
        buf.append("]");

        return buf.toString();
    }

}
