/*
 * Posted by scheduleUpdate; runs the manager's refresh on the event dispatch thread.
 */
package de.javasoft.swing.docking;

final class UpdateTask implements Runnable {
   private DockManager manager;

   UpdateTask(DockManager manager) {
      this.manager = manager;
   }

   public final void run() {
      this.manager.refresh();
   }
}
