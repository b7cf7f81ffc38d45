/*
 * Wraps a UICommand as a Swing Action. The Action's NAME mirrors the command's title and is kept
 * in sync by a listener, and actionPerformed runs the command with the event's source.
 */
package com.daltevex.application;

import com.daltevex.common.command.UICommand;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An Action based on a generic UICommand.
 */
public class UICommandAction extends AbstractAction {

    private final UICommand command;

    public UICommandAction(final UICommand command) {
        this.command = command;
        command.titleProperty().addPropertyListener(new PropertyListener<String>() {
            @Override
            public void propertyChanged(PropertyEvent<String> event) {
                // Re-reads the title instead of using the event's value, so NAME always matches
                // the command.
                putValue(NAME, command.titleProperty().getValue());
            }
        });

        // Sets the initial name, because the listener fires only on later changes.
        putValue(NAME, command.titleProperty().getValue());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        command.execute(e.getSource());
    }
}
