/*
 * Keeps at most one of its ToggleUICommands switched on by listening to each one's toggle
 * property.
 */
package com.daltevex.application.menu;

import com.daltevex.application.ToggleUICommand;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;

import java.util.ArrayList;
import java.util.List;

public class ToggleGroup {
    /**
     * The listener closes over this list, so commands added later are also switched off by earlier
     * members.
     */
    private List<ToggleUICommand> commands = new ArrayList<ToggleUICommand>();

    public void add(final ToggleUICommand command) {
        commands.add(command);
        command.toggleProperty().addPropertyListener(new PropertyListener<Boolean>() {
            public void propertyChanged(PropertyEvent<Boolean> event) {
                // Only a change to true acts. Example: with A, B and C added, setting B true sets
                // A and C false; their own listeners then see false and do nothing. Turning a
                // command off leaves the others alone, so all can be off.
                if (event.getNewValue()) {
                    for (ToggleUICommand toggleUICommand : commands) {
                        if (toggleUICommand != command) {
                            toggleUICommand.toggleProperty().setValue(false);
                        }
                    }
                }
            }
        });
    }
}
