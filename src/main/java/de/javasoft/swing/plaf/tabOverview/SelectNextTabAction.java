/*
 * Handles the "next tab" arrow keys on a TabComponent by calling one of the tabbed pane's
 * navigation actions.
 */
package de.javasoft.swing.plaf.tabOverview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

final class SelectNextTabAction extends AbstractAction {

    public final void actionPerformed(ActionEvent e) {
        JTabbedPane pane;
    	// Left-to-right panes use "navigateNext", and right-to-left panes with vertical tabs do
    	// too; right-to-left panes with top or bottom tabs use "navigatePrevious", so visual
    	// direction is kept.
    	String action = (pane = ((TabComponent)e.getSource()).getTabbedPane()).getComponentOrientation().isLeftToRight()? 
    			"navigateNext" : ((pane.getTabPlacement() != SwingConstants.LEFT && pane.getTabPlacement() != SwingConstants.RIGHT)? "navigatePrevious" : "navigateNext");
        pane.getActionMap().get(action).actionPerformed(new ActionEvent(pane, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));
    }

}
