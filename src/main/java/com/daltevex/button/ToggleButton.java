package com.daltevex.button;

import javax.swing.Action;

/**
 * A coloured toggle button made from an action: one per theme in the spring view's top bar.
 */
public class ToggleButton extends ColorButton {

    public ToggleButton(Action action) {
        // All behaviour is inherited; only the action supplied here differs between instances.
        super(action);
    }
}
