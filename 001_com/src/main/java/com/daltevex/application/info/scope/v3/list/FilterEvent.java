/*
 * Immutable record of one change to a ListFilterModel: the object that caused it, the item index
 * affected and whether filtering is now active. Listeners such as FilterChangeListener compare
 * getSource with their owner so they can ignore changes that owner made itself.
 */
package com.daltevex.application.info.scope.v3.list;

/**
 * Instances of this class describe changes to a {@link ListFilterModel}.
 */

public final class FilterEvent {

    private final Object source;

    /**
     * No getter exposes the model; it is read only by toString.
     */
    private final ListFilterModel filterModel;

    private final  int index;

    private final boolean active;

    public FilterEvent(Object source, ListFilterModel filterModel, int index, boolean active) {
        this.source = source;
        this.filterModel = filterModel;
        // The index may be negative, and FilterChangeListener then applies the change to the
        // Index's missing rows instead of to one item.
        this.index = index;
        this.active = active;
    }

    public final Object getSource() {
        return this.source;
    }

    public final int getIndex() {
        return this.index;
    }

    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final String toString() {
        return this.getClass().getName() + "[source=" + this.source + ",listFilterModel=" + this.filterModel + ",index=" + this.index + ",isActive=" + this.active + "]";
    }
}
