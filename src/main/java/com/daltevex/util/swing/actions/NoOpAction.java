/*
 * Placeholder action that does nothing when run, labelled with the given text or Dummy by default.
 */
package com.daltevex.util.swing.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class NoOpAction extends AbstractAction {

    public NoOpAction(final String s) {
        super(s);
    }

    public NoOpAction() {
        this("Dummy");
    }

    public final void actionPerformed(final ActionEvent actionevent) {
    }

}
