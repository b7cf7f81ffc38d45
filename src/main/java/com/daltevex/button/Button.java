package com.daltevex.button;

import java.awt.Rectangle;

/**
 * A button composed of a model, a view and a controller, with listeners registered through the
 * button.
 */
public interface Button {

    /**
     * Returns the button model of the button.
     */
    ButtonModel getButtonModel();

    /**
     * Returns the button view of the button
     */
    ButtonView getButtonView();

    /**
     * Returns the button controller of the button.
     */
    ButtonController getButtonController();

    /**
     * Set the bounds of the button.
     */
    void setBounds(Rectangle rectangle);

    /**
     * Returns a clone of this button.
     */
    Button getButtonClone();

    void addButtonListener(ButtonListener listener);

    void removeButtonListener(ButtonListener listener);
}
