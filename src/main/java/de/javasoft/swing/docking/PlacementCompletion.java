/*
 * Final step of a selection change, posted to the event dispatch thread by DeferredPlacement. It
 * resets the handle's slide state to -1 and lays out and updates the handle. It then fires a
 * single event carrying the manager's side: type 0 with the new selection, or type 2 with the
 * previous one when nothing new is selected, and nothing when both are null.
 */
package de.javasoft.swing.docking;

final class PlacementCompletion implements Runnable {
   private DeferredPlacement task;
   private final Dockable item;
   private final Dockable target;

   PlacementCompletion(DeferredPlacement task, Dockable item, Dockable target) {
      this.task = task;
      this.item = item;
      this.target = target;
   }

   public final void run() {
      this.task.manager.handle.setSlideState(-1);
      this.task.manager.handle.layoutHandle();
      this.task.manager.handle.updateHandle();
      DockManager manager = this.task.manager;
      boolean fallback = false;
      Dockable eventDockable = this.target;
      if (eventDockable == null && this.item != null) {
         eventDockable = this.item;
         fallback = true;
      }

      if (eventDockable != null) {
         manager.fireEvent(new DockEvent(eventDockable, fallback ? 2 : 0, this.task.manager.position));
      }

   }
}
