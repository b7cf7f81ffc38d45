/*
 * Immutable record of a change at one index of a FilterModel, together with the source object that
 * caused it. Only the source has a getter, and toString prints all three fields.
 */
package com.daltevex.application.info.scope.v3.list;

public class VisibilityEvent {

    private final Object source;

    private final FilterModel visibilityModel;

    private final int index;

    /**
     * @param source the source of the selection event for self-filtering, maybe null
     *
     */
    public VisibilityEvent(Object source, FilterModel visibilityModel, int index) {
        this.source = source;
        this.visibilityModel = visibilityModel;
        this.index = index;
    }

    /**
     * @return the source
     */
    public Object getSource() {
        return source;
    }

    public String toString() {
        return getClass().getName() +
                "[source=" +
                source +
                ",listVisibilityModel=" +
                visibilityModel +
                ",index=" +
                index +
                "]";
    }

}
