/*
 * Stand-in for the docking manager of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central). Written from its callers in the tree that compile: the registry of
 * dockables by id.
 */
package de.javasoft.swing.docking;

import java.util.HashMap;
import java.util.Map;

public final class DockingManager {

    private static final Map<String, Dockable> DOCKABLES = new HashMap<>();

    private DockingManager() {
    }

    public static void register(Dockable dockable) {
        DOCKABLES.put(dockable.getId(), dockable);
    }

    public static Dockable getDockable(String id) {
        return DOCKABLES.get(id);
    }
}
