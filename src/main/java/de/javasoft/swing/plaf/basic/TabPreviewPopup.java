package de.javasoft.swing.plaf.basic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.JPopupMenu;

import de.javasoft.swing.ExtendedTabbedPane;
import de.javasoft.swing.PopupProperties;

/**
A thumbnail preview popup menu
 */
final class TabPreviewPopup extends JPopupMenu {
   //tab pane
   private ExtendedTabbedPane tabPane;

   //corresponding tab index
   private int tabIndex;

   /**
    * Read by PreviewImagePanel for sizing and painting; null until updatePreviewImage runs.
    */
   BufferedImage image;

   /**
   Creates a preview popup
   @param tabPane the owner tabbed pane
   @param tabIndex the index of the corresponding tab
   */
   public TabPreviewPopup(ExtendedTabbedPane tabPane, int tabIndex) {
      super();
      this.tabPane = tabPane;
      this.tabIndex = tabIndex;
      setLayout(new BorderLayout());

      //create components
      add(new PreviewImagePanel(this, (byte) 0));
   }//end init

   /**
   Returns the corresponding tab index
   @return the corresponding tab index
   */
   public final int getTabIndex() {
      return tabIndex;
   }//end getTabIndex()

   public final void updatePreviewImage() {
      //the scale factor
      double scale      = 0.0d;

      // The tab's content component may be null; then a 1x1 size is used so the scale division
      // still works.
      Component tab        = tabPane.getComponentAt(tabIndex);
      double tabWidth      = tab == null ? 1 : tab.getWidth();
      double tabHeight     = tab == null ? 1 : tab.getHeight();
      Component component  = tab;
      Dimension maxSize = new Dimension(300, 200);
      int maxWidth = maxSize.width;
      int maxHeight = maxSize.height;

      //compute the best fitting dimension according to the tab aspect ratio
      if (component != null) {
         // Fits the content's aspect ratio into 300x200. Example: content 600x200 has ratio 3.0
         // against 1.5, so the height becomes 300 / 3 = 100, giving 300x100.
         double tabRatio   = component.getWidth() / (double) component.getHeight();

         double ratio      = maxWidth / (double) maxHeight;

         if (ratio > tabRatio)
            maxWidth = (int) (maxHeight * tabRatio); else
            maxHeight = (int) (maxWidth / tabRatio);
      }//end if

      Dimension maxImageSize = new Dimension(maxWidth, maxHeight);

      // Smaller of both factors keeps the aspect ratio; for the 600x200 example, min(300/600,
      // 100/200) = 0.5.
      scale       = Math.min(maxImageSize.getWidth() / tabWidth, maxImageSize.getHeight() /
                             tabHeight);

      //create the preview image
      image       = PopupProperties.createPreviewImage(tab, scale, true);
   }//end updatePreviewImage()
}//end TabPreviewPopup
