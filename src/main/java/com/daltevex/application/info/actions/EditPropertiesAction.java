/*
 * Menu action labelled "Edit properties..." with Ctrl+E as accelerator and E as mnemonic; it is
 * created disabled, and its actionPerformed does nothing, so enabling it alone changes no state.
 */
package com.daltevex.application.info.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class EditPropertiesAction extends AbstractAction {
    public EditPropertiesAction() {
        super("Edit properties...");

        setEnabled(false);
        putValue(SHORT_DESCRIPTION, "Edit properties");
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_E));
    }

    public void actionPerformed(ActionEvent event) {
    }
}
