/*
 * Sent the mouse events of a tab's close button. It re-issues mouse entries to the tabbed pane
 * with coordinates converted to the pane, so the pane sees the pointer enter even over the button.
 */
package de.javasoft.swing.plaf.tabOverview;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class TabMouseForwarder extends MouseAdapter {
    
    private TabComponent tab;

    TabMouseForwarder(TabComponent tab) {
        this.tab = tab;
    }
    
    public final void mouseEntered(MouseEvent e) {
    	// forward the mouse entered event to the tabbed pane
    	de.javasoft.swing.JYTabbedPane pane = tab.getTabbedPane();
    	// The new event keeps the ID, time, modifiers, click count, popup flag and button, and
    	// changes only its source and point.
    	Point convertedPoint = SwingUtilities.convertPoint((Component)e.getSource(), e.getX(), e.getY(), pane);
    	MouseEvent convertedEvent = new MouseEvent(pane, e.getID(), e.getWhen(), e.getModifiers(), convertedPoint.x, convertedPoint.y, e.getClickCount(), e.isPopupTrigger(), e.getButton());
    	tab.getTabbedPane().dispatchEvent(convertedEvent);
    }
    
    /**
     * Exits are dropped, so the pane gets no exit event from the button.
     */
    public final void mouseExited(MouseEvent e) {
    	// mouse exits are not forwarded
    }
}
