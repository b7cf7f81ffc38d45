package com.daltevex.util.swing.menu;

import javax.swing.Action;
import javax.swing.JRadioButtonMenuItem;

/**
 * A radio button menu item whose mark shows the state of a toggle action.
 */
public class ToggleJRadioButtonMenuItem extends JRadioButtonMenuItem {

    public ToggleJRadioButtonMenuItem(Action action) {
        super(action);
        // Uses the same listener as the check box item, so the radio mark follows the STATE value
        // in the same way.
        ToggleJCheckBoxMenuItem.follow(this, action);
    }
}
