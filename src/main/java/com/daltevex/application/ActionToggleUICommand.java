/*
 * Exposes an Action's "STATE" value as a toggle property, on top of the Action-backed properties
 * inherited from the parent.
 */
package com.daltevex.application;

import com.daltevex.common.properties.MutableProperty;

import javax.swing.Action;

/**
 * A toggled button based on an Action.
 */
public class ActionToggleUICommand extends ActionUICommand implements ToggleUICommand {

    /**
     * Created by the field initializer, which runs after super(action), so the inner property
     * already sees the Action and registers its change listener.
     */
    private MutableProperty<Boolean> toggleProperty = new ActionProperty<Boolean>("STATE");

    public ActionToggleUICommand(Action action) {
        super(action);
    }

    @Override
    public MutableProperty<Boolean> toggleProperty() {
        return toggleProperty;
    }

}
