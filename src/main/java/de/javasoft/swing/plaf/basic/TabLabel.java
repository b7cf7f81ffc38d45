package de.javasoft.swing.plaf.basic;

import java.awt.Color;
import java.awt.Component;

import javax.swing.plaf.ColorUIResource;

import de.javasoft.swing.EditableLabel;
import de.javasoft.swing.TabTitle;
import de.javasoft.swing.plaf.tabOverview.TabComponent;

/**
An editable label showing the title of a tab
 */
final class TabLabel extends EditableLabel implements TabTitle {
   //the tabbed pane UI
   private BasicJYTabbedPaneUI tabPaneUi;
   
/**
The constructor
@param tabPaneUi  the tabbed pane UI
 */  
   public TabLabel(BasicJYTabbedPaneUI tabPaneUi) {
      super();

      this.tabPaneUi = tabPaneUi;

      //redirect the mouse events to the tabViewport
      MouseEventForwarder eventForwarder = new MouseEventForwarder(tabPaneUi, (byte) 0);
      // The label sits inside the tab, so mouse, motion and wheel events are passed on to the tab
      // viewport; without this, clicks, drags and scrolling over the title would stop at the
      // label.
      addMouseListener(eventForwarder);
      addMouseMotionListener(eventForwarder);
      addMouseWheelListener(eventForwarder);
   }//end init

   @Override
   public final boolean isEditable() {

      // Editing follows the tab's enabled state through isEnabled, so a disabled tab's title
      // cannot be edited.
      return isEnabled() && super.isEditable();
   }//end isEditable()

/**
An active title can be edited by the user
 */
   public final void setActive(boolean active) {
      setEditable(active);
   }//end setActive(boolean)

/**
Takes over title, icon and tool tip of the corresponding tab
 */
   public final void refresh() {
      int tabIndex = getTabIndex();
      // while a tab is being removed its label may still be listed behind the last tab
      if (tabIndex >= 0 && tabIndex < tabPaneUi.tabPane.getTabCount()) {
         setText(tabPaneUi.tabPane.getTitleAt(tabIndex));
         setIcon(tabPaneUi.tabPane.getIconAt(tabIndex));
         setToolTipText(tabPaneUi.tabPane.getToolTipTextAt(tabIndex));
      }//end if
   }//end refresh()

/**
Sets the text as the title of the corresponding tab
 */
   @Override
   public final void commitEdit() {
         // The edited text is written back through the tabbed pane so the tab title itself
         // changes, not only the label.
         tabPaneUi.tabPane.setTitleAt(getTabIndex(), editor.getText());
         stopEditing();
   }//end commitEdit()

/**
Inherits enabled state from the corresponding tab
 */
   @Override
   public final boolean isEnabled() {
      // The index is checked against the tab count because it is -1 while the label is not nested
      // in a tab; then the label's own state is used.
      int tabIndex = -1;

      //inherit enabled state from the corresponding tab
      if ((tabIndex = getTabIndex()) >= 0 && tabIndex < tabPaneUi.tabPane.getTabCount())
         return tabPaneUi.tabPane.isEnabledAt(tabIndex); else
         return super.isEnabled();
   }//end isEnabled()

/**
Uses the color of the corresponding tab unless it is a UI resource
 */   
   @Override
   public final Color getForeground() {
      int tabIndex = -1;

      Color defaultColor = BasicJYTabbedPaneUI.getDefaultTextColor();
      Color textColor;

      //use the color of the corresponding tab
      if ((tabIndex = getTabIndex()) == -1 || tabIndex >= tabPaneUi.tabPane.getTabCount())
         textColor = null;
      else
         textColor = tabPaneUi.tabPane.getForegroundAt(tabIndex);

      // A ColorUIResource on the tab counts as a look-and-feel default, so only an explicitly set
      // tab color replaces the default text color.
      return textColor == null || textColor instanceof ColorUIResource ? 
             defaultColor : textColor;
   }//end getForeground()

/**
Method to determine the tab index of the corresponding tab
 */   
   private int getTabIndex() {
      int tabIndex       = -1;
      Component parent   = null;

      // The tab index comes from the grandparent, which is cast to TabComponent; while the label
      // is not nested two levels deep the result is -1.
      if ((parent = getParent()) != null &&
           parent.getParent() != null)
         tabIndex = ((TabComponent) getParent().getParent()).getTabIndex();

      return tabIndex;
   }//end getTabIndex()
}//end TabLabel
