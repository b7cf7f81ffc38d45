/*
 * Redirects each mouse, motion and wheel event from the component it listens on to the tab
 * viewport of the given tabbed pane UI. The viewport then handles clicks, drags and scrolling as
 * if they had hit it directly.
 */
package de.javasoft.swing.plaf.basic;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.SwingUtilities;

final class MouseEventForwarder implements MouseListener, MouseMotionListener, MouseWheelListener {
   private Component target;

   private MouseEventForwarder(BasicJYTabbedPaneUI tabPaneUi) {
      // The viewport is captured once, so events keep going to this instance even if the UI later
      // swaps it.
      this.target = tabPaneUi.tabViewport;
   }

   private void forwardEvent(MouseEvent e) {
      // The event is rebuilt with the viewport as source and its point shifted by the offset
      // between components, e.g. (5,3) on a label at (40,0) becomes (45,3).
      target.dispatchEvent(SwingUtilities.convertMouseEvent(e.getComponent(), e, target));
   }

   public final void mouseEntered(MouseEvent e)  { forwardEvent(e); }
   public final void mouseExited(MouseEvent e)   { forwardEvent(e); }
   public final void mouseClicked(MouseEvent e)  { forwardEvent(e); }
   public final void mousePressed(MouseEvent e)  { forwardEvent(e); }
   public final void mouseReleased(MouseEvent e) { forwardEvent(e); }
   public final void mouseMoved(MouseEvent e)    { forwardEvent(e); }
   public final void mouseDragged(MouseEvent e)  { forwardEvent(e); }

   public final void mouseWheelMoved(MouseWheelEvent e) {
      target.dispatchEvent(SwingUtilities.convertMouseEvent(e.getComponent(), e, target));
   }//end mouseWheelMoved(MouseWheelEvent)

   MouseEventForwarder(BasicJYTabbedPaneUI tabPaneUi, byte b) {
      this(tabPaneUi);
   }
}//end MouseEventForwarder
