/*
 * Stand-in for an internal class of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central), written from its callers in the tree (DockManager and the classes around it).
 * The placements of the dockables, by dockable id.
 */
package de.javasoft.swing.docking;

import java.util.HashMap;
import java.util.Map;

final class DockModel {

    private final Map<String, Placement> placements = new HashMap<>();

    /** The placement of the dockable, made on first use. */
    Placement getPlacement(Dockable dockable, boolean floating) {
        return placements.computeIfAbsent(dockable.getId(), id -> new Placement());
    }

    Placement removePlacement(Dockable dockable) {
        return placements.remove(dockable.getId());
    }
}
