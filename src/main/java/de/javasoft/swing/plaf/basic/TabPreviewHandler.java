package de.javasoft.swing.plaf.basic;

import de.javasoft.plaf.synthetica.StyleLookup;
import de.javasoft.swing.plaf.tabOverview.TabComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Shows a delayed thumbnail preview of the hovered tab. overTabIndex is -1 whenever no preview is
 * pending or visible.
 */
final class TabPreviewHandler implements ActionListener, MouseListener, MouseMotionListener, MouseWheelListener, 
                               PropertyChangeListener {
   //the currently mouse over-ed tab to show a preview for 
   private int overTabIndex = -1;

   //the timer which triggers the preview when expired
   private Timer previewTimer;

   //the preview popup menu
   private TabPreviewPopup previewPopup;

   //the tabbed pane UI
   final BasicJYTabbedPaneUI tabPaneUi;

/**
The constructor
@param tabPaneUi  the tabbed pane UI 
 */
   private TabPreviewHandler(BasicJYTabbedPaneUI tabPaneUi) {

      this.tabPaneUi = tabPaneUi;
   }//end init

   public final void mouseClicked(MouseEvent e) { }
   public final void mousePressed(MouseEvent e) { }
   public final void mouseReleased(MouseEvent e) { }
   public final void mouseEntered(MouseEvent e) { }
   /**
    * Leaving the area cancels a pending or visible preview.
    */
   public final void mouseExited(MouseEvent e) { hidePreview(); }
   
/**
The current rollover tab is determined and the preview for this tab may be shown.
 */
   public final void mouseMoved(MouseEvent e) { 
      showPreviewOnHover(tabPaneUi.getRolloverTab());
   }//end mouseMoved(MouseEvent)

   public final void mouseDragged(MouseEvent e) { }

   public final void mouseWheelMoved(MouseWheelEvent e) { 
      //hide the preview popup
      if (overTabIndex >= 0) hidePreview();
      showPreviewOnHover(tabPaneUi.getRolloverTab());
   }//end mouseWheelMoved(MouseWheelEvent)

   public final void propertyChange(PropertyChangeEvent e) {
      // The new value is unboxed without a check, so this property must always carry an Integer.
      if ("Synthetica.MOUSE_OVER".equals(e.getPropertyName()))
         showPreviewOnHover(((Integer) e.getNewValue()).intValue());
   }//end propertyChange(PropertyChangeEvent)
   
/**
Shows the preview popup when the timer has expired
 */
   public final void actionPerformed(ActionEvent e) {
      //tab for which to show the preview
      TabComponent tab = null;

      int tabPlacement  = 0;
      int ofsX          = 0, ofsY = 0;

      boolean isRotationEnabled = false;
      boolean isLTR             = tabPaneUi.tabPane.getComponentOrientation().isLeftToRight();

      // hidePreview clears the popup, so a timer event after hiding shows nothing.
      if (previewPopup == null)
         return;

      // The image is captured when the timer fires, not when hovering starts, so it shows the tab
      // content at display time.
      previewPopup.updatePreviewImage();  //update the preview image

      //compute the x and y offsets, so that the preview image 
      //appears beside the corresponding tab component
      tab = tabPaneUi.tabList.getTab(previewPopup.getTabIndex());

      isRotationEnabled = tabPaneUi.getTabbedPane().getTabRotationEnabled();

      tabPlacement = tabPaneUi.tabPane.getTabPlacement();

      // With rotation on, tabs on the leading side (LEFT in LTR, RIGHT in RTL) put the popup right
      // of the tab; on the trailing side it is shifted left by its own width; otherwise no
      // horizontal offset.
      ofsX = tabPlacement == (isLTR ? SwingConstants.LEFT : SwingConstants.RIGHT) &&
             isRotationEnabled ? tab.getWidth() : tabPlacement == (isLTR ? SwingConstants.RIGHT : SwingConstants.LEFT) &&
                                                  isRotationEnabled ? 
                                                  -previewPopup.getPreferredSize().width : 0;

      // For horizontal tabs, or vertical tabs without rotation, the popup goes below the tab, or
      // above it by its own height when tabs are at the bottom.
      ofsY = !tabPaneUi.isVerticalPlacement() || !isRotationEnabled ? (tabPlacement == SwingConstants.BOTTOM ? -previewPopup.getPreferredSize().height :
                                                                                              tab.getHeight()) : 0;

      //show the preview image for the current tab
      previewPopup.show(tab, ofsX, ofsY);
   }//end actionPerformed(ActionEvent)

/**
This method triggers the scaled preview of the mouse over-ed tab
 */   
   private void showPreviewOnHover(int tabIndex) {

      // Invalid or disabled tabs return without hiding, so a visible preview stays as it is.
      if (tabIndex < 0 || 
          tabIndex >= tabPaneUi.tabPane.getTabCount() ||
          !tabPaneUi.tabPane.isEnabledAt(tabIndex)) {

         return;

      } else if (tabIndex == tabPaneUi.tabPane.getSelectedIndex()) {
         // hide the preview for the active tab
         hidePreview();

      } else if (tabIndex != overTabIndex) {
         // hidePreview resets overTabIndex, so it must run before the new index is stored.
         if (overTabIndex >= 0) hidePreview(); //hide the previously shown preview popup

         showPreview(tabIndex);

         // Moving within the same tab later matches overTabIndex and does not restart the timer.
         overTabIndex = tabIndex;
      }//end if..else if..else if
   }//end showPreviewOnHover(int)

/**
Shows the preview image of the specified tab
@param tabIndex the tab index for which to show the preview
*/
   private void showPreview(final int tabIndex) {
      if (previewTimer != null) hidePreview();
      previewPopup = new TabPreviewPopup(tabPaneUi.getTabbedPane(), tabIndex);
      previewPopup.addPopupMenuListener(new PreviewPopupListener(this));
      // Delay in milliseconds from the style key, 1500 by default; the timer fires once only.
      previewTimer = new Timer(StyleLookup.getInt("JYTabbedPane.tabPreviewOnHover.delay", tabPaneUi.tabPane, 
                                       1500), this);
      previewTimer.setRepeats(false);
      previewTimer.start();
   }//end showPreview(int)

/**
Hides the preview popup
 */   
   final void hidePreview() {
      // The timer is cleared only while still running; one that has already fired stays referenced
      // until showPreview replaces it.
      if (previewTimer != null && previewTimer.isRunning()) {
         previewTimer.stop();
         previewTimer = null;
      }//end if

      if (previewPopup != null)
         previewPopup.setVisible(false);

      // overTabIndex is reset too, so hovering the same tab again can start a new preview.
      previewPopup = null;

      overTabIndex = -1;
   }//end hidePreview()

   TabPreviewHandler(BasicJYTabbedPaneUI tabPaneUi, byte b) {
      this(tabPaneUi);
   }
}//end TabPreviewHandler
