/*
 * Keeps toggle commands mutually exclusive: each added command gets a listener, and when its
 * toggle turns on, every other command in the shared list is set to false. The list is read when
 * the event fires, so commands added later are covered too.
 */
package com.daltevex.application.menu;

import com.daltevex.application.ToggleUICommand;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import java.util.ArrayList;
import java.util.List;

public class ToggleGroup {
    private List<ToggleUICommand> commands = new ArrayList<ToggleUICommand>();

    public void add(final ToggleUICommand command) {
        commands.add(command);

        // Selecting one command deselects all others in the group
        command.toggleProperty().addPropertyListener(new PropertyListener<Boolean>() {
            @Override
            public void propertyChanged(PropertyEvent<Boolean> event) {
                // A false value does nothing, so any events from clearing the other commands stop
                // here.
                if (event.getNewValue()) {
                    for (ToggleUICommand uiCommand : commands) {
                        if (uiCommand != command) {
                            uiCommand.toggleProperty().setValue(false);
                        }
                    }
                }
            }
        });
    }
}
