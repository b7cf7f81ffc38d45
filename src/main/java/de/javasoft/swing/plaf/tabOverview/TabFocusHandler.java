/*
 * Repaints a TabComponent whenever it gains or loses focus, so its painted focus state follows
 * keyboard focus.
 */
package de.javasoft.swing.plaf.tabOverview;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class TabFocusHandler implements FocusListener {

    TabFocusHandler() {
    }

    public final void focusGained(FocusEvent e) {
        ((TabComponent) e.getSource()).repaint();
    }

    public final void focusLost(FocusEvent e) {
        ((TabComponent) e.getSource()).repaint();
    }
}
