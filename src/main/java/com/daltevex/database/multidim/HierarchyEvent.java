/*
 * Immutable notice passed to hierarchy listeners, carrying the object that raised a change and the
 * hierarchy model that changed.
 */
package com.daltevex.database.multidim;

public class HierarchyEvent {
    private final Object source;
    private final HierarchyModel hierarchyModel;

    public HierarchyEvent(Object source, HierarchyModel hierarchyModel) {
        this.source = source;
        this.hierarchyModel = hierarchyModel;
    }

    public Object getSource() {
        return source;
    }

    public HierarchyModel getHierarchyModel() {
        return hierarchyModel;
    }
}
