/*
 * Receives the four kinds of hierarchy change, each as a HierarchyEvent over nodes of type T.
 */
package com.daltevex.hierarchy;

import java.util.EventListener;

public interface HierarchyListener<T> extends EventListener {

    void hierarchyNodeInserted(HierarchyEvent<T> event);

    void hierarchyNodeChanged(HierarchyEvent<T> event);

    void hierarchyNodeRemoved(HierarchyEvent<T> event);

    void hierarchyStructureChanged(HierarchyEvent<T> event);
}
