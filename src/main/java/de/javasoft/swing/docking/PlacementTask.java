/*
 * Middle step of a selection change: on the UpdateThread, between the two slide animations, it
 * writes the side and key into the manager. It then posts a PlacementFinisher so the handle is
 * laid out again on the event dispatch thread.
 */
package de.javasoft.swing.docking;

import java.awt.EventQueue;

final class PlacementTask implements Runnable {
   final DockManager manager;
   private final int layer;
   private final String name;

   PlacementTask(DockManager manager, int layer, String name) {
      this.manager = manager;
      this.layer = layer;
      this.name = name;
   }

   public final void run() {
      this.manager.position = this.layer;
      this.manager.key = this.name;
      EventQueue.invokeLater(new PlacementFinisher(this));
   }
}
