/*
 * Stand-in for the docking filter type of the commercial Synthetica docking framework (de.javasoft,
 * not served on Maven Central). Written from its callers: the filter of a dockable tells whether
 * another dockable may dock at a side of it.
 */
package de.javasoft.swing.docking;

public interface DockableFilter {

    boolean allowsDocking(String side);
}
