/*
 * Stand-in for the view factory base of the commercial Synthetica docking framework (de.javasoft,
 * not served on Maven Central). Written from its caller, the tree's DockingFactory: a factory makes
 * the view that a dockable of its class is docked into.
 */
package de.javasoft.swing.docking;

public abstract class AbstractDockingFactory implements DropHandler {

    protected abstract DockableView createView();
}
