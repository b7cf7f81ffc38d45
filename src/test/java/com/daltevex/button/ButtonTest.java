/*
 * Tests two kinds of button. A compact button built from a Swing Action must carry the action's
 * disabled state and mnemonic into its model. A simple button must fire its selected listener once
 * per press and release on its view, and not while disabled. The second test drives the view with
 * synthetic mouse events, so the listener count is the only thing it observes.
 */
package com.daltevex.button;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.daltevex.resources.properties.HashtablePropertiesModel;
import com.daltevex.util.rendering.HintsModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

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
        // The action is disabled before the button is built, and both the button model and the
        // button are asserted disabled, so the state must reach each of them.
        action.setEnabled(false);
        CompactButton button = new CompactButton(action, new HintsModel());

        assertFalse(button.getModel().isEnabled());
        assertFalse(button.isEnabled());
        assertEquals(KeyEvent.VK_Z, button.getMnemonic());
    }

    /** A click on a momentary simple button selects it once; a click on a disabled one not at all. */
    @Test
    void simpleButtonSelectsOncePerClickAndNotWhileDisabled() {
        SimpleButton button = new SimpleButton("Reset", new HashtablePropertiesModel());
        // A one-element array lets the anonymous listener increment a count that it could not
        // reassign as a captured local variable.
        int[] selected = {0};
        button.getButtonModel().addButtonListener(new ButtonAdapter() {
            public void buttonSelected(ButtonEvent event) {
                selected[0]++;
            }
        });
        ButtonView view = button.getButtonView();
        // The first pass enables the button and clicks it, and the second disables it and clicks
        // again; with one selection per enabled click the count ends at 1, not 2.
        for (boolean enabled : new boolean[] {true, false}) {
            button.getButtonModel().setEnabled(this, enabled);
            // A press and then a release at (2, 2) with BUTTON1 and a click count of 1 make up one
            // click, and they are dispatched straight to the view.
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
        }
        assertEquals(1, selected[0]);
    }
}
