/*
 * Stand-in for the docking filter of a dockable item of the commercial Synthetica docking framework
 * (de.javasoft, not served on Maven Central). Written from its callers: the tree's DockingRules
 * implements it for DockableItem, whose filter DockingView hands out as its DockableFilter.
 */
package de.javasoft.swing.docking;

public interface ItemFilter extends DockableFilter {
}
