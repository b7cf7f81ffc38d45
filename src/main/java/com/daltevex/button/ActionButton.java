package com.daltevex.button;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * A button made from an action: its text, tooltip, icon and enabled state follow the action, and
 * pressing it performs the action. Used by the geo view's zoom-level toolbar and the spring view's
 * zoom buttons.
 */
public class ActionButton extends JButton {

    public ActionButton(Action action) {
        // The button listens to the action, so later changes to the action show on the button.
        super(action);
    }
}
