/*
 * Stand-in for an internal class of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central), written from its callers in the tree (DockManager and the classes around it).
 * A window that shows a dockable outside the main window; its owner's dock manager serves it.
 */
package de.javasoft.swing.docking;

interface FloatingWindow {
}
