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

    private static final DockingManager INSTANCE = new DockingManager();
    private static final DockingSettings SETTINGS = new DockingSettings();

    private DockingManager() {
    }

    public static DockingSettings settings() {
        return SETTINGS;
    }

    public static DockingManager getInstance() {
        return INSTANCE;
    }

    /** The active dockable, or null. */
    public Dockable getActive() {
        return FocusHandler.instance.active;
    }

    /** Makes the registered dockable of a component active or inactive. */
    public static void activate(Component component, boolean active) {
        for (Dockable dockable : DOCKABLES.values()) {
            if (dockable.getComponent() == component) {
                FocusHandler.setActive(FocusHandler.instance, dockable, active);
                return;
            }
        }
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
