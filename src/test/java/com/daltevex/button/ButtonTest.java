package com.daltevex.button;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.daltevex.util.rendering.HintsModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.junit.jupiter.api.Test;

class ButtonTest {

    /** A compact button takes the enabled state and the mnemonic of the action it is made from. */
    @Test
    void compactButtonKeepsTheActionsStateInItsModel() {
        Action action = new AbstractAction("Zoom") {
            public void actionPerformed(ActionEvent e) {
            }
        };
        action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_Z);
        action.setEnabled(false);
        CompactButton button = new CompactButton(action, new HintsModel());

        assertFalse(button.getModel().isEnabled());
        assertFalse(button.isEnabled());
        assertEquals(KeyEvent.VK_Z, button.getMnemonic());
    }
}
