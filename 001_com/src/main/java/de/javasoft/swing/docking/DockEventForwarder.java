package de.javasoft.swing.docking;

final class DockEventForwarder implements DockListener {
   DockEventForwarder(DockManager manager) {
   }

   @Override
   public final void dispatch(DockEvent event) {
      Dockable dockable;
      DockableSupport.setActive((dockable = (Dockable)event.getSource()).getComponent(), false);
   }
}
