/*
 * Stand-in for the dockable listener type of the commercial Synthetica docking framework
 * (de.javasoft, not served on Maven Central). Written from its callers, which only add and list
 * listeners of a dockable and call no member of them.
 */
package de.javasoft.swing.docking;

import java.util.EventListener;

public interface DockableListener extends EventListener {
}
