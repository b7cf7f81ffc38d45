/*
 * Handles the "previous tab" arrow keys on a TabComponent by calling the tabbed pane's
 * "navigatePrevious" or "navigateNext" action.
 */
package de.javasoft.swing.plaf.tabOverview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

final class SelectPreviousTabAction extends AbstractAction {
	
    public final void actionPerformed(ActionEvent e) {
        JTabbedPane pane;
        // Mirrors the next-tab rule: only right-to-left panes with top or bottom tabs switch to
        // "navigateNext". The event is re-sent with the pane as its source.
        String action = (pane = ((TabComponent)e.getSource()).getTabbedPane()).getComponentOrientation().isLeftToRight()? 
        		"navigatePrevious" : (pane.getTabPlacement() != SwingConstants.LEFT && pane.getTabPlacement() != SwingConstants.RIGHT)? "navigateNext" : "navigatePrevious";
        pane.getActionMap().get(action).actionPerformed(new ActionEvent(pane, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));
    }
}
