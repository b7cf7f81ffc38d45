/*
 * Adapts a ToggleAction into a toggle command: a Boolean property seeded from the action's
 * selected state drives the action, and each execution runs the wrapped action and then flips that
 * property.
 */
package com.daltevex.application;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.util.swing.action.ToggleAction;

/**
 * Wraps a Swing toggle action in order to be used as a <code>UICommand</code>.
 *
 */
public class ToggleActionToggleUICommand extends ActionUICommand implements ToggleUICommand {
    private MutableProperty<Boolean> toggleProperty;

    public ToggleActionToggleUICommand(final ToggleAction action) {
        super(action);

        toggleProperty = new SimpleProperty<>(action.isSelected());
        // Every change of the property is pushed into the action, so setting toggleProperty from
        // anywhere updates the action's selected state.
        toggleProperty.addPropertyListener(new PropertyListener<Boolean>() {
            public void propertyChanged(PropertyEvent<Boolean> event) {
                action.setSelected(event.getNewValue());
            }
        });
    }

    public void execute(Object source) {
        super.execute(source);

        // Because the flip happens after super.execute, a false value becomes true here, and the
        // listener then marks the action as selected.
        toggleProperty.setValue(!toggleProperty.getValue());
    }

    public MutableProperty<Boolean> toggleProperty() {
        return toggleProperty;
    }
}
