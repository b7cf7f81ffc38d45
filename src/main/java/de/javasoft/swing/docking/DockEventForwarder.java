/*
 * Listener that every DockManager adds in its constructor; for each event it receives, it
 * activates the source dockable's component, passing false.
 */
package de.javasoft.swing.docking;

final class DockEventForwarder implements DockListener {
   DockEventForwarder(DockManager manager) {
   }

   @Override
   public final void dispatch(DockEvent event) {
      Dockable dockable;
      DockingManager.activate((dockable = (Dockable)event.getSource()).getComponent(), false);
   }
}
