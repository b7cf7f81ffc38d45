/*
 * A one-shot action that switches a component to a named look and feel. It looks up a
 * LookAndFeelItem by name and decoration flag, hands it the component and the flag, and fires it.
 * The name and component are then cleared, so later events do nothing.
 */
package com.daltevex.util.swing.laf;

import com.daltevex.util.error.ErrorHandler;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.UnsupportedLookAndFeelException;

public final class LookAndFeelApplier extends AbstractAction {

    private Component component;
    private String lafName;
    private boolean used = false;
    private boolean decorated;

    public LookAndFeelApplier(String lafName, Component component) {
        this.lafName = lafName;
        this.component = component;
    }

    /**
     * Takes effect only if called before the action fires; the flag is passed both to the lookup
     * and to setDark.
     */
    public final void enableDecorations(boolean decorated) {
        this.decorated = decorated;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (lafName != null) {

            LookAndFeelItem action = null;
            try {
                action = LookAndFeelItem.lookup(lafName, decorated);
            } catch (ExceptionInInitializerError ex) {
                ex.printStackTrace();
            }

            if (action != null) {
                action.setComponents(new Component[]{component});
                action.setDark(decorated);
                action.actionPerformed(new ActionEvent(this, 0, null));
            } else {
                ErrorHandler.getInstance().handle(new UnsupportedLookAndFeelException(lafName));
            }

            // Clearing both fields makes the action single-use and drops the component reference,
            // whether or not the switch succeeded.
            lafName = null;
            component = null;
        }

    }
}
