package com.daltevex.button;

import javax.swing.Action;
import javax.swing.JToggleButton;

/**
 * A toggle button made from an action whose background carries a colour, such as the colour of a
 * spring view theme; selecting it shows which one is chosen.
 */
public class ColorButton extends JToggleButton {

    public ColorButton(Action action) {
        // The action supplies the button's text and enabled state through AbstractButton's action
        // support.
        super(action);
    }

    /**
     * The name is the label the button shows: a theme button is renamed when the language changes.
     */
    @Override
    public void setName(String name) {
        super.setName(name);
        setText(name);
    }
}
