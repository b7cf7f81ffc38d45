/*
 * Stand-in for the commercial JIDE Docking Framework (com.jidesoft.docking, not served on Maven
 * Central). Written from its callers on Swing and the served jide-oss JideTabbedPane: frames dock
 * by their initial side, in tabs; auto-hidden frames open from a button strip on their side.
 */
package com.jidesoft.docking;

/** A container that owns a docking manager. */
public interface DockableHolder {
    DockingManager getDockingManager();
}
