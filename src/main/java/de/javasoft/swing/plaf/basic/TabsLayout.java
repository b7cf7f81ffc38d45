package de.javasoft.swing.plaf.basic;

import java.awt.Container;

import de.javasoft.swing.LayoutDirection;
import de.javasoft.swing.LayoutFilter;
import de.javasoft.swing.TabLayout;

/**
The layout which layouts the tabs
 */
final class TabsLayout extends TabLayout {
   //the owner tabsPanel
   private TabsPanel2 tabsPanel;

/**
The constructor
@param tabsPanel  the owner tabs panel
@param tabArea    the container instance to layout
@param layoutType the layout direction
@param layoutFilterType  the component type to layout
@param layoutFilter  the layout filter
*/
   TabsLayout(TabsPanel2 tabsPanel, Container tabArea, LayoutDirection layoutType, Class layoutFilterType,
              LayoutFilter layoutFilter) {
      super(tabArea, layoutType, layoutFilterType, layoutFilter);

      //initialize
      this.tabsPanel = tabsPanel;
   }//end init

/**
Layout the container
@param container the container instance to layout
 */
   public final void layoutContainer(Container container) {
      // The UI is called only after the base layout, so it sees the tabs at their new bounds on
      // every layout pass.
      super.layoutContainer(container);

      tabsPanel.tabPaneUi.repaintSelectedTabEdge();
   }//end layoutContainer(Container)
}//end TabsLayout
