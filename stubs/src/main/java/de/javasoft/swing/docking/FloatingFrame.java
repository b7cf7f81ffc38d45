/*
 * Stand-in for an internal class of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central), written from its callers in the tree (ComponentRegistry, DockManager).
 * A frame that shows dockables outside the main window.
 */
package de.javasoft.swing.docking;

import javax.swing.JFrame;

class FloatingFrame extends JFrame implements FloatingWindow {
}
