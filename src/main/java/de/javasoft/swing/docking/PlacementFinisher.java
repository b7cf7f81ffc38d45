/*
 * Posted by PlacementTask so that the handle is laid out and updated on the event dispatch thread.
 */
package de.javasoft.swing.docking;

final class PlacementFinisher implements Runnable {
   private PlacementTask task;

   PlacementFinisher(PlacementTask task) {
      this.task = task;
   }

   public final void run() {
      this.task.manager.handle.layoutHandle();
      this.task.manager.handle.updateHandle();
   }
}
