/*
 * Final step of a selection change run by UpdateThread: run executes on that worker thread, so it
 * posts a PlacementCompletion onto the event dispatch thread with the previous and the new
 * selection.
 */
package de.javasoft.swing.docking;

import java.awt.EventQueue;

final class DeferredPlacement implements Runnable {
   final DockManager manager;
   private final Dockable item;
   private final Dockable target;

   DeferredPlacement(DockManager manager, Dockable item, Dockable target) {
      this.manager = manager;
      this.item = item;
      this.target = target;
   }

   public final void run() {
      EventQueue.invokeLater(new PlacementCompletion(this, this.item, this.target));
   }
}
