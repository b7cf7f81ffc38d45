/*
 * Stand-in for the docking manager of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central). Written from its callers in the tree that compile: the registry of
 * dockables by id and of view factories by dockable class; the docking area of a dockable is the
 * nearest view that holds its component; a side of a new dockable starts at a quarter of the view.
 */
package de.javasoft.swing.docking;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

public final class DockingManager {

    private static final Map<String, Dockable> DOCKABLES = new HashMap<>();
    private static final Map<Class<?>, DropHandler> FACTORIES = new HashMap<>();

    private DockingManager() {
    }

    public static void register(Dockable dockable) {
        DOCKABLES.put(dockable.getId(), dockable);
    }

    public static Dockable getDockable(String id) {
        return DOCKABLES.get(id);
    }

    public static DropHandler getFactory(Class<?> dockableClass) {
        return FACTORIES.get(dockableClass);
    }

    public static void setFactory(Class<?> dockableClass, DropHandler factory) {
        FACTORIES.put(dockableClass, factory);
    }

    public static float getDefaultSideValue() {
        return 0.25f;
    }

    public static DockableView getDockingArea(Dockable dockable) {
        for (Component c = dockable.getComponent() == null ? null : dockable.getComponent().getParent(); c != null; c = c.getParent()) {
            if (c instanceof DockableView) {
                return (DockableView) c;
            }
        }
        return null;
    }
}
