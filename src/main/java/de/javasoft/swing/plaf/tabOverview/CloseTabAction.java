package de.javasoft.swing.plaf.tabOverview;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

/**
 * Closes the tab that contains the pressed close button
 */
public final class CloseTabAction extends AbstractAction {

    public CloseTabAction() {
        putValue("ShortDescription", UIManager.get("JYTabbedPane.closeButton.toolTip"));
    }

    public CloseTabAction(de.javasoft.swing.plaf.basic.TabsPanel2 tabsPanel, byte b) {
        this();
    }

    /**
     * The close button sits in a content panel, so the tab is its parent's parent.
     */
    public final void actionPerformed(ActionEvent e) {
        //get the tab close button and check whether the pane and index have been set
        AbstractButton button = (AbstractButton)e.getSource();
        
    	Container normalTab = button.getParent().getParent();
        JTabbedPane pane = null;
        int index = 0;
        if (normalTab instanceof TabComponent) {
            pane  = ((TabComponent)normalTab).getTabbedPane();
            index = ((TabComponent)normalTab).getTabIndex();
        }
        else if (normalTab instanceof TabPreviewPanel) {
            pane  = ((TabPreviewPanel)normalTab).getTabbedPane();
            index = ((TabPreviewPanel)normalTab).getTabIndex();
        }
        
        // Nothing is removed when the button is not in a tab or the tab has left its list.
        if (pane == null || index < 0) {
            return;
        }
        //remove the tab/overview tab
        pane.removeTabAt(index);
    }

}
