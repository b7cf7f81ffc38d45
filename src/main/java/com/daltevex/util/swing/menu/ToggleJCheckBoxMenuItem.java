package com.daltevex.util.swing.menu;

import com.daltevex.util.swing.action.ToggleAction;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A check box menu item whose check mark shows the state of a toggle action.
 */
public class ToggleJCheckBoxMenuItem extends JCheckBoxMenuItem {

    public ToggleJCheckBoxMenuItem(Action action) {
        super(action);
        follow(this, action);
    }

    /**
     * Keeps the item selected while the action's state is true.
     */
    static void follow(final javax.swing.AbstractButton item, final Action action) {
        // A null or missing state shows as unselected, so a new item starts in step with the
        // action.
        item.setSelected(action.getValue(ToggleAction.STATE) == Boolean.TRUE);
        action.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Only STATE changes move the check mark. Other property changes on the action,
                // such as NAME, are ignored here.
                if (ToggleAction.STATE.equals(evt.getPropertyName())) {
                    item.setSelected(evt.getNewValue() == Boolean.TRUE);
                }
            }
        });
    }
}
