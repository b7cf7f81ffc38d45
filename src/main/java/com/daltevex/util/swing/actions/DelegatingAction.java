package com.daltevex.util.swing.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * An action that forwards to another action under its own name, reusing the source action's mnemonic.
 */
public final class DelegatingAction extends AbstractAction {
    /**
     * Every invocation is forwarded to this action unchanged.
     */
    private final Action source;

    public DelegatingAction(final Action source, final String name) {
        this.source = source;
        putValue(Action.NAME, name);
        putValue(Action.SHORT_DESCRIPTION, name);
        // Only the mnemonic is copied; the source's icon and enabled state are not.
        putValue(MNEMONIC_KEY, source.getValue(MNEMONIC_KEY));
    }

    public final void actionPerformed(final ActionEvent e) {
        source.actionPerformed(e);
    }
}
