package com.daltevex.button.toggle;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Steps the toggle model to its next state, wrapping around, on each click of the button.
 */
public class ToggleButtonController extends MouseAdapter {
    private final ToggleModel model;

    public ToggleButtonController(ToggleButton button, ToggleModel model) {
        this.model = model;
        button.addMouseListener(this);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // With three states, clicks go 0, 1, 2, 0; a state count of 0 throws ArithmeticException.
        model.setState(this, (model.getState() + 1) % model.getStateCount());
    }
}
