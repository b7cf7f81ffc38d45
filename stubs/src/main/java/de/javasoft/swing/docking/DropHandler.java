/*
 * Stand-in for the view factory type of the commercial Synthetica docking framework (de.javasoft,
 * not served on Maven Central). Written from its callers: DockingView registers its factory (the
 * tree's DockingFactory) under this type with the DockingManager, per dockable class; no member of
 * it is called.
 */
package de.javasoft.swing.docking;

public interface DropHandler {
}
