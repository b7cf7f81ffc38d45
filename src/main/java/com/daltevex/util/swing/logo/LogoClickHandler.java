/*
 * Runs the given Action whenever the mouse is clicked on the component it listens to, passing a
 * new ActionEvent with this handler as its source.
 */
package com.daltevex.util.swing.logo;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;

final class LogoClickHandler extends MouseAdapter {
    private Action action;

    LogoClickHandler(LogoComponent logoComponent, Action action) {
        this.action = action;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        action.actionPerformed(new ActionEvent(this, 0, ""));
    }

}
