package com.daltevex.util.swing.e;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * A Listener that listens to name changes
 * in {@link Action} objects.
 * <p/>
 */
final class ActionNameListener implements PropertyChangeListener {

    private Action action;
    private String prefix;
    private String suffix;
    private ActionLabel owner;

    /**
     * Creates a Listener that updates the
     * Name-property of a JLabel-owner, when
     * the name of an action changes.
     *
     * @param owner  the label that should be updated
     * @param action the action supporting the name
     */
    ActionNameListener(final ActionLabel owner, final Action action, final String prefix, final String suffix) {
        this.owner = owner;
        this.action = action;
        this.prefix = prefix;
        this.suffix = suffix;
    }


    /**
     * Only name changes are handled, but each one refreshes the full default property set,
     * including the tooltip and enabled state.
     */
    public final void propertyChange(final PropertyChangeEvent e) {
        // Throws NullPointerException if the event's property name is null, which
        // PropertyChangeEvent allows.
        if (e.getPropertyName().equals(Action.NAME)) {
            owner.updateFromAction(action, null, prefix, suffix);
        }
    }

}
