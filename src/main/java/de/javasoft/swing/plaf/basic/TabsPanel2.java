package de.javasoft.swing.plaf.basic;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import de.javasoft.swing.ExtendedTabbedPane;
import de.javasoft.swing.LayoutDirection;
import de.javasoft.swing.TabLayout;
import de.javasoft.swing.TabTitle;
import de.javasoft.swing.plaf.tabOverview.CloseTabAction;
import de.javasoft.swing.plaf.tabOverview.TabComponent;

/**
 * Holds the tab components, two edge spacer panels and an optional drag tab. The tabs list mirrors
 * tab order; spacers and the drag tab are never in it.
 */
public class TabsPanel2 extends JPanel {
   private ArrayList tabs;

   TabSpacerPanel leadingEdge, trailingEdge;
   TabsPanel dragTab;

   BasicJYTabbedPaneUI tabPaneUi;

   public TabsPanel2(BasicJYTabbedPaneUI tabPaneUi) {
      super();

      this.tabPaneUi = tabPaneUi;

      setName("JYTabbedPane.TabsPanel");

      int tabPlacement = -1;

      //set up layout
      tabPlacement = tabPaneUi.tabPane.getTabPlacement();

      // LEFT and RIGHT placement stack tabs along the page axis; TOP and BOTTOM lay them out in a
      // line.
      TabLayout layout = new TabsLayout(this, this, tabPlacement != SwingConstants.TOP && 
                                                    tabPlacement != SwingConstants.BOTTOM ? LayoutDirection.PAGE :
                                                                                            LayoutDirection.LINE,
                                        JComponent.class, new TabsLayoutFilter(this));

      Integer tabGap = ((ExtendedTabbedPane) tabPaneUi.tabPane).getTabGap();
      // A null gap from the tabbed pane means no spacing between tabs.
      layout.setGap(tabGap == null ? 0 : tabGap);

      setLayout(layout);

      tabs = new ArrayList();

      //create leading edge panel
      leadingEdge = new TabSpacerPanel(tabPaneUi, true);
      leadingEdge.setName("JYTabbedPane.LeadingCroppedEdge");
      // super.add is needed because this class's add methods throw.
      super.add(leadingEdge);
      // Spacers take z-order 0 and 1, which Swing paints on top; updateZOrder places the tabs from
      // 2 upward, behind them.
      setComponentZOrder(leadingEdge, 0);

      //create trailing edge panel
      trailingEdge = new TabSpacerPanel(tabPaneUi, false);
      trailingEdge.setName("JYTabbedPane.TrailingCroppedEdge");
      super.add(trailingEdge);
      setComponentZOrder(trailingEdge, 1);

      //set non-opaque
      setOpaque(false);
   }//end init

   final void setDragTabShown(boolean show) {
      if (show) {
         // A non-null dragTab switches paintChildren to the drag z-order.
         dragTab = new TabsPanel(tabPaneUi);
         super.add(dragTab);
      } else {
         if (dragTab != null)
            super.remove(dragTab);
         dragTab = null;
      }//end if..else
   }//end setDragTabShown(boolean)

   public final boolean hasDragTab() {
      return dragTab != null;
   }//end hasDragTab()

   public Component add(Component c) {
      // Plain add is blocked so every tab also enters the tabs list; spacers and the drag tab go
      // through super.add instead.
      throw new UnsupportedOperationException("Use method #add(Tab tab)");
   }//end add(Component)

   public Component add(Component c, int index) {
      throw new UnsupportedOperationException("Use method #add(Tab tab, int index)");
   }//end add(Component, int)

/**
Inserts the specified tab at the specified position
@param tab  the tab to be added
@param index  the position to insert this new tab 
@return  the added tab object
*/
   public final TabComponent addTab(TabComponent tab, int index) {
      tabs.add(index, tab);
      // The same index serves as list position and container position; paintChildren reorders
      // z-order before painting anyway.
      super.add(tab, index, index);
      return tab;
   }//end addTab(TabComponent)

/**
Remove the tab at the specified index from the tabs panel
@param index  the index of the tab to remove
*/
   public final void removeTab(int index) {
      TabComponent tab = (TabComponent) tabs.get(index);
      tabs.remove(index);
      // Removal is by object, so the container position need not equal the list index.
      super.remove(tab);
   }//end removeTab(int)

/**
Returns the list of tabs
@return list of tabs
*/
   public final List getTabs() {

      return tabs;
   }//end getTabs()

/**
Returns the tab at the specified index
 */
   public final TabComponent getTab(int i) {

      // Out-of-range indexes give null instead of throwing, so getFirstTab and getLastTab return
      // null when there are no tabs.
      if (i < 0 || i >= tabs.size())
         return null;

      return (TabComponent) tabs.get(i);
   }//end getTab(int)

   public final int indexOfTab(TabComponent tab) {

      return tabs.indexOf(tab);
   }//end indexOfTab(TabComponent)

/**
Returns the tab count
 */
   public final int getTabCount() {

      return tabs.size();
   }//end getTabCount()

/**
Updates the tab rectangle coordinates
 */
   public final void updateTabRects() {

      Point pt;
      TabComponent tab;

      //initialize tab rectangle array
      tabPaneUi.assureRectsCreated(tabs.size());

      for (int i = 0; i < tabs.size(); i++) {

         // Rectangles are stored in tabbed-pane coordinates, not this panel's.
         pt = SwingUtilities.convertPoint(tab = getTab(i), 0, 0, tabPaneUi.tabPane);

         setTabRect(i, pt.x, pt.y, tab.getWidth(), tab.getHeight());
      }//end for
   }//end updateTabRects()

/**
Sets the tab rectangle at the specified index
 */
   public final void setTabRect(int tabIndex, int x, int y, int w, int h) {
      Rectangle rect = tabPaneUi.rects[tabIndex];

      rect.x      = x;
      rect.y      = y;

      rect.width  = w;
      rect.height = h;
   }//end setTabRect(int)

/**
Returns the first tab
 */
   public final TabComponent getFirstTab() {
      return getTab(0);
   }//end getFirstTab()

/**
Returns the last tab
 */
   public final TabComponent getLastTab() {
      return getTab(tabs.size() - 1);
   }//end getLastTab()

   public boolean isOptimizedDrawingEnabled() {
      // Tabs overlap, so Swing must not assume children never cover each other when repainting.
      return false;
   }//end isOptimizedDrawingEnabled()

   protected void paintChildren(Graphics g) {
      boolean isEditable = tabPaneUi.tabViewport.isEditable();

      int selectedIndex = tabPaneUi.tabPane.getSelectedIndex();

      // Z-order is recomputed on every paint to keep the selected tab in front. With a drag tab
      // and no editing, tabs start at 3 and the drag tab takes 2, just above them; while editing
      // it goes to the last index, behind everything.
      if (selectedIndex >= 0) {
         if (!hasDragTab())
            tabPaneUi.tabList.updateZOrder(2, selectedIndex); else {
            tabPaneUi.tabList.updateZOrder(isEditable ? 2 : 3, 
                         selectedIndex);

            tabPaneUi.tabList.setComponentZOrder(dragTab, isEditable ? tabPaneUi.tabList.getComponentCount() - 1 : 
                                       2);
         }//end if..else
      }//end if

      super.paintChildren(g);
   }//end paintChildren(Graphics)

   private void updateZOrder(int layer, int selected) {
      boolean isL2R        = tabPaneUi.tabPane.getComponentOrientation().isLeftToRight();
      boolean isLeft       = tabPaneUi.tabPane.getTabPlacement() == SwingConstants.LEFT;
      boolean isRight      = tabPaneUi.tabPane.getTabPlacement() == SwingConstants.RIGHT;
      boolean overlapInverse = ((ExtendedTabbedPane) tabPaneUi.tabPane).getOverlapTabsInverse();

      // uses the component's z-order to make the selected tab the front most
      // visible tab

      for (int i = 0; i < tabs.size(); i++) {
         Component comp = (Component) tabs.get(i);
         int currentZ = layer;
         if (i < selected) {
            // Example with layer 2 and selected 2: tabs 0 and 1 get 3 and 4, the selected tab gets
            // 2 (front), tabs 3 and 4 get 5 and 6.
            currentZ += i + 1;
         } else if (i > selected) {
            currentZ += i;
         }//end if..else if

         // LEFT placement, or RTL with anything but RIGHT, keeps the ascending order;
         // overlapInverse flips the choice.
         boolean paintLeftToRight = isLeft || (!isL2R && !isRight);

         //invert the overlap direction if requested
         paintLeftToRight = paintLeftToRight ^ overlapInverse;
         if (i != selected && !paintLeftToRight) { //reverse the z-order
            // Mirrors the order of the unselected tabs: with 5 tabs and layer 2, z = 9 - z turns
            // 3, 4, 5, 6 into 6, 5, 4, 3 while the selected tab stays at 2.
            currentZ = tabs.size() + (layer << 1) - currentZ;
         }//end if

         setComponentZOrder(comp, currentZ);
      }//end for
   }//end updateZOrder(int, int)

/**
The pane's action that adds a new tab after the selected one
 */
   public final Action getAddTabAction() {
      return createNewTabAction(this);
   }//end getAddTabAction()

/**
The pane's action that selects the tab whose mnemonic was pressed
 */
   public final Action getSetSelectedTabIndexAction() {
      return createTabListAction(this);
   }//end getSetSelectedTabIndexAction()

/**
The pane's action that scrolls the tab whose index is the action command into view
 */
   public final Action getRevealRectangleListener() {
      return tabPaneUi.tabViewport.revealAction;
   }//end getRevealRectangleListener()

/**
Whether the tabs need more room than the viewport shows, so that they are scrolled
 */
   public final boolean isScrollMode() {
      return getParent() != null && (getWidth() > getParent().getWidth() || getHeight() > getParent().getHeight());
   }//end isScrollMode()

/**
Brings the title of the tab at the specified index in line with the tabbed pane
 */
   public final void updateTabAt(int index) {
      TabComponent tab = getTab(index);
      if (tab != null && tab.getContentComponent() instanceof TabTitle)
         ((TabTitle) tab.getContentComponent()).refresh();
      revalidate();
      repaint();
   }//end updateTabAt(int)

   static Action createNewTabAction(TabsPanel2 tabsPanel) {
      return new NewTabAction(tabsPanel, (byte) 0);
   }

   static Action createCloseTabAction(TabsPanel2 tabsPanel) {
      return new CloseTabAction(tabsPanel, (byte) 0);
   }

   static Action createTabListAction(TabsPanel2 tabsPanel) {
      return new TabListAction(tabsPanel, (byte) 0);
   }
}//end TabsPanel2
