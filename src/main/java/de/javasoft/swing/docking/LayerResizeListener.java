/*
 * Added to a root's layered pane by attachDocks; each resize whose source is a JLayeredPane posts
 * a refresh, so bars and handle are laid out again for the new size.
 */
package de.javasoft.swing.docking;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLayeredPane;

final class LayerResizeListener extends ComponentAdapter {
   private DockManager manager;

   LayerResizeListener(DockManager manager) {
      this.manager = manager;
   }

   public final void componentResized(ComponentEvent event) {
      if (event.getSource() instanceof JLayeredPane) {
         this.manager.scheduleUpdate();
      }
   }
}
