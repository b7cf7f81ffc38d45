package de.javasoft.swing.plaf.basic;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Keeps the preview handler in step when the popup closes by cancellation.
 */
final class PreviewPopupListener implements PopupMenuListener {
   //owner
   private TabPreviewHandler owner;

   PreviewPopupListener(TabPreviewHandler owner) {
      super();
      this.owner = owner;
   }//end init

   public final void popupMenuWillBecomeVisible(PopupMenuEvent e) { }
   public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) { }

/**
Reset the preview handler's state after cancel
 */
   public final void popupMenuCanceled(PopupMenuEvent e) {
      // Resetting the handler lets the same tab show its preview again on the next hover.
      owner.hidePreview();
   }//end popupMenuCanceled(PopupMenuEvent)   
}//end PreviewPopupListener
