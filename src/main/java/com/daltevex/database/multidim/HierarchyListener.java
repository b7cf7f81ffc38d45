/*
 * Callback that a hierarchy model calls with an event when its tree changes.
 */
package com.daltevex.database.multidim;

public interface HierarchyListener {

    void hierarchyChanged(HierarchyEvent event);
}
