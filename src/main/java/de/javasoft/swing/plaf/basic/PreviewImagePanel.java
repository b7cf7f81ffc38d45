/*
 * Paints the popup's preview image at the inset origin and sizes itself to that image plus insets,
 * so the popup fits the thumbnail; without an image it paints nothing and asks for only the
 * insets.
 */
package de.javasoft.swing.plaf.basic;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;

final class PreviewImagePanel extends JComponent {
   private TabPreviewPopup popup;

   private PreviewImagePanel(TabPreviewPopup popup) {
      super();
      this.popup = popup;
   }//end init

   public final Dimension getPreferredSize() {

      Insets insets = getInsets();
      // The image is read from the popup at each call, so the size follows whichever image the
      // popup holds at layout time.
      int w = popup.image == null ? 0 : popup.image.getWidth(null);
      int h = popup.image == null ? 0 : popup.image.getHeight(null);

      return new Dimension(w + insets.left + insets.right, h + insets.top + insets.bottom);
   }//end getPreferredSize()

   protected final void paintComponent(Graphics g) {
      if (popup.image == null)
         return;

      Insets insets = getInsets();

      g.drawImage(popup.image, insets.left, insets.top, null);
   }//end paintComponent(Graphics)

   PreviewImagePanel(TabPreviewPopup popup, byte b) {
      this(popup);
   }
}//end PreviewImagePanel
