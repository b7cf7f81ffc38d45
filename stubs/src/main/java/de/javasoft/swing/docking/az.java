/*
 * Stand-in for an obfuscated type of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central), under the name its callers use; written from its one implementer,
 * com.daltevex.docking.DockableModel (and DockFilter, DockableViewFactory), with only what they use.
 */
package de.javasoft.swing.docking;

/** Filter of the sides ("NORTH", "SOUTH", "EAST", "WEST", "CENTER") a dockable may be docked to. */
public interface az {
    boolean a(String side);
}
