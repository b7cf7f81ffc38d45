/*
 * Base for commands whose action flips a boolean toggle property, so that something like a menu
 * item can show and change an on/off state.
 */
package com.daltevex.application;

import com.daltevex.common.command.AbstractUICommand;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.SimpleProperty;

public abstract class AbstractToggleUICommand extends AbstractUICommand implements ToggleUICommand {

    private final MutableProperty<Boolean> toggleProperty;

    public AbstractToggleUICommand(MutableProperty<String> titleProperty, String keystroke) {
        // Defaults the toggle to a new property holding false.
        this(titleProperty, keystroke, new SimpleProperty<Boolean>(Boolean.FALSE));
    }

    public AbstractToggleUICommand(MutableProperty<String> titleProperty, String keystroke, MutableProperty<Boolean> toggleProperty) {
        super(titleProperty, keystroke);
        this.toggleProperty = toggleProperty;

    }

    @Override
    public MutableProperty<Boolean> toggleProperty() {
        return toggleProperty;
    }

    @Override
    public void execute(Object source) {
        // The property must hold a non-null value, because negating it unboxes the Boolean.
        toggleProperty.setValue(!toggleProperty.getValue());
    }
}
