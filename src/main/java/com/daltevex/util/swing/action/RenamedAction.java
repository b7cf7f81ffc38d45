/*
 * Wraps another action under a new name: it uses that name as label and tooltip, copies the
 * wrapped action's mnemonic once at construction, and forwards every invocation to the wrapped
 * action.
 */
package com.daltevex.util.swing.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Renamed action
 */
public class RenamedAction extends AbstractAction {
    private final Action action;

    public RenamedAction(Action action, String name) {
        this.action = action;

        putValue(NAME, name);
        putValue(SHORT_DESCRIPTION, name);
        putValue(MNEMONIC_KEY, action.getValue(MNEMONIC_KEY));
    }

    public void actionPerformed(ActionEvent ev) {
        action.actionPerformed(ev);
    }
}
