/*
 * Stand-in for the drag operation type of the commercial Synthetica docking framework (de.javasoft,
 * not served on Maven Central). Written from its callers, the dockables' drag callbacks
 * (onDockStart, onDrop, ...), which pass it on and call no member of it.
 */
package de.javasoft.swing.docking;

public final class DragAction {
}
