/*
 * Appends a tab titled "New Tab" with no content, then moves it directly after the selected tab
 * and selects it.
 */
package de.javasoft.swing.plaf.basic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import de.javasoft.swing.ExtendedTabbedPane;

final class NewTabAction extends AbstractAction {
   private TabsPanel2 tabsPanel;

   private NewTabAction(TabsPanel2 tabsPanel) {
      super();

      this.tabsPanel = tabsPanel;
   }

   public final void actionPerformed(ActionEvent e) {
      ExtendedTabbedPane tabPane = null;
      
      (tabPane = tabsPanel.tabPaneUi.getTabbedPane()).addTab("New Tab", null);
      if (tabPane.getTabCount() > 1) {
         // addTab appends at the end; e.g. with tab 1 selected and 5 tabs, the new tab moves from
         // 4 to 2.
         int newIndex = tabPane.getSelectedIndex() + 1;
         tabPane.moveTab(tabPane.getTabCount() - 1, newIndex);
         tabPane.setSelectedIndex(newIndex);
      }
   }//end actionPerformed(ActionEvent)

   NewTabAction(TabsPanel2 tabsPanel, byte b) {
      this(tabsPanel);
   }
}//end NewTabAction
